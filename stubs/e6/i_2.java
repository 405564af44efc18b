// Stand-in for Play services' Task (obfuscated e6.i_2): m() isSuccessful, i() getResult.
package e6;

public abstract class i_2<T> {

    public abstract boolean m();

    public abstract T i();
}
