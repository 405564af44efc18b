/*
 * On a swipe-to-refresh, stops further swipes on KaynakHaberActivity and reloads its news, telling
 * loadNews whether the adapter already has items and passing it a KaynakRefreshCallback.
 */
package app.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.KaynakHaberActivity;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final KaynakHaberActivity owner;

    @Override
    public final void onRefresh() {
        KaynakHaberActivity activity = owner;
        // Disabling the layout blocks the swipe gesture while the load is in progress.
        activity.swipeRefresh.setEnabled(false);
        activity.loadNews(activity.getNewsAdapter().getItemCount() > 0, new KaynakRefreshCallback(activity));
    }

    public RefreshListener(KaynakHaberActivity owner) {
        this.owner = owner;
    }
}
