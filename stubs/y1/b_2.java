// Stand-in for Google Mobile Ads' InitializationStatus (obfuscated y1.b_2) of a settings manager.
package y1;

import app.core.uq;

public final class b_2 {

    public final uq manager;
    public final int state;

    public b_2(uq manager, int state) {
        this.manager = manager;
        this.state = state;
    }
}
