/*
 * Closes the splash screen once a result arrives; the result value itself is ignored.
 */
package app.handlers;

import com.fenremex.habercepte.SplashActivity;

import app.tasks.ResultCallback;

public final class SplashFinishCallback implements ResultCallback.Callback {

    public final SplashActivity activity;

    public SplashFinishCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        activity.finish();
    }

}
