/*
 * Runs on the calling thread, so both folders are walked there before the label is set.
 */
package handlers;

import android.content.Context;

import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.ui.common.LabelPreference;

import java.io.File;
import java.util.Locale;

/**
 * Measures the app's cache folders (the internal cache and, when it differs, the external media
 * cache) and shows the size in MB, in the given locale, as the preference's label.
 */
public final class CacheSizeTask implements Runnable {
    public final Locale locale;
    public final LabelPreference preference;

    public CacheSizeTask(Locale locale, LabelPreference preference) {
        this.locale = locale;
        this.preference = preference;
    }

    @Override
    public final void run() {
        Context context = preference.getContext();
        if (ApiClient.cacheDir == null)
            ApiClient.initDirs(context);
        long size = ApiClient.folderSize(ApiClient.cacheDir);
        File mediaCacheDir = ApiClient.mediaCacheDir;
        // The equals check stops one folder from being counted twice when both fields point to it.
        if (mediaCacheDir != null && !mediaCacheDir.equals(ApiClient.cacheDir))
            size += ApiClient.folderSize(mediaCacheDir);
        // Dividing by 1048576 turns bytes into mebibytes; for example, 3,145,728 bytes shows as
        // 3.00 MB, and the locale picks the decimal separator.
        String text = String.format(locale, "%.2f MB", size / 1048576.0);
        // Like the version label: the field for a row not bound yet, the view for a bound one.
        preference.labelText = text;
        if (preference.labelTextView != null)
            preference.labelTextView.setText(text);
    }
}
