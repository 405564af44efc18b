package s0;

import android.view.Gravity;

import com.fenremex.habercepte.MainActivity;

/**
 * Posted after MainActivity's "add source" row was tapped. Kind 1 closes the drawer.
 */
public final class e_2 implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public e_2(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.activity.drawerLayout.closeDrawer(Gravity.START);
        }
    }
}
