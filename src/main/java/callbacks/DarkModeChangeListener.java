/*
 * Ties the enabled state of two other preferences to the pending value of the dark mode switch
 * each time that switch changes.
 */
package callbacks;

import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.fenremex.habercepte.SettingsActivity;

/**
 * Dark mode switch: with dark mode on, the WebView dark mode switch becomes usable and the theme
 * list does not (dark mode overrides the theme); off, the other way round. The change itself is
 * applied when the settings screen closes.
 */
public final class DarkModeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final SwitchPreferenceCompat darkModeWebView;

    public DarkModeChangeListener(SettingsActivity.SettingsFragment fragment, SwitchPreferenceCompat darkModeWebView) {
        this.fragment = fragment;
        this.darkModeWebView = darkModeWebView;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue holds the switch's new state; any value that is not a Boolean would make this
        // cast throw.
        boolean darkMode = (Boolean) newValue;
        darkModeWebView.setEnabled(darkMode);
        Preference theme = fragment.findPreference("theme");
        // The step is skipped when the screen has no preference with the key theme.
        if (theme != null)
            theme.setEnabled(!darkMode);
        // Returning true lets the switch store its new value.
        return true;
    }
}
