package app.core;

/** Stand-in for the Mobile Ads SDK's shared status provider, used by app.core.AppComponent. */
public interface StatusSource extends InstanceSource<Boolean> {
}
