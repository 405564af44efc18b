/*
 * Runs one of two deferred steps picked by kind, and casts target and item to match that kind.
 * Kind 0 takes a Kesfet NewsListFragment and an Advert. Any other kind takes a BackgroundTask and
 * its result.
 */
package app.handlers;

import android.os.Handler;

import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

import app.tasks.BackgroundTask;

/**
 * Kind 0 redraws an item's row in a news fragment's adapter. Other kinds pass item to a
 * BackgroundTask's onPostExecute on the current thread.
 */
public final class KesfetNewsRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object item;

    public KesfetNewsRunnable(Object any, Object someItem, int kind) {
        super();
        this.kind = kind;
        this.target = any;
        this.item = someItem;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                KesfetActivity.NewsListFragment nFragment = (KesfetActivity.NewsListFragment) this.target;
                int nFInstance = KesfetActivity.NewsListFragment.NO_POSITION;
                SimpleObjects.Advert nAdvert = (SimpleObjects.Advert) this.item;
                List<SimpleObjects.Advert> aList = nFragment.getNewsAdapter().items;
                // Scans the adapter's live items, so the index found is the row's current
                // position. For example, with item ids 7, 9, 9 and an Advert with id 9, only row 1
                // is redrawn.
                for (int i = 0; i < aList.size(); ++i) {
                    SimpleObjects.Advert aIndex = aList.get(i);
                    // Matches by id, not by reference, and stops at the first match. When no id
                    // matches, nothing is redrawn.
                    if (aIndex.id == nAdvert.id) {
                        nFragment.getNewsAdapter().notifyItemChanged(i);
                        return;
                    }
                }
                break;
            default:
                // The raw BackgroundTask type lets item reach onPostExecute without a type check.
                // Calling it directly skips the cancelled check and the waiting queue that execute
                // uses.
                BackgroundTask dAinAct = (BackgroundTask) target;
                Object dAInst = item;
                Handler dAHandler = BackgroundTask.mainHandler;
                // item is handed to onPostExecute as the task's result.
                dAinAct.onPostExecute(dAInst);
                break;
        }
    }
}
