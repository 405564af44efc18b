package app.core;

/** Stand-in for the Mobile Ads SDK's shared flag provider, used by app.core.AppComponent. */
public interface FlagSource extends InstanceSource<Boolean> {
}
