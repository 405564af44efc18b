/*
 * On a tap, runs HaberActivity's ShareLinkTask for this listener's image view and posts a
 * DismissAndHideRunnable of kind 0 to run 150 ms later.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.ShareLinkTask;

public final class ShowBannerClickListener implements View.OnClickListener {
    public final HaberActivity owner;
    public final AppCompatImageView view;

    @Override
    public final void onClick(View view) {
        HaberActivity activity = owner;
        AppCompatImageView imageView = this.view;
        // Taps are dropped while shareRunning is true. It is set before execution, so one tap never
        // starts the task twice.
        if (!activity.shareRunning) {
            // The task is created only on first use, bound to this listener's image view, and
            // stored on the activity; later taps reuse it.
            if (activity.shareLinkTask == null) {
                activity.shareLinkTask = new ShareLinkTask(activity, imageView);
            }
            activity.shareRunning = true;
            activity.shareLinkTask.execute(null);
            DismissAndHideRunnable menuDismiss = new DismissAndHideRunnable(activity, 0);
            // Posted only when the task was started; a dropped tap schedules nothing.
            activity.handler.postDelayed(menuDismiss, 150L);
        }
    }

    public ShowBannerClickListener(HaberActivity owner, AppCompatImageView view) {
        this.owner = owner;
        this.view = view;
    }
}
