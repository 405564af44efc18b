/*
 * Runnable that does one of two things by kind. Kind 0 reloads a KaynakActivity's source list; any
 * other kind walks from a SourceViewHolder to its adapter's MainActivity and reports a data change
 * on that activity's source adapter.
 */
package app.handlers;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.MainActivity;

public final class ActivityActionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public ActivityActionRunnable(Object any, int kind) {
        super();
        this.kind = kind;
        this.target = any;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                KaynakActivity kaynakActivity = (KaynakActivity) this.target;
                kaynakActivity.loadSources();
                return;
            default:
                // In this branch target must be a SourceViewHolder, and the refresh goes through
                // mainActivity.getSourceAdapter() rather than through sAdapter.
                MainActivity.SourceAdapter.SourceViewHolder sView = (MainActivity.SourceAdapter.SourceViewHolder) this.target;
                MainActivity.SourceAdapter sAdapter = sView.adapter;
                MainActivity mainActivity = sAdapter.activity;
                MainActivity mainInstance = MainActivity.instance;
                mainActivity.getSourceAdapter().notifyDataSetChanged();
                return;
        }
    }
}
