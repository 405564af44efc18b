// Stand-in for Google Sign-In's common helper (obfuscated x4.m_2): only its logger a is read.
package x4;

public final class m_2 {

    public static final g5.a_2 a = new g5.a_2("GoogleSignInCommon");
}
