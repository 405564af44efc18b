// Stand-in for Google Mobile Ads' ad client factory (obfuscated app.core.eo).
package app.core;

public class eo {
}
