/*
 * Click handler for the article screen's bookmark entry. It captures the label, the icon and two
 * tint colours, and hands them to a BookmarkToggleRunnable that runs on the HaberActivity's
 * handler 150 ms after the click.
 */
package app.handlers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.HaberActivity;

import java.util.Objects;

public final class BookmarkToggleListener implements View.OnClickListener {

    public final HaberActivity activity;
    public final TextView label;
    public final AppCompatImageView icon;
    public final int activeColor;
    public final int inactiveColor;

    @Override
    public final void onClick(View view) {
        HaberActivity hActivity = this.activity;
        TextView lText = this.label;
        AppCompatImageView lIcon = this.icon;
        int tColorActive = this.activeColor;
        int tColorInactive = this.inactiveColor;
        int width = HaberActivity.contentWidth;
        // A null activity fails here with NullPointerException before anything is posted.
        Objects.requireNonNull(hActivity);
        BookmarkToggleRunnable brRunnable = new BookmarkToggleRunnable(hActivity,
                lText, lIcon, tColorActive, tColorInactive);
        // The work is posted rather than run inline, so onClick returns at once and the toggle
        // happens later on the handler's thread.
        hActivity.handler.postDelayed(brRunnable, 150L);
    }

    public BookmarkToggleListener(HaberActivity activity, TextView label_t, AppCompatImageView icon_t, int aColor, int iColor) {
        super();
        this.activity = activity;
        this.label = label_t;
        this.icon = icon_t;
        this.activeColor = aColor;
        this.inactiveColor = iColor;
    }
}
