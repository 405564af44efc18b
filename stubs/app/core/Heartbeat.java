package app.core;

/** Stand-in for a Mobile Ads SDK value supplied by a shared default, used by app.core.AppComponent. */
public final class Heartbeat {
}
