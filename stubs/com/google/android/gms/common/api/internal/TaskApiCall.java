// Stand-in for Play services' TaskApiCall and its Builder: a is the remote call to run, d its
// method key.
package com.google.android.gms.common.api.internal;

import app.core.i00;

public class TaskApiCall {

    public final i00 a;
    public final int d;

    public TaskApiCall(i00 call, int methodKey) {
        this.a = call;
        this.d = methodKey;
    }

    public static class Builder<A, R> {
        public i00 a;
        public int d;

        public TaskApiCall a() {
            if (a == null) throw new IllegalArgumentException("execute parameter required");
            return new TaskApiCall(a, d);
        }
    }
}
