/*
 * Runs work posted for later on one of two activities, chosen by mode: mode 0 reloads currency
 * rates on CurrencyActivity, and any other mode refreshes KaynakActivity's adapter. The target
 * must match the mode, as each branch casts it.
 */
package app.handlers;

import com.fenremex.habercepte.CurrencyActivity;
import com.fenremex.habercepte.CurrencyLoadTask;
import com.fenremex.habercepte.KaynakActivity;

import app.tasks.BackgroundTask;

public final class DeferredTaskRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public DeferredTaskRunnable(BaseActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(mode) {
            case(0):
                CurrencyActivity currencyActivity = (CurrencyActivity) target;
                // The load task is made once and then reused on later runs.
                if (currencyActivity.loadTask == null) {
                    currencyActivity.loadTask = new CurrencyLoadTask(currencyActivity);
                }
                // Reschedule the periodic refresh, then load the rates right away.
                currencyActivity.handler.removeCallbacks(currencyActivity.refreshTask);
                // Removing first keeps a single pending refresh, so repeated runs reset the 120000
                // ms (two-minute) timer instead of stacking callbacks.
                currencyActivity.handler.postDelayed(currencyActivity.refreshTask, 120000L);
                BackgroundTask loadCurrencyRates = currencyActivity.loadTask;
                loadCurrencyRates.runParallel = true;
                loadCurrencyRates.execute(new Object[]{null});
                break;

            case(1):
            default:
                KaynakActivity sourceActivity = (KaynakActivity) target;
                sourceActivity.getAdapter().notifyDataSetChanged();
                break;
        }
    }

}
