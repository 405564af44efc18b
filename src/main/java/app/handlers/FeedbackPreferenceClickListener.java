/*
 * Handles clicks on the feedback preference in settings. Every click posts a SettingsResetRunnable
 * of kind 1 to run 500 ms later, and the mail chooser for the store email opens only when
 * feedbackTapped is already true from an earlier click.
 */
package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.preference.Preference;

import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SettingsActivity;

import java.util.Objects;

public final class FeedbackPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsActivity.SettingsFragment owner;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsActivity.SettingsFragment fragment = owner;
        Objects.requireNonNull(fragment);
        // new Handler() binds to the calling thread's Looper, so this has to run on a thread that
        // has one, such as the main thread that delivers preference clicks.
        new Handler().postDelayed(new SettingsResetRunnable(fragment, 1), 500L);
        // While feedbackTapped is false, a click only sets it. The mail chooser opens on a later
        // click unless the flag is cleared in between.
        if (fragment.feedbackTapped) {
            try {
                // The mailto URI carries the store_email string as its address, and the subject is
                // added as an extra.
                Uri uri = Uri.fromParts("mailto", fragment.getString(R.string.store_email), "");
                Intent intent = new Intent("android.intent.action.SENDTO", uri);
                intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.settings_preference_feedback_subject));
                fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.choose_mail_app_intent_title)));
            } catch (Exception e) {
                // Any exception while building or starting the chooser, for example when no app
                // can handle it, shows the action_intent_failed toast instead of crashing.
                fragment.getSettingsActivity().showToastWithDuration(R.string.action_intent_failed, 1);
            }
        }
        fragment.feedbackTapped = true;
        // Returning true reports the click as handled.
        return true;
    }

    public FeedbackPreferenceClickListener(SettingsActivity.SettingsFragment owner) {
        this.owner = owner;
    }
}
