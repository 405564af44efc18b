// Stand-in for the fused location provider's remote call (obfuscated app.core.i00). Kind 6 is
// getLastLocation: it answers with the platform LocationManager's newest last known location of
// the GPS and network providers, or null when neither has one.
package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApi;

import e6.y_2;

public class i00 {

    public final GoogleApi client;
    public final int kind;

    public i00(GoogleApi client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    public void run(y_2 task) {
        if (kind != 6) {
            task.setException(new UnsupportedOperationException("Unknown location call " + kind));
            return;
        }
        try {
            LocationManager manager = (LocationManager) client.context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
            task.setResult(best);
        } catch (SecurityException e) {
            task.setException(e);
        }
    }
}
