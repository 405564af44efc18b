package app.handlers;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.SettingsActivity;

/**
 * Kind 0 makes MainActivity handle its intent news. Any other kind clears feedbackTapped on the
 * settings fragment. target must match kind, or the cast throws.
 */
public final class SettingsResetRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public SettingsResetRunnable(Object any, int kind) {
        super();
        this.kind = kind;
        this.target = any;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                MainActivity mainInstance = MainActivity.instance;
                mainActivity.processIntent();
                return;
            default:
                SettingsActivity.SettingsFragment kLocal = (SettingsActivity.SettingsFragment) target;
                kLocal.feedbackTapped = false;
                return;
        }
    }
}
