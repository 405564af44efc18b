package app.handlers;

import com.fenremex.habercepte.HaberActivity;

/**
 * Deferred action on HaberActivity's bottom menu. Kind 0 closes it.
 */
public final class ResetFlagRunnable implements Runnable {
    public final HaberActivity activity;
    public final int kind;

    public ResetFlagRunnable(HaberActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            this.activity.bottomMenu.dismiss();
        }
    }
}
