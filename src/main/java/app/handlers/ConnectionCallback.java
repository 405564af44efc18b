package app.handlers;

import com.fenremex.habercepte.helpers.SimpleObjects;

/**
 * Native-ad listener of a news adapter: hands each loaded ad to ConnectionRunnable, which keeps
 * it on the adapter (kind 0 Kesfet, other kinds MainActivity).
 */
public final class ConnectionCallback implements r4.b_2.c_2 {
    public final int kind;
    public final Object target;

    public ConnectionCallback(SimpleObjects.ItemListAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNativeAdLoaded(r4.b_2 nativeAd) {
        new ConnectionRunnable((SimpleObjects.ItemListAdapter) this.target, nativeAd, this.kind).run();
    }
}
