/*
 * Scheduled weather refresh for MainActivity; only kind 2 does anything when run.
 */
package runnables;

import com.fenremex.habercepte.MainActivity;

/**
 * MainActivity's scheduled weather refresh. Kind 2 checks the location permission again (which
 * also clears a finished fetch) and asks for the location, whose arrival fetches the weather.
 */
public final class WeatherRefreshRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public WeatherRefreshRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The permission check, passed false, runs on the shared tracker before the location
        // request. Any kind other than 2 is ignored.
        if (this.kind == 2) {
            MainActivity.WeatherLocationTracker tracker = this.activity.weatherLocationTracker;
            tracker.checkLocationPermission(false);
            tracker.requestLocation();
        }
    }
}
