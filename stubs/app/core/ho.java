// Stand-in for Google Mobile Ads' flag reader holder (obfuscated app.core.ho): ho.d.c.a(flag)
// reads a flag's value.
package app.core;

public class ho {

    public static final ho d = new ho();

    public final FlagReader c = new FlagReader();

    public static class FlagReader {
        public <T> T a(wr<T> flag) {
            return flag.defaultValue;
        }
    }
}
