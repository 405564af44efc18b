// Stand-in for Google Mobile Ads' NativeAd and its nested OnNativeAdLoadedListener.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {

    /** The ad's media content (getMediaContent). */
    public abstract MediaContent a();

    /** Told when a native ad has been loaded, on the main thread. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
