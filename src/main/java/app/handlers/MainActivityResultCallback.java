/*
 * Handles a result returned to MainActivity. On an OK result that carries data, it finds the news
 * item whose id matches the HaberId extra and, if that item is outside the visible range, scrolls
 * the news list to it. Any other result leaves the list as it is.
 */
package app.handlers;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;
import java.util.Objects;

public final class MainActivityResultCallback implements ActivityResultCallback {
    public final MainActivity activity;

    public MainActivityResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        MainActivity mainActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        MainActivity mainActivity2 = MainActivity.instance;
        Objects.requireNonNull(mainActivity);
        // -1 is Activity.RESULT_OK; any other code, such as a cancel, is ignored.
        if (activityResult.getResultCode() != -1) {
            return;
        }
        Intent data = activityResult.getData();
        if (data == null) {
            return;
        }
        // A missing extra reads as 0, so only an item with id 0 could then match; the search stops
        // at the first match.
        int intExtra = data.getIntExtra("HaberId", 0);
        List<SimpleObjects.Advert> items = mainActivity.getNewsAdapter().items;
        int i = 0;
        while (true) {
            if (i >= items.size()) {
                return;
            }
            if (items.get(i).id == intExtra) {
                // Scroll to the returned item unless it is already on screen
                int[] findFirstVisibleItemPositions = mainActivity.getNewsLayoutManager().findFirstVisibleItemPositions(null);
                int[] findLastVisibleItemPositions = mainActivity.getNewsLayoutManager().findLastVisibleItemPositions(null);
                // For example, with a visible range of 4 to 11, position 2 or 15 scrolls and
                // position 7 does nothing.
                if (i < findFirstVisibleItemPositions[0] || i > findLastVisibleItemPositions[findLastVisibleItemPositions.length - 1]) {
                    // The bar is expanded only when i is below the number of spans, meaning the
                    // target is in the first row; with 2 spans, i = 1 expands and i = 15
                    // collapses.
                    mainActivity.appBarLayout.setExpanded(i < findLastVisibleItemPositions.length, false);
                    mainActivity.newsList.scrollToPosition(i);
                    return;
                }
                return;
            }
            i++;
        }
    }
}
