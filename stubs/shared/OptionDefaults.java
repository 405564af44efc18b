package shared;

import app.core.OptionSource;

/** Stand-in for the Mobile Ads SDK's preference-option default, used by app.core.AppComponent. */
public final class OptionDefaults {
    public static final OptionSource prefsOptions = () -> false;
}
