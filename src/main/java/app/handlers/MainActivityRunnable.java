/*
 * When run, builds an explicit intent for HistoryActivity and starts it from the stored
 * MainActivity. The only difference from HistoryOpenRunnable is the boolean extra added here.
 */
package app.handlers;

import android.content.Intent;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.MainActivity;

/**
 * Posted by the bookmarks row of MainActivity's bottom menu: opens HistoryActivity on the
 * bookmarks list (IsHistory false).
 */
public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, HistoryActivity.class);
        intent.putExtra("IsHistory", false);
        this.activity.startActivity(intent);
    }
}
