/*
 * Makes the settings screen redraw its rows after preference values change elsewhere. It does this
 * by notifying the list adapter of the preference fragment in the settings container.
 */
package res;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SettingsActivity;

/**
 * Redraws the settings list after a change made outside it (the sign-in result).
 */
public class ResourceHelper {
    public final SettingsActivity activity;

    public ResourceHelper(SettingsActivity activity) {
        this.activity = activity;
    }

    public void refresh() {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.activitySettings_Container);
        // Returns without doing anything while the fragment is missing, and also while its list or
        // adapter has not been created yet.
        if (!(fragment instanceof PreferenceFragmentCompat))
            return;
        RecyclerView list = ((PreferenceFragmentCompat) fragment).getListView();
        if (list != null && list.getAdapter() != null)
            list.getAdapter().notifyDataSetChanged();
    }
}
