package shared;

import app.core.InstanceSource;
import app.core.StatusSource;
import client.ThreadPool;

/** Stand-in for the Mobile Ads SDK's client defaults, used by app.core.AppComponent. */
public final class ClientDefaults {
    public static final StatusSource statusSource = () -> true;
    public static final InstanceSource<ThreadPool> threadPoolSource = ThreadPool::new;
}
