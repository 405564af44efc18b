/*
 * Restarts the KaynakHaberActivity news list for a new search. The shown items and the paging
 * counters are cleared, then the first page is loaded again and the load's result is ignored.
 */
package handlers;

import com.fenremex.habercepte.KaynakHaberActivity;

import app.handlers.IgnoreResultCallback;

/**
 * Runs a KaynakHaberActivity search for its current query: the list and its paging counters are
 * reset, then the first page is loaded again with the query.
 */
public final class SearchRunnable implements Runnable {

    public final KaynakHaberActivity activity;

    public SearchRunnable(KaynakHaberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.getNewsAdapter().items.clear();
        // These are zeroed together with the cleared items, so the next load counts from the
        // start.
        activity.firstPageSize = 0;
        activity.prefetchCount = 0;
        activity.lastFirstVisible = 0;
        activity.getNewsAdapter().notifyDataSetChanged();
        activity.loadNews(false, IgnoreResultCallback.instance);
    }
}
