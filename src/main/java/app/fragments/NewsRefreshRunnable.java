/*
 * Redraws a Kesfet page's list and then reloads it from the start, in that order, each time it is
 * run.
 */
package app.fragments;

import com.fenremex.habercepte.KesfetActivity;

/**
 * Posted by SaveKesfetOrderCallback after it has emptied a Kesfet page's items: kind 1 redraws the
 * emptied list and loads the page again from the start.
 */
public final class NewsRefreshRunnable implements Runnable {

    public final int kind;
    public final KesfetActivity.NewsListFragment fragment;

    public NewsRefreshRunnable(KesfetActivity.NewsListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.getNewsAdapter().notifyDataSetChanged();
        // Passing false asks loadNews for the first page, the same choice RefreshRunnable makes
        // for a page with no items.
        fragment.loadNews(false, null);
    }
}
