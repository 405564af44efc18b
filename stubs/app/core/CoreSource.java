package app.core;

import java.time.Clock;

/** Stand-in for the Mobile Ads SDK's shared clock provider, used by app.core.AppComponent. */
public interface CoreSource extends InstanceSource<Clock> {
}
