/*
 * Pull-to-refresh handler for a KesfetActivity news list. Its changes are undone by
 * KesfetRefreshDoneCallback.
 */
package app.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.KesfetActivity;

public final class KesfetRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final KesfetActivity.NewsListFragment owner;

    public KesfetRefreshListener(KesfetActivity.NewsListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        KesfetActivity.NewsListFragment nFragment = this.owner;
        // Pulling stays disabled until the callback re-enables it, so a second refresh cannot
        // start meanwhile. The first argument is true when the list already has items.
        nFragment.swipeLayout.setEnabled(false);
        nFragment.loadNews(nFragment.getNewsAdapter().getItemCount() > 0, new KesfetRefreshDoneCallback(nFragment));
    }
}
