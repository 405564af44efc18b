// Stand-in for Google Mobile Ads' VideoOptions parcel (obfuscated app.core.mr).
package app.core;

public class mr {

    public final boolean startMuted;

    public mr(f4.p videoOptions) {
        this.startMuted = videoOptions.startMuted;
    }
}
