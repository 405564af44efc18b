// Stand-in for Play services' queued completion listener (obfuscated e6.q_2): tells its listener,
// on its executor, that a task has completed.
package e6;

import java.util.concurrent.Executor;

public final class q_2<T> {

    public final Executor executor;
    public final d_2<T> listener;

    public q_2(Executor executor, d_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(final i_2<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.d(task);
            }
        });
    }
}
