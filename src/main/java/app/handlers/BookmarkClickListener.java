/*
 * Restores one removed entry on the HistoryActivity screen by writing the item back to storage and
 * re-inserting it at its old position in the adapter.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

public final class BookmarkClickListener implements View.OnClickListener {
    public final HistoryActivity.SwipeToDeleteCallback holder;
    public final SimpleObjects.NewsItem item;
    public final int position;

    @Override
    public final void onClick(View view) {
        HistoryActivity.SwipeToDeleteCallback vHolder = this.holder;
        SimpleObjects.NewsItem nItem = this.item;
        int p = this.position;
        HistoryActivity historyActivity = vHolder.activity;
        // showingHistory chooses the store: bookmarks when false, history when true. Both updates
        // get the same item, position and true flag.
        if (!historyActivity.showingHistory) {
            DataCache.updateBookmark(historyActivity, nItem, p, true);
        } else {
            DataCache.updateHistory(historyActivity, nItem, p, true);
        }
        List<SimpleObjects.NewsItem> theList = vHolder.adapter.items;
        // position must still lie in 0..size of the list, or add throws IndexOutOfBoundsException;
        // notifyItemRangeInserted(p, 1) then animates only that row.
        theList.add(p, nItem);
        vHolder.adapter.notifyItemRangeInserted(p, 1);
    }

    public BookmarkClickListener(HistoryActivity.SwipeToDeleteCallback vHolder, SimpleObjects.NewsItem newsItem, int position) {
        super();
        this.holder = vHolder;
        this.item = newsItem;
        this.position = position;
    }
}
