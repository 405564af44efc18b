/*
 * Keeps KaynakActivity.appBarExpanded in step with its app bar. AppBarLayout calls this listener
 * on every offset change, and the flag is rewritten each time.
 */
package app.handlers;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.KaynakActivity;

public final class KaynakAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final KaynakActivity activity;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Expanded only at offset 0. Any scroll away from it sets the flag to false.
        this.activity.appBarExpanded = verticalOffset == 0;
    }

    public KaynakAppBarOffsetListener(KaynakActivity activity) {
        super();
        this.activity = activity;
    }
}
