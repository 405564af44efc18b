package runtime;

import android.os.HandlerThread;

import app.core.ExceptionReporter;

/** Stand-in for the Mobile Ads SDK's service registry (background looper, crash reporter), used by app.core. */
public final class AppServices {
    public static final AppServices instance = new AppServices();

    public final HandlerThread looperSource = new HandlerThread("AdsServices");
    public final ExceptionReporter exceptionReporter = new ExceptionReporter();

    private AppServices() {
        looperSource.setDaemon(true);
        looperSource.start();
    }
}
