package app.core;

import android.content.Context;

/** Stand-in for the Mobile Ads SDK's crash reporter, used by app.core.RemoteUrlClientTask and RunnableTask. */
public final class ExceptionReporter {
    public Context context;
    public Object versionInfo;

    public void reportException(Throwable error, String label) {
        ReporterFactory.create(context, versionInfo).report(error, label);
    }
}
