package signals;

/** Stand-in for the Mobile Ads SDK's signal client, used by app.core.AppComponent. */
public final class SignalClient {
}
