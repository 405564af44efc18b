/*
 * On a tap, runs HaberActivity's CopyLinkTask for this listener's image view and posts a
 * DismissAndHideRunnable of kind 0 to run 150 ms later.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.CopyLinkTask;
import com.fenremex.habercepte.HaberActivity;

public final class ShowDetailsClickListener implements View.OnClickListener {
    public final HaberActivity owner;
    public final AppCompatImageView view;

    @Override
    public final void onClick(View view) {
        HaberActivity activity = owner;
        AppCompatImageView imageView = this.view;
        // Taps are dropped while copyLinkRunning is true. It is set before execution, so one tap
        // never starts the task twice.
        if (!activity.copyLinkRunning) {
            // The task is created only on first use, bound to this listener's image view, and
            // stored on the activity; later taps reuse it.
            if (activity.copyLinkTask == null) {
                activity.copyLinkTask = new CopyLinkTask(activity, imageView);
            }
            activity.copyLinkRunning = true;
            activity.copyLinkTask.execute(null);
            DismissAndHideRunnable resetFlagRunnable = new DismissAndHideRunnable(activity, 0);
            // Posted only when the task was started; a dropped tap schedules nothing.
            activity.handler.postDelayed(resetFlagRunnable, 150L);
        }
    }

    public ShowDetailsClickListener(HaberActivity owner, AppCompatImageView view) {
        this.owner = owner;
        this.view = view;
    }
}
