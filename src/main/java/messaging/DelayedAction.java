/*
 * Runnable that clears the fragment's versionTapped flag whenever it runs, whatever its kind.
 * Posting it with a delay limits how long a first tap stays remembered.
 */
package messaging;

import com.fenremex.habercepte.SettingsActivity;

/**
 * Posted 500 ms after a tap on the app version: clears versionTapped, so only a second tap
 * within that time opens the store page.
 */
public final class DelayedAction implements Runnable {
    public final SettingsActivity.SettingsFragment fragment;
    public final int kind;

    public DelayedAction(SettingsActivity.SettingsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        fragment.versionTapped = false;
    }
}
