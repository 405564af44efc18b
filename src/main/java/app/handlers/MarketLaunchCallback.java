package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.tasks.ResultCallback;
import app.utils.MessageUtils;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SplashActivity;

public final class MarketLaunchCallback implements ResultCallback.Callback {

    public final SplashActivity activity;

    public MarketLaunchCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        // The splash closes only when the store intent starts; if nothing handles the market URI,
        // the toast shows and the splash stays open.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            activity.finish();
        } catch (Exception e) {
            MessageUtils.showToast(activity, activity.getApplicationContext().getString(R.string.market_intent_failed), Toast.LENGTH_LONG);
        }
    }

}
