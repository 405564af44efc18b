// Stand-in for Play services' ApiExceptionUtil: fromStatus gives the exception a failed task
// carries.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {

    public static Exception fromStatus(Status status) {
        // This stub gives a plain Exception that keeps only the code in its message, whereas Play
        // services gives an ApiException carrying the whole Status, or a ResolvableApiException
        // when the status has a resolution.
        return new Exception(status.statusCode + ": sign-in failed");
    }
}
