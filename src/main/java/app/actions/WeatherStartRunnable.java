package app.actions;

import android.view.Gravity;

import com.fenremex.habercepte.MainActivity;

/**
 * Posted after MainActivity's weather widget opened the weather screen. Kind 3 closes the drawer
 * behind it.
 */
public final class WeatherStartRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public WeatherStartRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 3) {
            this.activity.drawerLayout.closeDrawer(Gravity.START);
        }
    }
}
