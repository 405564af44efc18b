/*
 * Mirrors the app bar state of KaynakHaberActivity into its appBarExpanded field. The field is
 * rewritten on each offset change that AppBarLayout reports, by the same rule as
 * KaynakAppBarOffsetListener.
 */
package app.handlers;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.KaynakHaberActivity;

public final class KaynakHaberAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final KaynakHaberActivity owner;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the app bar is fully expanded, so any scroll away sets this false.
        owner.appBarExpanded = verticalOffset == 0;
    }

    public KaynakHaberAppBarOffsetListener(KaynakHaberActivity owner) {
        this.owner = owner;
    }
}
