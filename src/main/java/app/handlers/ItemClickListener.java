/*
 * Handles taps on news list rows; kind 0 treats the holder as a KesfetActivity row, and any other
 * kind treats it as a MainActivity row. When the tapped entry's visible flag is false, the handler
 * collects every entry with visible false from the adapter in list order. It then converts the row
 * position into an index within that collection and opens the collection in HaberActivity at that
 * index. Kind 0 opens it through the fragment's result launcher, other kinds through
 * MainActivity.openNewsItems. When visible is true, the handler builds a link with
 * ApiClient.advertLinkUrl, opens it in a custom tab and shows an error toast if that fails.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.HaberActivity;
import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;

    public ItemClickListener(RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int resume = kind;
        // Index for the default branch's position scan; the kind 0 branch uses its own loop
        // variable.
        int lastNewsPosition = 0;
        switch (resume) {
            case 0:
                {
                    KesfetActivity.NewsListFragment.NewsAdapter.NewsViewHolder holder = (KesfetActivity.NewsListFragment.NewsAdapter.NewsViewHolder) this.holder;
                    int adapterPosition = holder.getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, which a holder reports while it is not bound
                    // to a position; such taps are ignored.
                    if (adapterPosition != -1) {
                        SimpleObjects.Advert item = (SimpleObjects.Advert) holder.adapter.getItem(adapterPosition);
                        if (!item.visible) {
                            KesfetActivity.NewsListFragment.NewsAdapter adapter = holder.adapter;
                            KesfetActivity.NewsListFragment newsListFragment = adapter.fragment;
                            // Rebuilt from adapter.items on each tap, so HaberActivity gets only
                            // the entries with visible false, in adapter order.
                            ArrayList arrayList = new ArrayList();
                            for (SimpleObjects.Advert advert : adapter.items) {
                                if (!advert.visible) {
                                    arrayList.add(advert);
                                }
                            }
                            SimpleObjects.Advert[] lastNewsArray = (SimpleObjects.Advert[]) arrayList.toArray(new SimpleObjects.Advert[0]);
                            SimpleObjects.ItemListAdapter itemListAdapter = holder.adapter;
                            // Position among the entries left in the list, not counting the skipped ones before it.
                            int newsPosition = adapterPosition;
                            // Example: for rows [news, ad, news, news] with a tap on index 3, one
                            // visible entry (index 1) comes before it, so newsPosition goes from 3
                            // to 2, which is that row's index in lastNewsArray.
                            for (int i = 0; i < itemListAdapter.getItemCount(); i++) {
                                SimpleObjects.Advert advert = (SimpleObjects.Advert) itemListAdapter.getItem(i);
                                // The stop comes before the visible test, so the tapped row never
                                // lowers the count itself.
                                if (i == adapterPosition) {
                                    break;
                                }
                                if (advert.visible) {
                                    --newsPosition;
                                }
                            }
                            int position = newsPosition;
                            int lastNewsPosition2 = KesfetActivity.NewsListFragment.NO_POSITION;
                            Objects.requireNonNull(newsListFragment);
                            Intent intent = new Intent(newsListFragment.getContext(), HaberActivity.class);
                            // The array goes as a Serializable extra under HaberItems, with the
                            // converted index under Position.
                            intent.putExtra("HaberItems", (Serializable) lastNewsArray);
                            intent.putExtra("Position", position);
                            // Launching through the fragment's resultLauncher routes
                            // HaberActivity's result back to that fragment.
                            newsListFragment.resultLauncher.launch(intent, null);
                        } else {
                            holder.adapter.fragment.getContext();
                            String linkUrl = ApiClient.advertLinkUrl(item);
                            KesfetActivity.NewsListFragment.NewsAdapter adapter = holder.adapter;
                            Objects.requireNonNull((BaseActivity) adapter.fragment.getActivity());
                            // When openCustomTab returns false, the open_in_browser_error toast is
                            // shown through the same activity.
                            if (!((BaseActivity) adapter.fragment.getActivity()).openCustomTab(linkUrl)) {
                                KesfetActivity.NewsListFragment.NewsAdapter adapter2 = holder.adapter;
                                Objects.requireNonNull((BaseActivity) adapter2.fragment.getActivity());
                                ((BaseActivity)
                                        adapter2.fragment
                                                .getActivity()).showToast(R.string.open_in_browser_error);
                            }
                        }
                    }
                    return;
                }
            // Same filtering and position conversion for MainActivity rows; here the scan is a
            // while loop indexed by lastNewsPosition.
            default:
                {
                    MainActivity.NewsAdapter.HaberViewHolder holder = (MainActivity.NewsAdapter.HaberViewHolder) this.holder;
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != -1) {
                        SimpleObjects.Advert item = (SimpleObjects.Advert) holder.adapter.getItem(adapterPosition);
                        if (!item.visible) {
                            MainActivity.NewsAdapter adapter = holder.adapter;
                            MainActivity mainActivity = adapter.activity;
                            ArrayList arrayList = new ArrayList();
                            for (SimpleObjects.Advert advert : adapter.items) {
                                if (!advert.visible) {
                                    arrayList.add(advert);
                                }
                            }
                            SimpleObjects.ItemListAdapter itemListAdapter = holder.adapter;
                            int newsPosition = adapterPosition;
                            while (lastNewsPosition < itemListAdapter.getItemCount()) {
                                SimpleObjects.Advert advert = (SimpleObjects.Advert) itemListAdapter.getItem(lastNewsPosition);
                                if (lastNewsPosition == adapterPosition) {
                                    break;
                                }
                                if (advert.visible) {
                                    --newsPosition;
                                }
                                ++lastNewsPosition;
                            }
                            int position = newsPosition;
                            // Unlike kind 0, the filtered entries go on as the ArrayList itself,
                            // and MainActivity.openNewsItems handles the launch.
                            MainActivity.openNewsItems(mainActivity, arrayList, position);
                        } else {
                            Objects.requireNonNull(holder.adapter.activity);
                            String linkUrl = ApiClient.advertLinkUrl(item);
                            // The adapter's MainActivity opens the link directly and shows the
                            // error toast when it reports failure.
                            if (!holder.adapter.activity.openCustomTab(linkUrl)) {
                                holder.adapter.activity.showToast(R.string.open_in_browser_error);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
