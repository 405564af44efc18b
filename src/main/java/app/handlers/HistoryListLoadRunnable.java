/*
 * Reloads the history screen with the saved bookmarks, read through DataCache with the given
 * context. The activity and context are captured at construction, so run uses them even when it
 * executes later.
 */
package app.handlers;

import android.content.Context;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.helpers.DataCache;

import java.util.Objects;

public final class HistoryListLoadRunnable implements Runnable {
    public final Context context;
    public final HistoryActivity activity;

    public HistoryListLoadRunnable(HistoryActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void run() {
        HistoryActivity historyActivity = this.activity;
        Context context = this.context;
        HistoryActivity historyActivity2 = HistoryActivity.instance;
        Objects.requireNonNull(historyActivity);
        historyActivity.setItems(DataCache.getBookmarks(context));
    }
}
