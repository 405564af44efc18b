package runtime;

import java.time.Clock;

import app.core.CoreSource;

/** Stand-in for the Mobile Ads SDK's shared clock default, used by app.core.AppComponent. */
public final class RuntimeDefaults {
    public static final CoreSource coreSource = Clock::systemDefaultZone;
}
