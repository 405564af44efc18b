package app.handlers;

import com.google.android.gms.ads.nativead.NativeAd;
import com.fenremex.habercepte.helpers.SimpleObjects;

/**
 * Native-ad listener of a news adapter: hands each loaded ad to ConnectionRunnable, which keeps
 * it on the adapter (kind 0 Kesfet, other kinds MainActivity).
 */
public final class ConnectionCallback implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object target;

    public ConnectionCallback(SimpleObjects.ItemListAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        new ConnectionRunnable((SimpleObjects.ItemListAdapter) this.target, nativeAd, this.kind).run();
    }
}
