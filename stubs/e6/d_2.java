// Stand-in for Play services' OnCompleteListener (obfuscated e6.d_2): d(task) is onComplete.
package e6;

public interface d_2<T> {

    void d(i_2<T> task);
}
