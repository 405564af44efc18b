// Stand-in for Google Mobile Ads' native-ad listener wrapper (obfuscated app.core.b40): passes
// each loaded ad to the app's OnNativeAdLoadedListener.
package app.core;

import com.google.android.gms.ads.nativead.NativeAd;

public class b40 {

    public final NativeAd.OnNativeAdLoadedListener listener;

    public b40(NativeAd.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    public void a(NativeAd nativeAd) {
        listener.onNativeAdLoaded(nativeAd);
    }
}
