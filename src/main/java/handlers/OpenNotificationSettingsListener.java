/*
 * Handles a tap on a settings preference by sending the user to the system screen for this app's
 * notifications. The package name the intent needs is read from the fragment's context at the
 * moment of the tap.
 */
package handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.preference.Preference;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SettingsActivity;

/**
 * Opens the system notification settings of this app (the app details screen before Android 8).
 */
public final class OpenNotificationSettingsListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public OpenNotificationSettingsListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String packageName = fragment.requireContext().getPackageName();
        Intent intent;
        // Android 8 added a screen just for an app's notification settings. Older versions only
        // offer the app details screen, which is reached with a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        // On a device without a matching settings screen the start throws; the user then sees a
        // short toast instead of a crash.
        try {
            fragment.startActivity(intent);
        } catch (Exception e) {
            fragment.getSettingsActivity().showToastWithDuration(R.string.action_intent_failed, 1);
        }
        // True marks the click as handled whether or not the screen opened.
        return true;
    }
}
