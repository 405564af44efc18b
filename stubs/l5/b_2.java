// Stand-in for Play services' ObjectWrapper (obfuscated l5.b_2): wraps an object handed to the
// ads SDK.
package l5;

public final class b_2<T> {

    public final T value;

    public b_2(T value) {
        this.value = value;
    }
}
