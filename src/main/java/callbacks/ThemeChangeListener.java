/*
 * On every theme change, restarts the settings screen through the owning SettingsActivity and
 * still returns true, so the new value is kept.
 */
package callbacks;

import androidx.preference.Preference;

import com.fenremex.habercepte.SettingsActivity;

/**
 * Theme list: accepts the new theme and reopens the settings screen so it shows in that theme at
 * once (the closing screen's onDestroy then restarts the main screen in it).
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;

    public ThemeChangeListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The restart is requested before true is returned and the value is stored.
        fragment.getSettingsActivity().restartActivity();
        return true;
    }
}
