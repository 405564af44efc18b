/*
 * Searches the live adapter items of KaynakHaberActivity for the item's id and redraws only that
 * row, or nothing when the id is not there.
 */
package handlers;

import com.fenremex.habercepte.KaynakHaberActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

/**
 * Posted by HaberActivity when an item is viewed: redraws that item's row in KaynakHaberActivity,
 * so its read badge follows.
 */
public final class KaynakHaberRunnable implements Runnable {

    public final KaynakHaberActivity activity;
    public final SimpleObjects.Advert item;

    public KaynakHaberRunnable(KaynakHaberActivity activity, SimpleObjects.Advert item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        List<SimpleObjects.Advert> items = activity.getNewsAdapter().items;
        // Matched by id; only the first matching row is redrawn.
        for (int i = 0; i < items.size(); i++) {
            // For example, with item ids 5, 8, 8 and an item with id 8, only row 1 is redrawn.
            if (items.get(i).id == item.id) {
                activity.getNewsAdapter().notifyItemChanged(i);
                return;
            }
        }
    }
}
