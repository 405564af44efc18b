/*
 * Starts a native-ad load on a news adapter, using the loader and request that the adapter already
 * holds; kind 0 casts target to the KesfetActivity adapter, and any other kind casts it to the
 * MainActivity adapter.
 */
package app.handlers;

import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

public final class DeferredCallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredCallbackRunnable(SimpleObjects.ItemListAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    KesfetActivity.NewsListFragment.NewsAdapter adapter = (KesfetActivity.NewsListFragment.NewsAdapter) target;
                    adapter.adLoader.loadAd(adapter.adRequest);
                    return;
                }
            // Any non-zero kind ends up here, not only 1, and a target of the other adapter type
            // throws ClassCastException.
            default:
                {
                    MainActivity.NewsAdapter adapter = (MainActivity.NewsAdapter) target;
                    adapter.adLoader.loadAd(adapter.adRequest);
                    return;
                }
        }
    }
}
