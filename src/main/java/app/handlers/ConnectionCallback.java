package app.handlers;

import com.fenremex.habercepte.helpers.SimpleObjects;

/**
 * Keeps a target adapter and a kind; no methods are declared here.
 */
public final class ConnectionCallback implements r4.b_2.c_2 {
    public final int kind;
    public final Object target;

    public ConnectionCallback(SimpleObjects.ItemListAdapter target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
