// Stand-in for Google Mobile Ads' NativeAd (obfuscated r4.b_2) and its nested
// OnNativeAdLoadedListener (c_2).
package r4;

import com.google.android.gms.ads.MediaContent;

public abstract class b_2 {

    /** The ad's media content (getMediaContent). */
    public abstract MediaContent a();

    /** Told when a native ad has been loaded, on the main thread. */
    public interface c_2 {
        void onNativeAdLoaded(b_2 nativeAd);
    }
}
