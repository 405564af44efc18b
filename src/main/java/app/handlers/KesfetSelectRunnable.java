/*
 * Asks the Kesfet screen to refresh the fragments next to the captured position. The position is
 * fixed when the runnable is built, so a later run acts on that page.
 */
package app.handlers;

import com.fenremex.habercepte.KesfetActivity;

public final class KesfetSelectRunnable implements Runnable {
    public final KesfetActivity activity;
    public final int position;

    public KesfetSelectRunnable(KesfetActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public final void run() {
        KesfetActivity kesfetActivity = this.activity;
        int i = this.position;
        KesfetActivity kesfetActivity2 = KesfetActivity.instance;
        kesfetActivity.refreshAdjacentFragments(i);
    }
}
