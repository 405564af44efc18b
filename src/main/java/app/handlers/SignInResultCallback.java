/*
 * Handles the result of the Google sign-in screen launched from SettingsActivity. For RESULT_OK it
 * rebuilds a GoogleSignInResult from the googleSignInStatus and googleSignInAccount extras of the
 * returned intent. It then reads the account through a completed task. When parsing returns
 * normally, and for every other result code, it finishes with a call to the activity's
 * resourceHelper.refresh().
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Tasks;
import com.fenremex.habercepte.SettingsActivity;

import java.util.Objects;

public final class SignInResultCallback implements ActivityResultCallback {
    public final SettingsActivity owner;

    @Override
    public final void onActivityResult(Object result) {
        SettingsActivity settingsActivity = owner;
        ActivityResult activityResult = (ActivityResult) result;
        Objects.requireNonNull(settingsActivity);
        // Any result code other than RESULT_OK skips parsing and goes straight to the
        // refresh.
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            GoogleSignInResult signInResult;
            // A result without an intent is treated as a result with no account, with Status.x.
            if (data == null) {
                signInResult = new GoogleSignInResult(null, Status.x);
            } else {
                Status status = (Status) data.getParcelableExtra("googleSignInStatus");
                GoogleSignInAccount signedInAccount = (GoogleSignInAccount) data.getParcelableExtra("googleSignInAccount");
                if (signedInAccount == null) {
                    // A missing status extra also falls back to Status.x; when an account is
                    // present, Status.v is used whatever the status extra says.
                    signInResult = new GoogleSignInResult(null, status == null ? Status.x : status);
                } else {
                    signInResult = new GoogleSignInResult(signedInAccount, Status.v);
                }
            }
            GoogleSignInAccount account = signInResult.r;
            // Unwraps the signed-in account from the result task.
            GoogleSignInAccount resultAccount = (GoogleSignInAccount) (signInResult.q.u() && account != null
                    ? Tasks.forResult(account)
                    : Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.q))).getResult();
        }
        settingsActivity.resourceHelper.refresh();
    }

    public SignInResultCallback(SettingsActivity owner) {
        this.owner = owner;
    }
}
