/*
 * When run, starts HistoryActivity from the stored MainActivity with no extras, unlike
 * MainActivityRunnable, which adds IsHistory false.
 */
package app.handlers;

import android.content.Intent;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.MainActivity;

/**
 * Posted by the history row of MainActivity's bottom menu: opens the history screen.
 */
public final class HistoryOpenRunnable implements Runnable {
    public final MainActivity activity;

    public HistoryOpenRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.startActivity(new Intent(this.activity, HistoryActivity.class));
    }
}
