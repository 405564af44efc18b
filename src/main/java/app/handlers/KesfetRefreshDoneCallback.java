/*
 * Runs when a KesfetActivity news-list refresh reports back; it re-enables the pull gesture and
 * stops the spinner.
 */
package app.handlers;

import com.fenremex.habercepte.KesfetActivity;

import app.tasks.ResultCallback;

public final class KesfetRefreshDoneCallback implements ResultCallback.Callback {
    public final KesfetActivity.NewsListFragment owner;

    public KesfetRefreshDoneCallback(KesfetActivity.NewsListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(Object s_t) {
        KesfetActivity.NewsListFragment nFragment = this.owner;
        // The result argument is never read, so the layout is restored the same way for any value.
        nFragment.swipeLayout.setEnabled(true);
        nFragment.swipeLayout.setRefreshing(false);
    }
}
