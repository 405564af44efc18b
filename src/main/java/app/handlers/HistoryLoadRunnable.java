/*
 * A two-purpose runnable chosen by type: type 0 loads the saved history through DataCache into a
 * HistoryActivity, and any other type executes a BackgroundTask with the second constructor
 * argument as its input.
 */
package app.handlers;

import android.content.Context;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.helpers.DataCache;

import app.tasks.BackgroundTask;

import java.util.Objects;

public final class HistoryLoadRunnable implements Runnable {
    public final Object context;
    public final Object payload;
    public final int type;

    /**
     * obj is the HistoryActivity for type 0 and a BackgroundTask otherwise; obj2 is the Context or
     * the task argument, and both are cast only when run is called.
     */
    public HistoryLoadRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.payload = obj;
        this.context = obj2;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) this.payload;
                Context context = (Context) this.context;
                HistoryActivity historyActivity2 = HistoryActivity.instance;
                Objects.requireNonNull(historyActivity);
                historyActivity.setItems(DataCache.getHistory(context));
                return;
            default:
                ((BackgroundTask) this.payload).execute(this.context);
                return;
        }
    }
}
