// Stand-in for Play services' TaskApiCall (obfuscated c5.l_2) and its Builder (a_2): a is the
// remote call to run, d its method key.
package c5;

import app.core.i00;

public class l_2 {

    public final i00 a;
    public final int d;

    public l_2(i00 call, int methodKey) {
        this.a = call;
        this.d = methodKey;
    }

    public static class a_2<A, R> {
        public i00 a;
        public int d;

        public l_2 a() {
            if (a == null) throw new IllegalArgumentException("execute parameter required");
            return new l_2(a, d);
        }
    }
}
