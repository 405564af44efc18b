/*
 * Keeps HistoryActivity.appBarExpanded in step with its app bar: the flag is true only while the
 * offset is 0, meaning fully expanded, and false at any negative offset.
 */
package app.handlers;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.HistoryActivity;

public final class HistoryOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final HistoryActivity activity;

    public HistoryOffsetListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        this.activity.appBarExpanded = offset == 0;
    }
}
