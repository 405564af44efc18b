/*
 * When run with kind 1, starts SettingsActivity from the stored MainActivity. Any other kind makes
 * run do nothing, so the kind given at construction decides whether anything happens.
 */
package app.handlers;

import android.content.Intent;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.SettingsActivity;

/**
 * Posted by the settings row of MainActivity's bottom menu. Kind 1 opens the settings screen.
 */
public final class MainLaunchRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainLaunchRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class));
        }
    }
}
