// Stand-in for Google Mobile Ads' mediation adapter registry (obfuscated app.core.h10): b is the
// shared instance, a(Context, String) records the application context.
package app.core;

import android.content.Context;

public class h10 {

    public static h10 b;

    public Context context;
    public String appId;

    public h10() {
    }

    public void a(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
