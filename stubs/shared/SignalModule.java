package shared;

/** Stand-in for the Mobile Ads SDK's signal module, used by app.core.AppComponent. */
public final class SignalModule {
}
