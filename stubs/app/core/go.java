// Stand-in for Google Mobile Ads' client registry (obfuscated app.core.go): go.f.b is the ad
// client factory.
package app.core;

public class go {

    public static final go f = new go();

    public final eo b = new eo();
}
