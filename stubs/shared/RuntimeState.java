package shared;

import app.core.FlagSource;
import app.core.InstanceSource;
import app.core.SignalSettings;

/** Stand-in for the Mobile Ads SDK's runtime state and its defaults, used by app.core.AppComponent. */
public final class RuntimeState {
    public static final FlagSource prefsFlags = () -> false;
    public static final InstanceSource<SignalSettings> signalSettingsSource = SignalSettings::new;
}
