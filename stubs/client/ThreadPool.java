package client;

/** Stand-in for the Mobile Ads SDK's client thread pool, used by app.core.AppComponent. */
public final class ThreadPool {
}
