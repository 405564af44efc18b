/*
 * Opens KaynakHaberActivity for a tapped source row in KaynakActivity's list and passes that row's
 * SourceInfo. Taps on unbound rows, on rows with a negative id, and on active rows are ignored.
 */
package app.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.fenremex.habercepte.KaynakActivity;
import com.fenremex.habercepte.KaynakHaberActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Objects;

public final class OpenSourceNewsClickListener implements View.OnClickListener {
    public final KaynakActivity.SourceAdapter.SourceViewHolder owner;

    @Override
    public final void onClick(View view) {
        KaynakActivity.SourceAdapter.SourceViewHolder holder = owner;
        int adapterPosition = holder.getAdapterPosition();
        // -1 means the row is unbound, so the tap is ignored.
        if (adapterPosition != -1) {
            // The cast assumes every item in the adapter is a SourceInfo.
            SimpleObjects.SourceInfo info = (SimpleObjects.SourceInfo) holder.adapter.getItem(adapterPosition);
            // Only rows with a non-negative id and active false open a screen; others ignore the
            // tap.
            if (info.id >= 0 && !info.active) {
                SearchView searchView = holder.adapter.activity.searchView;
                // An expanded search view loses focus before the screen changes; an iconified one
                // is left as it is.
                if (!searchView.isIconified()) {
                    searchView.clearFocus();
                }
                Activity activity = holder.adapter.activity;
                // Throws instead of starting anything when the adapter holds no activity.
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, KaynakHaberActivity.class);
                // The whole SourceInfo goes into the intent under "KaynakItem", so it must be
                // Serializable or Parcelable.
                intent.putExtra("KaynakItem", info);
                activity.startActivity(intent);
            }
        }
    }

    public OpenSourceNewsClickListener(KaynakActivity.SourceAdapter.SourceViewHolder owner) {
        this.owner = owner;
    }
}
