package shared;

import java.util.concurrent.Executor;

import app.core.InstanceSource;

/** Stand-in for the Mobile Ads SDK's platform module and its executor default, used by app.core.AppComponent. */
public final class PlatformModule {
    public static final InstanceSource<Executor> executorSource = () -> Runnable::run;
}
