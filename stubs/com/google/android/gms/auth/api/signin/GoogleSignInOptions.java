// Stand-in for Google Sign-In's options: only the default sign-in options.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    /**
     * Only the default options exist in this stub, while Google Sign-In also has a Builder for
     * requesting the e-mail address, an ID token and extra scopes.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
