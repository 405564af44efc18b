package app.handlers;

import com.google.android.material.appbar.AppBarLayout;
import com.fenremex.habercepte.MainActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final int mode;
    public final Object target;

    public AppBarOffsetListener(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Any mode other than 0 casts the target to MainActivity. appBarExpanded is true only at
        // offset 0, with the bar fully expanded.
        switch(mode) {
            case(0):
                // The currency screen ignores offset changes.
                break;

            case(1):
            default:
                ((MainActivity) target).appBarExpanded = (verticalOffset == 0);
                break;
        }
    }

}
