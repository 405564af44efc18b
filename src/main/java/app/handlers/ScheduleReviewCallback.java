/*
 * Postpones the review prompt by storing, under the same preference key MarketRateCallback uses, a
 * date 15 days after the given one; for instance the 20th of a 30-day month becomes the 5th of the
 * next.
 */
package app.handlers;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import app.tasks.ResultCallback;
import app.utils.PreferenceHelper;

import java.util.Calendar;
import java.util.Date;

public final class ScheduleReviewCallback implements ResultCallback.Callback {

    public final MainActivity activity;
    public final Date date;

    public ScheduleReviewCallback(MainActivity activity, Date date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public final void onResult(Object result) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, 15);
        PreferenceHelper.putString(activity, "default", "SonrakiYorumTarihi", SimpleObjects.formatDate(cal.getTime()));
    }

}
