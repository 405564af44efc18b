// Stand-in for Google Mobile Ads' mediation adapter creator (obfuscated app.core.k10).
package app.core;

public class k10 {
}
