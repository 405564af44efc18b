// Stand-in for Google Mobile Ads' VideoOptions (obfuscated f4.p) and its Builder (a_2; a =
// start muted).
package f4;

public final class p {

    public final boolean startMuted;

    public p(a_2 builder) {
        this.startMuted = builder.a;
    }

    public static final class a_2 {
        public boolean a = true;
    }
}
