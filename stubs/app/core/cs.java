// Stand-in for Google Mobile Ads' feature flags (obfuscated app.core.cs). c(Context) loads them;
// n3 says whether the SDK's initialization functionality is available.
package app.core;

import android.content.Context;

public class cs {

    public static final wr<Boolean> n3 = new wr<>("initialization_available", Boolean.TRUE);

    public static boolean loaded;

    public static void c(Context context) {
        loaded = true;
    }
}
