// Stand-in for Google Mobile Ads' internal logger (obfuscated m4.h1_2).
package m4;

import android.util.Log;

public final class h1_2 {

    private static final String TAG = "Ads";

    public static void g(String message) {
        Log.i(TAG, message);
    }

    public static void h(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void k(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
