/*
 * Handles a yes to the review prompt: it moves the next prompt date six months past the given
 * date, then opens the store page, falling back to a long toast of the failure messages if that
 * launch throws.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.tasks.ResultCallback;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Calendar;
import java.util.Date;

public final class MarketRateCallback implements ResultCallback.Callback {

    public final MainActivity activity;
    public final Date date;

    public MarketRateCallback(MainActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public final void onResult(Object result) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.add clamps the day, so 31 August becomes the last day of February.
        cal.add(Calendar.MONTH, 6);
        // Saved before the launch so the new date holds even if the store cannot be opened.
        PreferenceHelper.putString(activity, "default", "SonrakiYorumTarihi", SimpleObjects.formatDate(cal.getTime()));
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (Exception e) {
            MessageUtils.showToast(activity, activity.getString(R.string.market_intent_failed) + " " + activity.getString(R.string.like_and_comment_by_yourself_please), Toast.LENGTH_LONG);
        }
    }

}
