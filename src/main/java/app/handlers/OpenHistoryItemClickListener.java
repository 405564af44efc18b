/*
 * On a tap in the history list, converts every history NewsItem into an Advert and puts the array
 * into an intent for HaberActivity together with the tapped position. It launches that intent
 * through HistoryActivity's resultLauncher, so the outcome comes back to the callback registered
 * on that launcher.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Opens the tapped history entry in HaberActivity and passes the whole list, so the reader can
 * page through it.
 */
public final class OpenHistoryItemClickListener implements View.OnClickListener {
    public final HistoryActivity.HistoryAdapter.HistoryViewHolder holder;

    @Override
    public final void onClick(View view) {
        HistoryActivity.HistoryAdapter.HistoryViewHolder vHolder = this.holder;
        int position = vHolder.getAdapterPosition();
        // A result of -1 makes the click do nothing.
        if (position != -1) {
            HistoryActivity.HistoryAdapter hAdapter = vHolder.adapter;
            HistoryActivity historyActivity = hAdapter.activity;
            List<SimpleObjects.NewsItem> itemsList = hAdapter.items;
            HistoryActivity historyInstance = HistoryActivity.instance;
            // Throws a NullPointerException when the adapter has no activity, before any
            // conversion work is done.
            Objects.requireNonNull(historyActivity);
            ArrayList<SimpleObjects.Advert> advertList = new ArrayList<>();
            // Copied into an array, so the loop walks a snapshot instead of the adapter's live
            // list.
            SimpleObjects.NewsItem[] nItems = itemsList.toArray(new SimpleObjects.NewsItem[0]);
            for (SimpleObjects.NewsItem nItem : nItems) {
                // Each NewsItem becomes an Advert through its JSON form, so only what that JSON
                // holds carries over.
                org.json.JSONObject jsonStr = nItem.toJson();
                advertList.add(SimpleObjects.Advert.fromJson(jsonStr));
            }
            Intent intent = new Intent(historyActivity, HaberActivity.class);
            // An array, not the ArrayList, goes into the extra, and the Serializable cast selects
            // that putExtra overload.
            SimpleObjects.Advert[] aArray = advertList.toArray(new SimpleObjects.Advert[0]);
            intent.putExtra("HaberItems", (Serializable) aArray);
            intent.putExtra("IsKaynakHaber", true);
            // Position indexes the same order as the array passed above.
            intent.putExtra("Position", position);
            // Because the launch goes through the activity's result launcher and not
            // startActivity, the result returns to the callback registered for that launcher.
            historyActivity.resultLauncher.launch(intent);
        }
    }

    public OpenHistoryItemClickListener(HistoryActivity.HistoryAdapter.HistoryViewHolder vHolder) {
        super();
        this.holder = vHolder;
    }
}
