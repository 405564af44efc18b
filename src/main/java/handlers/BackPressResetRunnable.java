/*
 * When run with kind 1, clears MainActivity.backPressedOnce. Any other kind leaves the flag as it
 * is, so only kind 1 ends the window.
 */
package handlers;

import com.fenremex.habercepte.MainActivity;

/**
 * Runs when the window for a second back press is over. Kind 1 forgets MainActivity's first
 * press, so the next press asks again instead of leaving.
 */
public final class BackPressResetRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public BackPressResetRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.backPressedOnce = false;
        }
    }
}
