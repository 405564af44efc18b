/*
 * Takes the HaberId extra from a RESULT_OK result, finds the first history item with that id by a
 * linear scan, and scrolls to it only when needed.
 */
package callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

/**
 * When the detail screen returns, scrolls the history list to the item it last showed if that item
 * is outside the visible range.
 */
public final class HistoryResultCallback implements ActivityResultCallback<ActivityResult> {
    public final HistoryActivity activity;

    public HistoryResultCallback(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // When the extra is absent, the id defaults to 0.
        int newsId = result.getData().getIntExtra("HaberId", 0);
        List<SimpleObjects.NewsItem> items = activity.getHistoryAdapter().items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == newsId) {
                int first = activity.getListLayoutManager().findFirstVisibleItemPosition();
                int last = activity.getListLayoutManager().findLastVisibleItemPosition();
                // For example, with rows 4 to 9 visible, item 12 causes a scroll but item 6 does
                // not.
                if (i < first || i > last) {
                    // The app bar is collapsed without animation just before the scroll, and only
                    // when a scroll happens.
                    activity.appBarLayout.setExpanded(false, false);
                    activity.recyclerView.scrollToPosition(i);
                }
                // The method returns after the first match whether or not it scrolled, and when
                // nothing matches, nothing changes.
                return;
            }
        }
    }
}
