/*
 * Scans MainActivity's adapter items in order and redraws the first row that matches, so the
 * change appears without reloading the whole list.
 */
package handlers;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

/**
 * Posted by HaberActivity when a news item is opened: redraws that item's row in MainActivity's
 * list, so its read badge follows the new state. Matches by id; with no match nothing changes.
 */
public final class MainNewsRunnable implements Runnable {
    public final MainActivity activity;
    public final SimpleObjects.Advert item;

    public MainNewsRunnable(MainActivity activity, SimpleObjects.Advert item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        List<SimpleObjects.Advert> items = this.activity.getNewsAdapter().items;
        for (int i = 0; i < items.size(); ++i) {
            // Both conditions must hold: a row whose visible field is true is skipped even when
            // its id matches.
            if (!items.get(i).visible && items.get(i).id == this.item.id) {
                this.activity.getNewsAdapter().notifyItemChanged(i);
                return;
            }
        }
    }
}
