package app.core;

/** Stand-in for the Mobile Ads SDK's shared option provider, used by app.core.AppComponent. */
public interface OptionSource extends InstanceSource<Boolean> {
}
