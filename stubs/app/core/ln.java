// Stand-in for Google Mobile Ads' ad request parcel converter (obfuscated app.core.ln); ln.a is
// the shared instance an AdLoader is built with.
package app.core;

public class ln {

    public static final ln a = new ln();
}
