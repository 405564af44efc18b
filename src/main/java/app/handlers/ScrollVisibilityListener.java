/*
 * Shows the view once the web view's vertical offset passes HaberActivity.contentWidth and hides
 * it otherwise; an offset exactly equal to it still hides.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.ui.common.ExtendedWebView;

public final class ScrollVisibilityListener implements ExtendedWebView.OnScrollChangedListener {

    public final View view;

    public ScrollVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        view.setVisibility(t > HaberActivity.contentWidth ? View.VISIBLE : View.GONE);
    }

}
