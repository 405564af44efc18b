/*
 * Hands a page position to HaberActivity.onPageChanged at a later time, keeping the activity and
 * the position from when it was created.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity;

public final class HaberPositionRunnable implements Runnable {
    public final HaberActivity activity;
    public final int position;

    @Override
    public final void run() {
        HaberActivity hActivity = this.activity;
        int p = this.position;
        int width = HaberActivity.contentWidth;
        // The position is the one captured at construction, even if the pager has moved since.
        hActivity.onPageChanged(p);
    }

    public HaberPositionRunnable(HaberActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }
}
