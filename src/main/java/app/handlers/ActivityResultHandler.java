/*
 * Serves two screens, chosen by what host really is: as a pull-to-refresh listener it defers a web
 * view reload, and as an activity-result callback it brings a returned news item back into view.
 * Each method casts host to a different fragment type, so an instance fits only one role.
 */
package app.handlers;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.List;

public final class ActivityResultHandler implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback {

    public final Object host;

    public ActivityResultHandler(Fragment fragment) { this.host = fragment; }

    @Override
    public void onRefresh() {
        HaberActivity.HaberFragment fragment = (HaberActivity.HaberFragment) host;

        // The reload runs 250 ms later on the web view's queue rather than inside the refresh
        // callback.
        fragment.webView.postDelayed(new WebRefreshRunnable(fragment), 250L);
    }

    // Scrolls back to the news item returned by the detail screen when it is off screen.
    @Override
    public void onActivityResult(Object result) {
        KesfetActivity.NewsListFragment fragment = (KesfetActivity.NewsListFragment) host;
        ActivityResult activityResult = (ActivityResult) result;
        if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
            int newsId = activityResult.getData().getIntExtra("HaberId", 0);
            List<SimpleObjects.Advert> items = fragment.getNewsAdapter().items;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).id == newsId) {
                    int[] firstPos = fragment.getStaggeredLayoutManager().findFirstVisibleItemPositions(null);
                    int[] lastPos = fragment.getStaggeredLayoutManager().findLastVisibleItemPositions(null);

                    // Visibility is judged from the first column's first position to the last
                    // column's last position; with 4 to 9 on screen, item 12 triggers the collapse
                    // and scroll, and item 6 does nothing.
                    if (!(i >= firstPos[0] && i <= lastPos[lastPos.length - 1])) {
                        ((KesfetActivity) fragment.requireActivity()).appBarLayout.setExpanded(false, false);
                        fragment.recyclerView.scrollToPosition(i);
                    }
                    break;
                }
            }
        }
    }

}
