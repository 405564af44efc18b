// Stand-in for Google Mobile Ads' VideoOptions parcel (obfuscated app.core.mr).
package app.core;

import com.google.android.gms.ads.VideoOptions;

public class mr {

    public final boolean startMuted;

    public mr(VideoOptions videoOptions) {
        this.startMuted = videoOptions.startMuted;
    }
}
