// Stand-in for Play services' Tasks: both give a task that is already complete.
package com.google.android.gms.tasks;

import e6.y_2;

public final class Tasks {

    public static <T> Task<T> forResult(T result) {
        y_2<T> task = new y_2<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception exception) {
        y_2<T> task = new y_2<>();
        task.setException(exception);
        return task;
    }
}
