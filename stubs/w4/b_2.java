// Stand-in for Google Sign-In's GoogleSignInResult (obfuscated w4.b_2): the account (r, null when
// the sign-in failed) and the status (q).
package w4;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {

    public final GoogleSignInAccount r;
    public final Status q;

    public b_2(GoogleSignInAccount account, Status status) {
        this.r = account;
        this.q = status;
    }
}
