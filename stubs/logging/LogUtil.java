package logging;

import android.util.Log;

/** Stand-in for the Mobile Ads SDK's log helper, used by app.core.RemoteUrlClientTask and RunnableTask. */
public final class LogUtil {
    public static void warn(String message) { Log.w("Ads", message); }

    public static void error(String message, Throwable error) { Log.e("Ads", message, error); }
}
