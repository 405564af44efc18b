// Stand-in for Google Mobile Ads' native-ad listener wrapper (obfuscated app.core.b40): passes
// each loaded ad to the app's OnNativeAdLoadedListener.
package app.core;

public class b40 {

    public final r4.b_2.c_2 listener;

    public b40(r4.b_2.c_2 listener) {
        this.listener = listener;
    }

    public void a(r4.b_2 nativeAd) {
        listener.onNativeAdLoaded(nativeAd);
    }
}
