/*
 * Opens the detail screen for a tapped news row from KaynakHaberActivity, sending the adapter's
 * whole list along with the tapped position and a flag marking the source screen.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.KaynakHaberActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.io.Serializable;
import java.util.List;

public final class OpenHaberClick implements View.OnClickListener {

    public final KaynakHaberActivity.NewsAdapter.NewsViewHolder itemHolder;

    public OpenHaberClick(KaynakHaberActivity.NewsAdapter.NewsViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override
    public final void onClick(View v) {
        int position = itemHolder.getAdapterPosition();
        // NO_POSITION means the holder is not bound to an item, such as mid-removal, so the tap is
        // dropped.
        if (position == RecyclerView.NO_POSITION) { return; }
        KaynakHaberActivity.NewsAdapter adapter = itemHolder.adapter;
        KaynakHaberActivity activity = adapter.activity;
        List<SimpleObjects.Advert> items = adapter.items;
        Intent intent = new Intent(activity, HaberActivity.class);
        // The list is copied into an array, which is Serializable, for the extra.
        intent.putExtra("HaberItems", (Serializable) items.toArray(new SimpleObjects.Advert[0]));
        intent.putExtra("IsKaynakHaber", true);
        intent.putExtra("Position", position);
        activity.intentLauncher.launch(intent, null);
    }

}
