// Stand-in for a Google Mobile Ads feature flag (obfuscated app.core.wr): a name and its value.
package app.core;

public class wr<T> {

    public final String name;
    public final T defaultValue;

    public wr(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
