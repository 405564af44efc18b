/*
 * Applies the Kesfet tab order from the sort dialog and rebuilds the pager. A true result saves
 * the ids of the sort adapter's rows in their current order. A false result saves an empty order,
 * unless no order was saved before, in which case nothing happens. Then it detaches the pager
 * adapter, clears the tab list, resets and removes every Kesfet list fragment in one immediate
 * transaction, and reattaches the adapter so pages are created again.
 */
package app.handlers;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.R;

import app.tasks.ResultCallback;
import app.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public final class SaveKesfetOrderCallback implements ResultCallback {
    public final KesfetActivity activity;
    public final KesfetActivity.TabPagerAdapter section;

    public SaveKesfetOrderCallback(KesfetActivity activity, KesfetActivity.TabPagerAdapter section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public final void onResult(Object obj) {
        KesfetActivity activity = this.activity;
        KesfetActivity.TabPagerAdapter section = this.section;
        Boolean bool = (Boolean) obj;
        KesfetActivity kesfetActivity = KesfetActivity.instance;
        List<Integer> savedOrders = PreferenceHelper.getSavedOrders(activity);
        ArrayList<Integer> arrayList = new ArrayList<>();
        if (bool.booleanValue()) {
            KesfetActivity.SortAdapter adapter = (KesfetActivity.SortAdapter) ((RecyclerView) activity.sortDialog.findViewById(R.id.listView)).getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Ids are stored in row order, so rows with ids 7, 2 and 9 become the saved value
                // 7,2,9.
                arrayList.add(Integer.valueOf((int) adapter.getItemId(i)));
            }
        } else if (savedOrders.size() == 0) {
            // There is no saved order to reset, so the pager is left untouched.
            return;
        }
        PreferenceHelper.putString(activity, "default", "SavedKesfetOrders", TextUtils.join(",", arrayList));
        activity.viewPager.removeAllViewsInLayout();
        activity.viewPager.removeAllViews();
        // The adapter is detached before the fragments are removed and reattached only after the
        // transaction, so the pager does not reuse the old pages.
        activity.viewPager.setAdapter(null);
        section.items = null;
        FragmentManager fragmentManager = section.fragmentManager;
        FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
        // Only Kesfet list fragments are reset: their items and counters are cleared, a reload is
        // posted, and the fragment is removed from the manager.
        for (Fragment fragment : section.fragmentManager.getFragments()) {
            if (fragment instanceof KesfetActivity.NewsListFragment) {
                Bundle arguments = fragment.getArguments();
                if (arguments != null && arguments.getBoolean("IsKesfet")) {
                    KesfetActivity.NewsListFragment newsListFragment = (KesfetActivity.NewsListFragment) fragment;
                    newsListFragment.refreshScheduled = false;
                    newsListFragment.getNewsAdapter().items.clear();
                    newsListFragment.preloadCount = 0;
                    newsListFragment.loadedCount = 0;
                    newsListFragment.handler.post(new app.fragments.NewsRefreshRunnable(newsListFragment, 1));
                    backStackRecord.remove(fragment);
                }
            }
        }
        // Commits synchronously, so the fragments are gone before setAdapter below; allowing state
        // loss lets this still run after the activity has saved its state.
        backStackRecord.commitNowAllowingStateLoss();
        activity.viewPager.setAdapter(section);
        activity.viewPager.invalidate();
        activity.viewPager.requestLayout();
    }
}
