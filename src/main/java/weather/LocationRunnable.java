/*
 * Stops the tracker's location updates when run with kind 2, by unregistering the tracker itself
 * as the listener. Any other kind does nothing.
 */
package weather;

import com.fenremex.habercepte.MainActivity;

/**
 * Posted when a location has arrived. Kind 2 stops the location updates the tracker asked for,
 * since one fix is enough until the next refresh.
 */
public final class LocationRunnable implements Runnable {
    public final MainActivity.WeatherLocationTracker tracker;
    public final int kind;

    public LocationRunnable(MainActivity.WeatherLocationTracker tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            this.tracker.locationManager.removeUpdates(this.tracker);
        }
    }
}
