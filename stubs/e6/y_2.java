// Stand-in for Play services' task implementation (obfuscated e6.y_2): b queues completion
// listeners (b.a adds one), t() tells the queued ones once the task is complete.
package e6;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class y_2<T> extends Task<T> {

    public final ListenerQueue<T> b = new ListenerQueue<>();

    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized void setResult(T result) {
        this.result = result;
        this.complete = true;
        t();
    }

    public synchronized void setException(Exception exception) {
        this.exception = exception;
        this.complete = true;
        t();
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** Tells the queued listeners, if the task is complete. */
    public void t() {
        if (isComplete()) b.flush(this);
    }

    public static final class ListenerQueue<T> {

        private final List<q_2<T>> queue = new ArrayList<>();

        public synchronized void a(q_2<T> listener) {
            queue.add(listener);
        }

        void flush(Task<T> task) {
            List<q_2<T>> pending;
            synchronized (this) {
                pending = new ArrayList<>(queue);
                queue.clear();
            }
            for (q_2<T> listener : pending) listener.a(task);
        }
    }
}
