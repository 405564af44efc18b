// Stand-in for Play services' GoogleApi: c(kind, call) runs an API call and returns its task.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import e6.y_2;

public class GoogleApi {

    public final Context context;

    public GoogleApi(Context context) {
        this.context = context;
    }

    /**
     * In this stub the call runs at once on the caller's thread and kind is ignored, whereas Play
     * services hands the call to its service connection and completes the task later.
     */
    public <T> Task<T> c(int kind, TaskApiCall call) {
        y_2<T> task = new y_2<>();
        call.a.run(task);
        return task;
    }
}
