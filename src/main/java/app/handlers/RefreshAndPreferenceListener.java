/*
 * Serves as the listener for two screens. As MainActivity's pull-to-refresh listener it reloads
 * news, and as a settings preference click listener it opens the system display settings.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.SettingsActivity;

public final class RefreshAndPreferenceListener implements SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener {
    /**
     * owner must be a MainActivity for refresh and a SettingsFragment for preference clicks, or
     * the cast throws.
     */
    public final Object owner;

    public RefreshAndPreferenceListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        MainActivity mainActivity = (MainActivity) this.owner;
        mainActivity.swipeRefreshLayout.setEnabled(false);
        // The layout stays disabled during the load. The first argument is true when the list
        // already has items, and MainRefreshCallback receives the outcome.
        mainActivity.loadNews(mainActivity.getNewsAdapter().getItemCount() > 0, false, new MainRefreshCallback(mainActivity));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment prefFrag = (SettingsActivity.SettingsFragment) this.owner;
        Context thisContext = prefFrag.requireContext();
        Intent atIntent = new Intent();
        // This action string is the value of Settings.ACTION_DISPLAY_SETTINGS.
        atIntent.setAction("android.settings.DISPLAY_SETTINGS");
        thisContext.startActivity(atIntent);
        return true;
    }
}
