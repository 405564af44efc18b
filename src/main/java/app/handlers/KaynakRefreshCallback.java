/*
 * Ends a pull-to-refresh on KaynakHaberActivity whatever the result: the swipe layout is enabled
 * again and its spinner stopped.
 */
package app.handlers;

import com.fenremex.habercepte.KaynakHaberActivity;

import app.tasks.ResultCallback;

public final class KaynakRefreshCallback implements ResultCallback.Listener {

    public final KaynakHaberActivity activity;

    public KaynakRefreshCallback(KaynakHaberActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.swipeRefresh.setEnabled(true);
        activity.swipeRefresh.setRefreshing(false);
    }

}
