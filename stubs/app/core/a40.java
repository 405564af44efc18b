// Stand-in for Google Mobile Ads' native ad implementation (obfuscated app.core.a40): its field a
// holds the ad's texts (s headline, m body, o call to action) and E destroys the ad.
package app.core;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.MediaContent;

public class a40 extends NativeAd {

    public final Assets a;
    public final xq mediaContent;

    public a40(Assets assets, xq mediaContent) {
        this.a = assets;
        this.mediaContent = mediaContent;
    }

    @Override
    public MediaContent a() {
        return mediaContent;
    }

    public static class Assets {

        private final String headline;
        private final String body;
        private final String callToAction;
        public boolean destroyed;

        public Assets(String headline, String body, String callToAction) {
            this.headline = headline;
            this.body = body;
            this.callToAction = callToAction;
        }

        public String s() throws RemoteException {
            return destroyed ? null : headline;
        }

        public String m() throws RemoteException {
            return destroyed ? null : body;
        }

        public String o() throws RemoteException {
            return destroyed ? null : callToAction;
        }

        public void E() throws RemoteException {
            destroyed = true;
        }
    }
}
