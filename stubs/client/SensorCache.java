package client;

/** Stand-in for the Mobile Ads SDK's sensor cache, used by app.core.AppComponent. */
public final class SensorCache {
}
