package app.handlers;

import com.fenremex.habercepte.MainActivity;

public final class DrawerOpenRunnable implements Runnable {
    public final MainActivity owner;

    @Override
    public final void run() {
        // 8388611 is Gravity.START.
        owner.drawerLayout.closeDrawer(8388611);
    }

    public DrawerOpenRunnable(MainActivity owner) {
        this.owner = owner;
    }
}
