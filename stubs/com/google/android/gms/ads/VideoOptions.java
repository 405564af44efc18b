// Stand-in for Google Mobile Ads' VideoOptions and its Builder (a = start muted).
package com.google.android.gms.ads;

public final class VideoOptions {

    public final boolean startMuted;

    public VideoOptions(Builder builder) {
        this.startMuted = builder.a;
    }

    public static final class Builder {
        public boolean a = true;
    }
}
