package shared;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's thread-factory default, used by app.core.AppComponent. */
public final class ThreadDefaults {
    public static final InstanceSource<ThreadFactory> threadFactorySource = Executors::defaultThreadFactory;
}
