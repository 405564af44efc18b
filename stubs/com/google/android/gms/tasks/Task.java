// Stand-in for Play services' Task.
package com.google.android.gms.tasks;

public abstract class Task<T> {

    public abstract boolean isSuccessful();

    public abstract T getResult();

    /** Runs the continuation on this task's result. */
    public Task onSuccessTask(SuccessContinuation continuation) {
        // This stub runs the continuation at once, even on a failed or unfinished task, whereas
        // Play services waits for success, runs it on the main thread and passes any failure on to
        // the returned task.
        return continuation.then(getResult());
    }
}
