/*
 * Adds two optional listener fields to WebView, each set through its own setter. Each hook checks
 * its field for null, so a listener that was never set is skipped. onOverScrolled reports to the
 * touch listener, and onScrollChanged forwards every scroll after the base class has handled it.
 */
package com.fenremex.habercepte.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article's WebView. It reports its scroll position, and tells its listener whether the parent
 * may take horizontal touches: while the page itself still scrolls sideways, the pager must not.
 */
public class ExtendedWebView extends WebView {

    /** Told true when the WebView wants the touch for itself, false when the parent may take it. */
    public interface OnTouchInterceptListener {
        void onTouchIntercept(boolean disallow);
    }

    public interface OnScrollChangedListener {
        /**
         * The arguments are the new and old horizontal and vertical scroll offsets, passed on
         * exactly as WebView gives them.
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public OnTouchInterceptListener touchInterceptListener;
    public OnScrollChangedListener scrollChangedListener;

    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null removes the listener, and the last listener set replaces any earlier one.
     */
    public void setOnDisallowInterceptXListener(OnTouchInterceptListener listener) {
        touchInterceptListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Horizontal room left in the page keeps the touch here; at either edge the pager may
        // turn the page.
        if (touchInterceptListener != null) {
            // clampedX is true when the horizontal scroll has hit an edge, so the value passed
            // there is false.
            touchInterceptListener.onTouchIntercept(!clampedX);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the listener sees the view already at its new offset.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
