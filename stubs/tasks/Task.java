package tasks;

/** Stand-in for Play services' Task: here every task is complete when it is made. */
public class Task<T> {

    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }

    /** Runs the continuation on this task's result (onSuccessTask). */
    public Task n(TopicSubscriber continuation) {
        return continuation.subscribe(result);
    }
}
