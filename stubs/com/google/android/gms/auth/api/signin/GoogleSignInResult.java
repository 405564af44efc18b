// Stand-in for Google Sign-In's GoogleSignInResult: the account (r, null when the sign-in failed)
// and the status (q).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public final class GoogleSignInResult {

    public final GoogleSignInAccount r;
    public final Status q;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.r = account;
        this.q = status;
    }
}
