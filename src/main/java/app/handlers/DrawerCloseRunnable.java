/*
 * When run, closes the drawer at the start edge of MainActivity's drawerLayout, so the close can
 * be posted to run later.
 */
package app.handlers;

import com.fenremex.habercepte.MainActivity;

public final class DrawerCloseRunnable implements Runnable {
    public final MainActivity owner;

    @Override
    public final void run() {
        owner.drawerLayout.closeDrawer(android.view.Gravity.START);
    }

    public DrawerCloseRunnable(MainActivity owner) {
        this.owner = owner;
    }
}
