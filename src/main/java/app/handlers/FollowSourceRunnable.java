/*
 * Adds the current article's source to the followed sources and hides the row holding the follow
 * button. It then shows an indefinite snackbar naming the source and closes the bottom menu. The
 * source id comes from the current HaberFragment's item and drives both the preference toggle and
 * the DataCache name lookup.
 */
package app.handlers;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Locale;

import app.utils.AppUtils;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

public final class FollowSourceRunnable implements Runnable {

    public final HaberActivity activity;
    public final AppCompatImageView icon;

    @Override
    public final void run() {
        HaberActivity hActivity = this.activity;
        ImageView iconL = (ImageView) this.icon;
        int nInt = HaberActivity.contentWidth;
        HaberActivity.HaberFragment hFragment = hActivity.getCurrentFragment();
        SimpleObjects.Advert aItem = hFragment.getItem();
        PreferenceHelper.toggleFavoriteSource(hActivity, aItem.sourceId, true);
        ViewGroup vBefore = (ViewGroup) iconL.getParent();
        // The icon's grandparent is set to GONE, so the whole row leaves the layout, not just the
        // icon.
        ViewGroup vAfter = (ViewGroup) vBefore.getParent();
        vAfter.setVisibility(View.GONE);

        Locale kLocale = AppUtils.getLocale(hActivity);
        // get source name
        String sourceName = DataCache.getSourceName(hActivity, aItem.sourceId);

        ViewPager vPager = hActivity.viewPager;
        Locale uKLocale = kLocale;
        String message = hActivity.getString(R.string.source_added_to_follow_list);
        // The localised message is a format string whose placeholder takes the source name,
        // formatted in the app's locale. The result is then parsed as HTML, so any markup in it is
        // rendered.
        String ftString = String.format(uKLocale, message, sourceName);
        String mString = ftString;
        // Html.fromHtml with a mode flag exists from API 24 (N) on; older devices use the
        // one-argument form. LENGTH_INDEFINITE keeps the snackbar up until it is dismissed, for
        // example by its action.
        MessageUtils.showSnackbarWithActionRes(vPager, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(mString, Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(mString), Snackbar.LENGTH_INDEFINITE, R.string.widget_warning_done,
                SnackbarActionListener.INSTANCE);
        // The menu is dismissed last, after the snackbar has been queued on the ViewPager.
        hActivity.bottomMenu.dismiss();
    }

    public FollowSourceRunnable(HaberActivity activity, AppCompatImageView icon) {
        super();
        this.activity = activity;
        this.icon = icon;
    }
}
