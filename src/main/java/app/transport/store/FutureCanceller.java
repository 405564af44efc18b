package app.transport.store;

import java.util.concurrent.ScheduledFuture;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class FutureCanceller implements OnCompleteListener {

    public final Object future;

    public FutureCanceller(Object scheduledFuture) {
        this.future = scheduledFuture;
    }

    /**
     * Completing the task cancels the scheduled future but does not interrupt a run already in
     * progress.
     */
    @Override
    public void onComplete(Task task) {
        ScheduledFuture scheduledFuture = (ScheduledFuture) this.future;
        boolean mayInterruptIfRunning = false;
        scheduledFuture.cancel(mayInterruptIfRunning);
    }
}
