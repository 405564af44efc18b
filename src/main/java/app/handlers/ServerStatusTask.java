/*
 * Checks the server on the splash screen: the background step fetches a status object, and the
 * result step warns or continues, posting its follow-up on the window's decor view.
 */
package app.handlers;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import app.tasks.BackgroundTask;
import app.utils.MessageUtils;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SplashActivity;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.SimpleObjects;

public class ServerStatusTask extends BackgroundTask {

    public final SplashActivity activity;

    public ServerStatusTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground(Object[] params) {

        SimpleObjects.UpdateStatus status;
        try {
            status = SimpleObjects.UpdateStatus.fromJson(ApiClient.fetchJsonObject(ApiClient.API_URL + "?q=alive&ver=85&sdk=" + Build.VERSION.SDK_INT));
        } catch (Exception ignorable) {
            status = new SimpleObjects.UpdateStatus();
        }
        return status;
    }

    @Override
    public void onPostExecute(Object result) {
        SimpleObjects.UpdateStatus status = (SimpleObjects.UpdateStatus) result;
        Context wcontext = activity.getWindow().getContext();
        // Checks run in order: an unhealthy status warns even if update flags are set, and both
        // warnings still continue to ProceedRunnable.
        if (!(status != null && status.statusOk)) {
            MessageUtils.showToastRes(wcontext, R.string.server_status_unstable, Toast.LENGTH_LONG);
        } else if (status.updateXok) {
            MessageUtils.showToastRes(wcontext, R.string.app_update_preferred, Toast.LENGTH_LONG);
        } else if (status.updateNok) {
            // This case posts ActionRunnable at once and returns, skipping the delayed proceed
            // step.
            activity.getWindow().getDecorView().post(new ActionRunnable(this, 2));
            return;
        }
        activity.getWindow().getDecorView().postDelayed(new ProceedRunnable(this, 1), 250L);
    }

}
