// Stand-in for Play services' SuccessContinuation: gets a task's result, gives a new task.
package com.google.android.gms.tasks;

public interface SuccessContinuation {
    Task then(Object result);
}
