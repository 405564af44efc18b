/*
 * Runnable with three actions chosen by kind. Kind 0 dismisses HaberActivity's bottom menu, kind 1
 * starts a currency-rate fetch on MainActivity and reschedules its refresh task, and any other
 * kind clears preferenceFlag2 on a SettingsFragment.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.SettingsActivity;

import app.tasks.BackgroundTask;

public final class DismissAndHideRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DismissAndHideRunnable(Object any, int kind) {
        this.kind = kind;
        this.target = any;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HaberActivity) this.target).bottomMenu.dismiss();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;

                // The loader is created on the first run only and reused on later runs.
                if (mainActivity.currencyFetcher == null) {
                    mainActivity.currencyFetcher = new CurrencyRateLoader(mainActivity);
                }
                Runnable kRunnable = mainActivity.currencyRefreshTask;
                // Removing before posting keeps at most one pending refresh on the handler, so
                // repeated runs do not pile up callbacks.
                mainActivity.handler.removeCallbacks(kRunnable);
                kRunnable = mainActivity.currencyRefreshTask;
                mainActivity.handler.postDelayed(kRunnable, 0x1D4C0L); // 2 minutes later
                BackgroundTask kCurrency = mainActivity.currencyFetcher;
                // Set before execute so this run goes beside the others.
                kCurrency.runParallel = true;
                // execute gets a single null parameter, because CurrencyRateLoader.doInBackground
                // reads its inputs from the activity rather than from params.
                kCurrency.execute(new Object[]{null});
                break;
            default:
                SettingsActivity.SettingsFragment kLocal = (SettingsActivity.SettingsFragment) this.target;
                kLocal.preferenceFlag2 = false;
                break;
        }
    }
}
