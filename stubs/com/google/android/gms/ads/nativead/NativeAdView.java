// Stand-in for Google Mobile Ads' NativeAdView: a plain view group that holds a native ad and
// knows which of its descendants show the ad's media, headline, body and call to action.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {

    private MediaView mediaView;
    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View headlineView) {
        this.headlineView = headlineView;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setBodyView(View bodyView) {
        this.bodyView = bodyView;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View callToActionView) {
        this.callToActionView = callToActionView;
    }

    /** Registers the ad shown by this view; a tap on the call-to-action view is the ad's click. */
    public void setNativeAd(NativeAd nativeAd) {
        // This stub only keeps the reference. Unlike Google Mobile Ads, no impression is recorded,
        // and taps on the asset views, including the call-to-action view, are not reported as
        // clicks.
        this.nativeAd = nativeAd;
    }
}
