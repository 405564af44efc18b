// Stand-in for Play services' tagged Logger (obfuscated g5.a_2); nothing is logged through it here.
package g5;

public final class a_2 {

    public final String tag;

    public a_2(String tag) {
        this.tag = tag;
    }
}
