/*
 * A click listener that posts MainLaunchRunnable with type 1 on MainActivity's handler 100 ms
 * after the click, so that work runs after click handling returns rather than inside it.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.MainActivity;

import java.util.Objects;

public final class MainDelayedLaunchListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDelayedLaunchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity mainActivity2 = MainActivity.instance;
        Objects.requireNonNull(mainActivity);
        MainLaunchRunnable mainLaunchRunnable = new MainLaunchRunnable(mainActivity, 1);
        mainActivity.handler.postDelayed(mainLaunchRunnable, 100L);
    }
}
