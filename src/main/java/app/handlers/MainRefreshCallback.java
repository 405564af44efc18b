/*
 * Ends a pull-to-refresh on MainActivity whatever the result: the swipe layout is enabled again
 * and its spinner stopped, so the user can refresh anew.
 */
package app.handlers;

import com.fenremex.habercepte.MainActivity;

import app.tasks.ResultCallback;

public final class MainRefreshCallback implements ResultCallback.Listener {

    public final MainActivity activity;

    public MainRefreshCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.swipeRefreshLayout.setEnabled(true);
        activity.swipeRefreshLayout.setRefreshing(false);
    }

}
