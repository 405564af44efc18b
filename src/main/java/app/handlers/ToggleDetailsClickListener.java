/*
 * On a tap, runs HaberActivity's OpenInBrowserTask for this listener's image view and posts a
 * DismissAndHideRunnable of kind 0 to run 150 ms later.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.OpenInBrowserTask;

public final class ToggleDetailsClickListener implements View.OnClickListener {
    public final HaberActivity owner;
    public final AppCompatImageView view;

    @Override
    public final void onClick(View view) {
        HaberActivity activity = owner;
        AppCompatImageView imageView = this.view;
        // Taps are dropped while openInBrowserRunning is true. It is set before execution, so one tap
        // never starts the task twice.
        if (!activity.openInBrowserRunning) {
            // The task is created only on first use, bound to this listener's image view, and
            // stored on the activity; every later tap reuses that stored task.
            if (activity.openInBrowserTask == null) {
                activity.openInBrowserTask = new OpenInBrowserTask(activity, imageView);
            }
            activity.openInBrowserRunning = true;
            activity.openInBrowserTask.execute(null);
            DismissAndHideRunnable dismissAndHideRunnable = new DismissAndHideRunnable(activity, 0);
            // Posted only when the task was started; a tap dropped while the flag is set schedules
            // nothing.
            activity.handler.postDelayed(dismissAndHideRunnable, 150L);
        }
    }

    public ToggleDetailsClickListener(HaberActivity owner, AppCompatImageView view) {
        this.owner = owner;
        this.view = view;
    }
}
