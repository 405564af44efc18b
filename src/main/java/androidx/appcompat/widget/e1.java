package androidx.appcompat.widget;

import android.content.Intent;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.MainActivity;

/**
 * The project's own deferred action (it only lives in this package). Kind 1 closes HaberActivity's
 * bottom menu; kind 2 opens the history screen from MainActivity.
 */
public final class e1 implements Runnable {
    public final Object target;
    public final int kind;

    public e1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                ((HaberActivity) this.target).bottomMenu.dismiss();
                break;
            case 2:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.startActivity(new Intent(mainActivity, HistoryActivity.class));
                break;
        }
    }
}
