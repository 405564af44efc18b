/*
 * Restarts the settings activity whenever the watched preference changes and returns true so the
 * change is accepted.
 */
package app.handlers;

import androidx.preference.Preference;

import com.fenremex.habercepte.SettingsActivity;

public final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsActivity.SettingsFragment owner;

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsActivity.SettingsFragment fragment = owner;
        // The restart is requested inside the callback, before the framework stores the new value
        // after this returns true.
        fragment.getSettingsActivity().restartActivity();
        return true;
    }

    public PreferenceChangeListener(SettingsActivity.SettingsFragment owner) {
        this.owner = owner;
    }
}
