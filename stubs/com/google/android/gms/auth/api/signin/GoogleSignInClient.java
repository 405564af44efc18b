// Stand-in for Google Sign-In's client: getSignInIntent is a plain intent with the sign-in
// action, addressed to this app; the result (RESULT_OK with the extras "googleSignInAccount" and
// "googleSignInStatus") comes back to whoever started it for a result.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public class GoogleSignInClient {

    public final Context context;
    public final GoogleSignInOptions options;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName());
    }
}
