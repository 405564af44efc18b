/*
 * Defers a page change: when run, it hands the stored position to the owning listener's activity
 * via onPageChanged.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity.PageChangeListener;

public final class PageSelectRunnable implements Runnable {

    public final PageChangeListener owner;
    public final int position;

    public PageSelectRunnable(PageChangeListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.activity.onPageChanged(position);
    }

}
