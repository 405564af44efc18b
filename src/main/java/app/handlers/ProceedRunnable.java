/*
 * Gets its SplashActivity from the ServerStatusTask it holds, and when run moves from the splash
 * to the main screen in one step.
 */
package app.handlers;

import android.content.Intent;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.SplashActivity;

/**
 * Leaves the splash: starts MainActivity with the splash intent's extras (so a notification's
 * news item reaches it), then finishes the splash.
 */
public final class ProceedRunnable implements Runnable {

    public final int kind;
    public final ServerStatusTask task;

    public ProceedRunnable(ServerStatusTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SplashActivity activity = task.activity;
        // putExtras copies every extra of the splash's own intent into the new intent, whatever
        // those extras are.
        activity.startActivity(new Intent(activity, MainActivity.class).putExtras(activity.getIntent()));
        // Finishing takes the splash off the back stack, so pressing back in MainActivity does not
        // return to it.
        activity.finish();
    }
}
