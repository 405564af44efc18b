/*
 * A runnable with two jobs chosen by type. Type 0 rebuilds the history screen's list: it reads
 * history or bookmarks depending on showingHistory and keeps every item when the search text is
 * empty. Otherwise it keeps only items whose normalized title contains each space-separated word
 * of the normalized query, and passes the result to setItems. Any other type asks for fine and
 * coarse location permission on behalf of the MainActivity held by a WeatherLocationTracker.
 */
package app.handlers;

import android.text.TextUtils;

import com.fenremex.habercepte.HistoryActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HistoryLoadTask implements Runnable {
    public final Object payload;
    public final int type;

    public HistoryLoadTask(Object obj, int i) {
        this.type = i;
        this.payload = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) this.payload;
                HistoryActivity historyActivity2 = HistoryActivity.instance;
                Objects.requireNonNull(historyActivity);
                ArrayList arrayList = new ArrayList();
                List<SimpleObjects.NewsItem> bookmarks = historyActivity.showingHistory ? DataCache.getHistory(historyActivity) : DataCache.getBookmarks(historyActivity);
                if (TextUtils.isEmpty(historyActivity.query)) {
                    arrayList.addAll(bookmarks);
                } else {
                    // Keep items whose title contains every word of the search text
                    for (SimpleObjects.NewsItem newsItem : bookmarks) {
                        String normalizeText = historyActivity.normalize(newsItem.title);
                        // The query goes through the same normalize as the title, so both sides
                        // compare alike. With the query "dolar kur", a title containing both words
                        // is kept and one with only "dolar" is dropped. Repeated spaces yield
                        // empty words, and every title contains an empty word.
                        String[] split = historyActivity.normalize(historyActivity.query).split(" ");
                        int length = split.length;
                        boolean z = false;
                        int i = 0;
                        while (true) {
                            if (i < length) {
                                if (!normalizeText.contains(split[i])) {
                                    break;
                                } else {
                                    i++;
                                }
                            } else {
                                // Reached only when the loop passes every word without a miss.
                                z = true;
                                break;
                            }
                        }
                        if (z) {
                            arrayList.add(newsItem);
                        }
                    }
                }
                historyActivity.setItems(arrayList);
                return;
            default:
                MainActivity.WeatherLocationTracker weatherLocationTracker = (MainActivity.WeatherLocationTracker) this.payload;
                MainActivity mainActivity = weatherLocationTracker.activity;
                Objects.requireNonNull(mainActivity);
                // Request code 99 identifies this request when the result comes back to the
                // activity's permission callback.
                ActivityCompat.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 99);
                return;
        }
    }
}
