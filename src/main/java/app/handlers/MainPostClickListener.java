/*
 * A click listener that posts a MainActivityRunnable on the activity's handler with a 100 ms
 * delay, so the work runs after the click has been handled rather than during it.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.MainActivity;

import java.util.Objects;

public final class MainPostClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainPostClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        MainActivity mainActivity2 = MainActivity.instance;
        Objects.requireNonNull(mainActivity);
        MainActivityRunnable mainActivityRunnable = new MainActivityRunnable(mainActivity);
        mainActivity.handler.postDelayed(mainActivityRunnable, 100L);
    }
}
