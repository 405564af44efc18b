/*
 * Handles a tap on a source row in MainActivity. It toggles the row's source id in the activity's
 * hiddenSourceTypes collection and then schedules the holder's labelUpdater on the activity's
 * handler, so the shared collection and the delayed update work together.
 */
package app.handlers;

import android.view.View;

import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

public final class ExpandClickListener implements View.OnClickListener {
    public final MainActivity.SourceAdapter.SourceViewHolder owner;

    @Override
    public final void onClick(View view) {
        MainActivity.SourceAdapter.SourceViewHolder holder = owner;
        // The position is read when the tap happens, not when the row was bound, so the item
        // fetched matches the row's current place in the list.
        int adapterPosition = holder.getAdapterPosition();
        // -1 means the holder is no longer bound to a position, so the tap is ignored.
        if (adapterPosition != -1) {
            // The cast assumes every item in this adapter is a SourceInfo.
            SimpleObjects.SourceInfo info = (SimpleObjects.SourceInfo) holder.adapter.getItem(adapterPosition);
            // Toggles the id's membership in hiddenSourceTypes.
            if (holder.adapter.activity.hiddenSourceTypes.contains(Integer.valueOf(info.id))) {
                // Boxing the id with Integer.valueOf picks remove(Object), so the id value itself
                // is removed, not an element at that index.
                holder.adapter.activity.hiddenSourceTypes.remove(
                        Integer.valueOf(info.id));
            } else {
                holder.adapter.activity.hiddenSourceTypes.add(Integer.valueOf(info.id));
            }
            // Removing first collapses taps within 100 ms into one labelUpdater run.
            holder.adapter.activity.handler.removeCallbacks(holder.labelUpdater);
            holder.adapter.activity.handler.postDelayed(holder.labelUpdater, 100L);
        }
    }

    public ExpandClickListener(MainActivity.SourceAdapter.SourceViewHolder owner) {
        this.owner = owner;
    }
}
