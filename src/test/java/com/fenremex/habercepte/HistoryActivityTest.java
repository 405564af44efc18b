/*
 * Robolectric tests for HistoryActivity, which shows either the reading history or the bookmarks
 * kept by DataCache. Lists are seeded through store, which saves items the way HaberActivity does,
 * or by actually reading articles with HaberActivityTest's helpers. rows returns the adapter's ids
 * in order, so each check is a single list comparison. The tests also cover the detail screen
 * opened from a row and what it hands back to the list.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.NewsItem;

import newsserver.NewsServer;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Stores items (id, title) under the key, as HaberActivity does. */
    static void store(String key, Object... idTitle) {
        // Arguments come in id and title pairs, and an odd count or a non-Integer id throws. Every
        // item gets source 1 and the current time for both of its dates.
        List<NewsItem> items = new ArrayList<>();
        for (int i = 0; i < idTitle.length; i += 2) {
            NewsItem n = new NewsItem();
            n.id = (Integer) idTitle[i];
            n.sourceId = 1;
            n.title = (String) idTitle[i + 1];
            n.publishDate = n.date = new Date();
            items.add(n);
        }
        DataCache.saveItems(RuntimeEnvironment.getApplication(), key, items);
    }

    /** HistoryActivity started with the intent the main screen's bottom menu sends. */
    static HistoryActivity start(Intent intent) {
        // 10 ms of idling lets the list fill and lay out before any rows are read.
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        idle(10);
        return h;
    }

    /**
     * The clickable menu entry is the icon's parent; the matching start is then taken from
     * MainActivity's queue.
     */
    static Intent fromMainMenu(MainActivity main, int iconId) {
        ((View) main.findViewById(iconId).getParent()).performClick();
        idle(150);
        return HaberActivityTest.started(main, HistoryActivity.class.getName());
    }

    static List<Integer> rows(HistoryActivity h) {
        List<Integer> ids = new ArrayList<>();
        for (NewsItem n : h.getHistoryAdapter().items) ids.add(n.id);
        return ids;
    }

    @Test
    public void historyAndBookmarksFromTheMainMenuAndTheSwitch() {
        HaberActivity a = HaberActivityTest.start(HaberActivityTest.openFromMain("1|7", 1003));
        // Reading 1003 and then 1001, and bookmarking 1001, gives a history ordered newest first
        // and a single bookmark.
        a.viewPager.setCurrentItem(a.viewPager.getCurrentItem() + 1);
        TestSupport.idleUntil(() -> DataCache.getHistory(a).get(0).id == 1001);
        HaberActivityTest.sheet(a);
        HaberActivityTest.tap(a, R.id.activityHaberBottomMenuSetBookmarkImageView);
        a.finish();
        // This is the main screen that openFromMain created, reused here to open history and
        // bookmarks from its menu.
        MainActivity main = MainActivity.instance;

        HistoryActivity h = start(fromMainMenu(main, R.id.activityMainNavigationBottomMenuShowHistoryImageView));
        assertEquals(List.of(1001, 1003), rows(h));
        assertEquals(h.getString(R.string.history), h.getSupportActionBar().getTitle());
        View row = h.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Piyasa Günlüğü", ((TextView) row.findViewById(R.id.loadedLayout_smallLayout_kaynakAdiTextView)).getText());
        assertEquals("Dolar güne yükselişle başladı", ((TextView) row.findViewById(R.id.loadedLayout_smallLayout_baslikTextView)).getText());

        // The switch item turns the same screen to the bookmarks and changes the title as well.
        shadowOf(h).clickMenuItem(R.id.activityHistory_menu_switch);
        idle(10);
        assertEquals(List.of(1001), rows(h));
        assertEquals(h.getString(R.string.bookmarks), h.getSupportActionBar().getTitle());

        HistoryActivity b = start(fromMainMenu(main, R.id.activityMainNavigationBottomMenuShowBookmarksImageView));
        assertEquals(List.of(1001), rows(b));

        // The saved copies keep the times to the second, also when read back after a restart
        DataCache.historyItems = DataCache.bookmarkItems = null;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Both the history head and the bookmark, read back from storage, must keep the times of
        // 1001 exactly, seconds included.
        for (NewsItem n : List.of(DataCache.getHistory(main).get(0), DataCache.getBookmarks(main).get(0)))
            assertEquals("2026-12-01 07:03:00 2026-12-01 07:15:00", f.format(n.publishDate) + " " + f.format(n.date));
    }

    @Test
    public void searchKeepsTitlesHoldingEveryWordWithTurkishLettersFolded() {
        // Every query word must appear in a title. SEHİR matches Şehir and merkez matches
        // merkezinde, but only item 1 also holds yolları, since item 3 has yollar. ıstanbul
        // matches İstanbul because the letters are folded in both directions.
        store("HistoryItems", 1, "Şehir merkezinde yeni bisiklet yolları açıldı", 2, "Borsa İstanbul haftayı rekorla kapattı",
                3, "Yeni yollar şehir dışında");
        HistoryActivity h = start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        MenuItem search = shadowOf(h).getOptionsMenu().findItem(R.id.activityHistory_menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("SEHİR yolları merkez", false);
        // Rows are read only after 600 ms of idling, giving the query time to take effect.
        idle(600);
        assertEquals(List.of(1), rows(h));
        ((SearchView) search.getActionView()).setQuery("ıstanbul", false);
        idle(600);
        assertEquals(List.of(2), rows(h));
        // Collapsing the search brings back the full list in its stored order.
        search.collapseActionView();
        idle(200);
        assertEquals(List.of(1, 2, 3), rows(h));
    }

    @Test
    public void swipeRemovesTheItemAndRestorePutsItBackAtItsPlace() {
        store("BookmarkItems", 1, "bir", 2, "iki", 3, "üç");
        HistoryActivity h = start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("IsHistory", false));
        // Swiping the middle row removes it from the list and from storage. The snackbar's undo
        // puts item 2 back at index 1, in storage too.
        h.new SwipeToDeleteCallback(h.getHistoryAdapter()).onSwiped(h.recyclerView.findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        idle(10);
        assertEquals(List.of(1, 3), rows(h));
        DataCache.bookmarkItems = null;
        assertEquals(2, DataCache.getBookmarks(h).size());
        assertEquals(h.getString(R.string.saved_item_removed), ((TextView) h.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        h.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(List.of(1, 2, 3), rows(h));
        DataCache.bookmarkItems = null;
        assertEquals(2, DataCache.getBookmarks(h).get(1).id);
    }

    @Test
    public void aRowOpensTheDetailOverTheListAndTheReturnedItemIsScrolledTo() {
        // 30 bookmarks with ids 1001 to 1030, so item 25 starts off screen.
        Object[] items = new Object[60];
        for (int i = 0; i < 30; i++) {
            items[2 * i] = 1001 + i;
            items[2 * i + 1] = "haber " + i;
        }
        store("BookmarkItems", items);   // bookmarks keep their order while items are read
        HistoryActivity h = start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("IsHistory", false));
        h.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = HaberActivityTest.started(h, HaberActivity.class.getName());
        // The detail gets the whole list and the tapped position, so it can page through all 30
        // items.
        assertEquals(30, ((Object[]) open.getSerializableExtra("HaberItems")).length);
        assertEquals(0, open.getIntExtra("Position", -1));

        HaberActivity a = HaberActivityTest.sheet(HaberActivityTest.start(open));
        // The show-source row is hidden when the detail is opened from this list.
        assertEquals(View.GONE, ((View) a.bottomMenu.findViewById(R.id.activityHaberBottomMenuShowSourceImageView).getParent()).getVisibility());
        a.viewPager.setCurrentItem(25, false);
        TestSupport.idleUntil(() -> "haber 25".contentEquals(a.getSupportActionBar().getTitle()));
        a.finish();
        // The result is handed back by hand, and it makes the list scroll until item 25 is
        // visible.
        shadowOf(h).receiveResult(open, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        idle(10);
        LinearLayoutManager lm = h.getListLayoutManager();
        assertTrue(lm.findFirstVisibleItemPosition() <= 25 && 25 <= lm.findLastVisibleItemPosition());
    }

    @Test
    public void bookmarkListStaysAndReloadsWhenTheDetailRemovesABookmark() {
        store("HistoryItems", 1005, "Belediye metro hattı için tarih verdi");
        store("BookmarkItems", 1001, "Meclis yeni yasa teklifini görüşmeye başladı", 1003, "Dolar güne yükselişle başladı");
        HistoryActivity h = start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class).putExtra("IsHistory", false));
        h.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        HaberActivity a = HaberActivityTest.sheet(HaberActivityTest.start(HaberActivityTest.started(h, HaberActivity.class.getName())));
        // While the detail is open, the bookmark list keeps both items. Removing 1001 there
        // reloads the list, leaving only 1003.
        idle(300);
        assertEquals(List.of(1001, 1003), rows(h));
        HaberActivityTest.tap(a, R.id.activityHaberBottomMenuSetBookmarkImageView);
        idle(300);
        assertEquals(List.of(1003), rows(h));
    }

    @Test
    public void backScrollsUpFirstAndLeavesFromTheTop() {
        store("HistoryItems", 1, "bir");
        HistoryActivity h = start(new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class));
        // With the app bar collapsed, the first back keeps the screen open; the second back
        // finishes it.
        h.appBarLayout.setExpanded(false, false);
        idle(10);
        h.onBackPressed();
        idle(500);
        assertFalse(h.isFinishing());
        h.onBackPressed();
        assertTrue(h.isFinishing());
    }
}
