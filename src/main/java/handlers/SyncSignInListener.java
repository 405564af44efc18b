/*
 * Starts Google sign-in from a settings preference through the activity's signInLauncher. The
 * outcome goes to the callback that launcher was registered with; nothing comes back to this
 * method.
 */
package handlers;

import androidx.preference.Preference;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SettingsActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Starts Google sign-in; its result comes back to SettingsActivity's launcher
 * (SignInResultCallback).
 */
public final class SyncSignInListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment fragment;

    public SyncSignInListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity activity = fragment.getSettingsActivity();
        // If building or launching the sign-in intent throws, a toast is shown, and the click
        // still counts as handled.
        try {
            activity.signInLauncher.launch(GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent());
        } catch (Exception e) {
            activity.showToastWithDuration(R.string.action_intent_failed, 1);
        }
        return true;
    }
}
