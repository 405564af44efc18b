// Stand-in for Play services' ApiExceptionUtil (obfuscated a6.r0_2): a(status) is fromStatus, the
// exception a failed task carries.
package a6;

import com.google.android.gms.common.api.Status;

public final class r0_2 {

    public static Exception a(Status status) {
        return new Exception(status.statusCode + ": sign-in failed");
    }
}
