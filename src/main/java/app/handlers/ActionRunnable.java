/*
 * Runnable whose kind picks one of three actions on target. Kind 0 loads the article in a
 * HaberFragment, kind 1 clears and reloads MainActivity's news list, and any other kind shows an
 * update-required alert on the SplashActivity held by a ServerStatusTask.
 */
package app.handlers;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SplashActivity;

import app.utils.MessageUtils;

public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    /**
     * target's type must match kind, because each branch casts it without checking.
     */
    public ActionRunnable(Object any, int kind) {
        super();
        this.kind = kind;
        this.target = any;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((HaberActivity.HaberFragment) this.target).loadArticle();
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                MainActivity mainInstance = MainActivity.instance;
                // resetNewsList runs first, so loadNews works on a cleared list, and it receives
                // IgnoreResultCallback.instance as its callback.
                mainActivity.resetNewsList();
                mainActivity.loadNews(false, true, IgnoreResultCallback.instance);
                break;
            default:
                SplashActivity SplActivity = ((ServerStatusTask) this.target).activity;
                String title = SplActivity.getString(R.string.app_update_required_title);
                String message = SplActivity.getString(R.string.app_update_required_message);
                // setCancelable(false) stops back presses and outside taps from dismissing the
                // dialog, so it closes only through its buttons.
                MessageUtils.buildAlertDialog(SplActivity, title, message, 3,
                    new MarketLaunchCallback(SplActivity), new SplashFinishCallback(SplActivity))
                        .setCancelable(false).show();
                break;
        }
    }
}
