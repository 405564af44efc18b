/*
 * Passes the web view's touch flag to the ViewPager: true stops the pager from intercepting the
 * gesture so the page content scrolls, and false lets paging resume.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.ui.common.ExtendedWebView;

public final class ScrollTouchListener implements ExtendedWebView.OnTouchInterceptListener {

    public final HaberActivity.HaberFragment fragment;

    public ScrollTouchListener(HaberActivity.HaberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTouchIntercept(boolean scrollLeft) {
        ((HaberActivity) fragment.requireActivity()).viewPager.requestDisallowInterceptTouchEvent(scrollLeft);
    }

}
