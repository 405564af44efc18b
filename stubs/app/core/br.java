// Stand-in for a Google Mobile Ads ad-loading back end (obfuscated app.core.br). This base one
// loads nothing; it is what an AdLoader falls back to when its loader cannot be built.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class br {

    public void loadAd(AdRequest request) throws RemoteException {
    }
}
