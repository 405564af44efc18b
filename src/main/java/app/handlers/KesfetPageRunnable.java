/*
 * When run, makes the Kesfet tab at the captured position bold. The position is fixed at
 * construction, so a posted run still targets the page chosen at that moment.
 */
package app.handlers;

import com.fenremex.habercepte.KesfetActivity;

public final class KesfetPageRunnable implements Runnable {
    public final KesfetActivity activity;
    public final int position;

    public KesfetPageRunnable(KesfetActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public final void run() {
        KesfetActivity kesfetActivity = this.activity;
        int i = this.position;
        KesfetActivity kesfetActivity2 = KesfetActivity.instance;
        kesfetActivity.setTabBold(i, true);
    }
}
