/*
 * Click handler that, by kind, posts a delayed runnable to the owning activity's handler. Kind 0
 * opens the source screen from a HaberActivity after 150 ms, and any other kind opens history from
 * a MainActivity after 100 ms.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.MainActivity;

import java.util.Objects;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * owner must be a HaberActivity when kind is 0 and a MainActivity otherwise, or the cast in
     * onClick throws ClassCastException.
     */
    public ActionClickListener(BaseActivity activity, int i) {
        super();
        this.kind = i;
        this.owner = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                HaberActivity habActivity = (HaberActivity) this.owner;
                int n = HaberActivity.contentWidth;
                // requireNonNull makes a null owner fail here with NullPointerException before any
                // runnable is built or posted.
                Objects.requireNonNull(habActivity);
                KaynakOpenRunnable kaynOpen = new KaynakOpenRunnable(habActivity);
                habActivity.handler.postDelayed(kaynOpen, 150L);
                break;
            default:
                MainActivity mainActivity = (MainActivity) this.owner;
                MainActivity mainInstance = MainActivity.instance;
                Objects.requireNonNull(mainActivity);

                HistoryOpenRunnable historyOpen = new HistoryOpenRunnable(mainActivity);
                mainActivity.handler.postDelayed(historyOpen, 100L);
                break;
        }
    }
}
