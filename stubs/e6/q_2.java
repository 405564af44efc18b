// Stand-in for Play services' queued completion listener (obfuscated e6.q_2): tells its listener,
// on its executor, that a task has completed.
package e6;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class q_2<T> {

    public final Executor executor;
    public final OnCompleteListener<T> listener;

    public q_2(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
