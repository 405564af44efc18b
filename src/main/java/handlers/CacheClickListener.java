/*
 * Sets ApiClient's folder fields if needed, deletes the contents of the cache folder and of the
 * media cache folder when one exists, then reruns the shared CacheSizeTask on this thread so the
 * label shows the new size.
 */
package handlers;

import androidx.preference.Preference;

import com.fenremex.habercepte.SettingsActivity;
import com.fenremex.habercepte.helpers.ApiClient;

/**
 * Clears the app's cache folders (the contents, not the folders) and then updates the cache size
 * label with the same task that showed it.
 */
public final class CacheClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;
    public final CacheSizeTask task;

    public CacheClickListener(SettingsActivity.SettingsFragment fragment, CacheSizeTask task) {
        this.fragment = fragment;
        this.task = task;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // initDirs runs only while cacheDir is still null, which fills the folder fields on first
        // use.
        if (ApiClient.cacheDir == null)
            ApiClient.initDirs(fragment.requireContext());
        ApiClient.deleteRecursively(ApiClient.cacheDir);
        if (ApiClient.mediaCacheDir != null)
            ApiClient.deleteRecursively(ApiClient.mediaCacheDir);
        task.run();
        // Returning true marks the click as handled.
        return true;
    }
}
