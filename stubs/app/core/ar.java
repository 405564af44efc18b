// Stand-in for Google Mobile Ads' loader handle (obfuscated app.core.ar): what an AdLoader
// sends its requests to.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class ar {

    public final br backend;

    public ar(br backend) {
        this.backend = backend;
    }

    public void loadAd(AdRequest request) {
        try {
            backend.loadAd(request);
        } catch (RemoteException e) {
            m4.h1_2.h("Failed to load ad.", e);
        }
    }
}
