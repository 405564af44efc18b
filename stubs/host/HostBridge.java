package host;

/** Stand-in for the Mobile Ads SDK's host bridge, used by app.core.AppComponent. */
public final class HostBridge {
}
