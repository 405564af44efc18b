/*
 * Flips the bookmark state of the article shown in HaberActivity, saves it, and updates the menu's
 * label, icon and tint to match. The item comes from the current fragment, is turned into a
 * NewsItem through its JSON form, and is passed to DataCache.updateBookmark with the new state. If
 * a live HistoryActivity is showing bookmarks, its list reload is scheduled 250 ms later.
 */
package app.handlers;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

public final class BookmarkToggleRunnable implements Runnable {

    public final HaberActivity activity;
    public final TextView label;
    public final AppCompatImageView icon;
    public final int activeColor;
    public final int inactiveColor;

    @Override
    public final void run() {
        HaberActivity hActivity = this.activity;
        TextView lText = this.label;
        AppCompatImageView lIcon = this.icon;
        int tColorActive = this.activeColor;
        int tColorInactive = this.inactiveColor;
        int width = HaberActivity.contentWidth;
        // The item is read before the flag flips, and the fragment is fetched again before each
        // later step, so every step reads whichever fragment is current at that moment.
        HaberActivity.HaberFragment hFragment = hActivity.getCurrentFragment();
        SimpleObjects.Advert aItem = hFragment.getItem();
        hFragment = hActivity.getCurrentFragment();
        // status is the new state, where true means the article is now bookmarked. It is stored on
        // the fragment and also sent to DataCache.
        boolean status = !hFragment.bookmarked;
        hFragment.bookmarked = status;
        org.json.JSONObject jsonStr = aItem.toJson();
        SimpleObjects.NewsItem newsItem = SimpleObjects.NewsItem.fromJson(jsonStr);
        DataCache.updateBookmark(hActivity, newsItem, 0, status);
        HistoryActivity histActivity = HistoryActivity.instance;
        // A null instance means no history screen exists. When that screen shows history rather
        // than bookmarks, its list is left as it is.
        if (histActivity != null && !histActivity.showingHistory) {
            HistoryListLoadRunnable running = new HistoryListLoadRunnable(histActivity, hActivity);
            histActivity.handler.postDelayed(running, 250L);
        }
        hFragment = hActivity.getCurrentFragment();
        // Label, icon and tint all follow the flag just set. For example, after bookmarking, the
        // label offers removal, the icon is filled and the active colour is applied.
        int strId = hFragment.bookmarked ?
                R.string.remove_from_bookmarks : R.string.add_to_bookmarks;
        lText.setText(strId);

        hFragment = hActivity.getCurrentFragment();
        int resId = hFragment.bookmarked ?
                R.drawable.ic_bookmark : R.drawable.ic_bookmark_border;
        lIcon.setImageResource(resId);
        PorterDuff.Mode colorF = PorterDuff.Mode.MULTIPLY;

        hFragment = hActivity.getCurrentFragment();
        int nColor = hFragment.bookmarked ? tColorActive : tColorInactive;
        PorterDuffColorFilter filter = new
                PorterDuffColorFilter(nColor, colorF);
        Drawable drawable = lIcon.getDrawable();
        // mutate() gives this view its own drawable state, so the MULTIPLY filter does not tint
        // other users of the same drawable resource.
        drawable.mutate().setColorFilter(filter);

        DismissAndHideRunnable updaterRunnable = new DismissAndHideRunnable(hActivity, 0);
        // The menu closes 150 ms later through DismissAndHideRunnable kind 0.
        hActivity.handler.postDelayed(updaterRunnable, 150L);
    }

    public BookmarkToggleRunnable(HaberActivity activity, TextView label_t, AppCompatImageView icon_t,
                                  int aColor, int iColor) {
        super();
        this.activity = activity;
        this.label = label_t;
        this.icon = icon_t;
        this.activeColor = aColor;
        this.inactiveColor = iColor;
    }
}
