package app.transport.store;

import java.util.concurrent.ScheduledFuture;

import tasks.FutureListener;
import tasks.Task;

public final class FutureCanceller implements FutureListener {

    public final Object future;

    public FutureCanceller(Object scheduledFuture) {
        this.future = scheduledFuture;
    }

    /**
     * Cancelling the task cancels the scheduled future but does not interrupt a run already in
     * progress.
     */
    @Override
    public void onCancelled(Task task) {
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.future;
        boolean mayInterruptIfRunning = false;
        scheduledFuture.cancel(mayInterruptIfRunning);
    }
}
