/*
 * Defers an action on a news page fragment until it is run. With kind 1 it scrolls that fragment's
 * WebView to the top-left corner, and any other kind does nothing.
 */
package app.actions;

import com.fenremex.habercepte.HaberActivity;

/**
 * Deferred action on a news page. Kind 1 scrolls its WebView back to the top.
 */
public final class FragmentActionRunnable implements Runnable {
    public final HaberActivity.HaberFragment fragment;
    public final int kind;

    public FragmentActionRunnable(HaberActivity.HaberFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.fragment.webView.scrollTo(0, 0);
        }
    }
}
