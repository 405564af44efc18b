/*
 * Click handler whose role depends on kind. With kind 0 the target is a KaynakActivity source row,
 * and a click toggles whether that source's id counts as notifying, then redraws the row. With any
 * other kind the target is MainActivity: the click schedules a DrawerCloseRunnable 100 ms later
 * and starts KaynakActivity only if DataCache's source map is non-empty.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Objects;

public final class KindClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public KindClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    // Kind 0 flips a source's notification state. Any other kind opens KaynakActivity
                    // from MainActivity.
                    KaynakActivity.SourceAdapter.SourceViewHolder holder = (KaynakActivity.SourceAdapter.SourceViewHolder) target;
                    int adapterPosition = holder.getAdapterPosition();
                    // -1 means the row has no current adapter position, so the click is ignored.
                    if (adapterPosition != -1) {
                        SimpleObjects.SourceInfo info = (SimpleObjects.SourceInfo) holder.adapter.getItem(adapterPosition);
                        boolean notifying = holder.adapter.activity.alarmIds.contains(info.id);
                        // The new state is the inverse of the id's current membership in
                        // alarmIds, the notification ids.
                        KaynakActivity.SourceAdapter.setNotification(holder.adapter, info.id, !notifying);
                        // Rebinds only the tapped row so it shows the new state.
                        holder.adapter.activity.getAdapter().notifyItemChanged(adapterPosition);
                    }
                    return;
                }
            default:
                {
                    MainActivity activity = (MainActivity) target;
                    Objects.requireNonNull(activity);
                    DrawerCloseRunnable delayedTask = new DrawerCloseRunnable(activity);
                    // The drawer close is posted before the size check, so it runs even when the
                    // source map is empty and nothing is started.
                    activity.handler.postDelayed(delayedTask, 100L);
                    if (DataCache.getSourceMap(activity).size() != 0) {
                        activity.startActivity(new Intent(activity, KaynakActivity.class));
                    }
                    return;
                }
        }
    }
}
