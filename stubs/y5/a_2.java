// Stand-in for Play services' FusedLocationProviderClient (obfuscated y5.a_2).
package y5;

import android.app.Activity;

public class a_2 extends b5.c_2 {

    public a_2(Activity activity) {
        super(activity);
    }
}
