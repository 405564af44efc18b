/*
 * Handles the result of a location task for MainActivity's weather tracker. It uses the task's
 * location when the task succeeded, otherwise the last known location from the network provider
 * and then from gps. If it finds a location it passes it to the tracker's onLocationChanged; if
 * not, it registers the tracker for updates from each enabled provider.
 */
package app.handlers;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.fenremex.habercepte.MainActivity;

public final class LocationTaskListener implements OnCompleteListener {
    public final MainActivity.WeatherLocationTracker owner;

    @Override
    public final void onComplete(Task task) {
        // A failed task leaves lastLocation null, so the provider fallbacks below are tried.
        owner.lastLocation = task.isSuccessful() ? (Location) task.getResult() : null;
        boolean gpsEnabled = owner.locationManager.isProviderEnabled("gps");
        boolean networkEnabled = owner.locationManager.isProviderEnabled("network");
        // Fall back to the providers' last known location, else wait for updates.
        if (networkEnabled && owner.lastLocation == null) {
            owner.lastLocation = owner.locationManager.getLastKnownLocation("network");
        }
        if (gpsEnabled && owner.lastLocation == null) {
            owner.lastLocation = owner.locationManager.getLastKnownLocation("gps");
        }
        Location location = owner.lastLocation;
        if (location != null) {
            owner.onLocationChanged(location);
        } else {
            if (networkEnabled) {
                // Updates come at most every 5000 ms and after 10 m of movement; when both
                // providers are enabled, both are registered.
                owner.locationManager.requestLocationUpdates("network", 5000L, 10.0f, owner);
            }
            if (gpsEnabled) {
                owner.locationManager.requestLocationUpdates("gps", 5000L, 10.0f, owner);
            }
        }
    }

    public LocationTaskListener(MainActivity.WeatherLocationTracker owner) {
        this.owner = owner;
    }
}
