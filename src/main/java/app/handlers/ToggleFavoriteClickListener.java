/*
 * Handles a tap on a source row's toggle button in KaynakActivity. It reads the button's checked
 * state and saves it as that source's favorite state through PreferenceHelper. It applies the same
 * state as the source's notification setting, redraws the row and restarts a 150 ms countdown for
 * the adapter's refreshRunnable.
 */
package app.handlers;

import android.view.View;

import androidx.appcompat.widget.AppCompatToggleButton;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Objects;

import app.utils.PreferenceHelper;

public final class ToggleFavoriteClickListener implements View.OnClickListener {
    public final KaynakActivity.SourceAdapter.SourceViewHolder owner;

    @Override
    public final void onClick(View view) {
        KaynakActivity.SourceAdapter.SourceViewHolder holder = owner;
        int adapterPosition = holder.getAdapterPosition();
        // -1 means the row is not bound to a position, so the tap is ignored.
        if (adapterPosition != -1) {
            SimpleObjects.SourceInfo info = (SimpleObjects.SourceInfo) holder.adapter.getItem(adapterPosition);
            // The clicked view is the toggle itself, and a compound button flips its checked state
            // before click listeners run, so this is the new state.
            boolean enabled = ((AppCompatToggleButton) view).isChecked();
            KaynakActivity.SourceAdapter kaynakAdapter = holder.adapter;
            int id = info.id;
            KaynakActivity activity = kaynakAdapter.activity;
            Objects.requireNonNull(activity);
            // The preference is saved first and its return kept as favoriteIds, then the
            // adapter's copy is updated.
            activity.favoriteIds = PreferenceHelper.toggleFavoriteSource(activity, id, enabled);
            // The notification setting is set to the same value as the favorite, so checking the
            // toggle turns both on.
            KaynakActivity.SourceAdapter.setNotification(holder.adapter, info.id, enabled);
            holder.adapter.activity.getAdapter().notifyItemChanged(adapterPosition);
            // Removing before posting leaves at most one pending refreshRunnable: rapid taps push
            // it back, so it runs once, 150 ms after the last tap.
            holder.adapter.activity.handler.removeCallbacks(holder.adapter.refreshRunnable);
            holder.adapter.activity.handler.postDelayed(holder.adapter.refreshRunnable, 150L);
        }
    }

    public ToggleFavoriteClickListener(KaynakActivity.SourceAdapter.SourceViewHolder owner) {
        this.owner = owner;
    }
}
