package shared;

/** Stand-in for the Mobile Ads SDK's host-app info value, used by app.core.AppComponent. */
public final class HostInfo {
}
