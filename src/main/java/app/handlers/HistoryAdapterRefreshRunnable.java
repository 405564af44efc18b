/*
 * When run, tells the history screen's adapter that its whole data set changed, so every visible
 * row is rebound from the current items.
 */
package app.handlers;

import com.fenremex.habercepte.HistoryActivity;

public final class HistoryAdapterRefreshRunnable implements Runnable {
    public final HistoryActivity activity;

    public HistoryAdapterRefreshRunnable(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HistoryActivity historyActivity = this.activity;
        HistoryActivity historyActivity2 = HistoryActivity.instance;
        historyActivity.getHistoryAdapter().notifyDataSetChanged();
    }
}
