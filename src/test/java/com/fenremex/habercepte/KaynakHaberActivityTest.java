/*
 * Tests the screen that lists one source's news: paging on scroll, scrolling back to the item the
 * detail screen returns, search, and pull-to-refresh. openKentHaber goes the real way, from the
 * main screen through the source list to a click on a row. It clears the server log on the way, so
 * request checks see only this screen. pull fires the refresh listener directly; the Discover
 * screen's tests reuse it.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.Advert;

import newsserver.NewsServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class KaynakHaberActivityTest {

    private static NewsServer server;

    @Before
    @After // the screens' static fields outlive a test
    public void reset() {
        server = TestSupport.resetApp();
    }

    /**
     * Ids of every item held by the adapter, not only the rows on screen.
     */
    static List<Integer> ids(KaynakHaberActivity h) {
        List<Integer> r = new ArrayList<>();
        for (Advert n : h.getNewsAdapter().items) r.add(n.id);
        return r;
    }

    /** Opens "Kent Haber" (id 2) from the source list, as the drawer's "add source" screen does. */
    static KaynakHaberActivity openKentHaber() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> DataCache.getSourceMap(main).size() > 0);
        KaynakActivity k = KaynakActivityTest.open(new Intent(main, KaynakActivity.class));
        KaynakActivityTest.row(k, "Kent Haber").performClick();
        Intent intent = shadowOf(k).getNextStartedActivity();
        // Clearing just before this screen is built keeps only its own requests in the log.
        server.clearRequests();
        KaynakHaberActivity h = Robolectric.buildActivity(KaynakHaberActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> h.getNewsAdapter().getItemCount() > 0);
        return h;
    }

    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // SwipeRefreshLayout has no public call that fires a refresh, so the private mListener is
        // read by reflection. setRefreshing(true) comes first, as the gesture would do, and then
        // onRefresh is called.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void sourceNewsPagesAndScrollsBackToTheItemTheDetailReturns() {
        for (int i = 0; i < 15; i++) server.addNews(2, "Kent gündemi " + i, false);
        // With pages of 6, the first page holds ids 1051 down to 1046.
        server.pageSize = 6;
        KaynakHaberActivity h = openKentHaber();
        assertEquals("Kent Haber", h.getSupportActionBar().getTitle());
        assertEquals("[1051, 1050, 1049, 1048, 1047, 1046]", ids(h).toString());
        assertTrue(server.requests("q=haber").get(0).uri.contains("sourceIds=2"));
        for (int i = 0; i < 10; i++) {
            h.recyclerView.scrollBy(0, 300);
            // Each scroll waits for loading to end so the next scroll can start another page load.
            TestSupport.idleUntil(() -> !h.loading);
        }
        // 18 is three pages of 6 reached after the ten scrolls.
        assertEquals(18, ids(h).size());
        // The next older page is asked for with the last id of the first page, 1046, and only
        // once.
        assertTrue(server.requests("id=1046&sourceIds=2").size() == 1);

        h.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        h.recyclerView.getChildAt(1).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(h).getNextStartedActivityForResult();
        assertTrue(sent.intent.getBooleanExtra("IsKaynakHaber", false));
        HaberActivity haber = Robolectric.buildActivity(HaberActivity.class, sent.intent).setup().get();
        // Moving the detail pager to item 17 makes the result it sends back ask the list to scroll
        // to that item.
        haber.viewPager.setCurrentItem(17, false);
        haber.finish();
        shadowOf(h).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(haber).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        int[] last = h.getLayoutManager().findLastVisibleItemPositions(null);
        // A staggered grid reports one last position per span; the larger of the first and last
        // spans must reach 17.
        assertEquals(17, Math.max(last[0], last[last.length - 1]));
    }

    @Test
    public void searchOfTwoWordsAndPullToRefresh() throws Exception {
        server.addNews(2, "Kent meydanında konser", false);
        KaynakHaberActivity h = openKentHaber();
        shadowOf(h).getOptionsMenu().findItem(R.id.activityKaynakHaber_menu_search).expandActionView();
        h.searchView.setQuery("kent meydanında", false);
        // The second of looper time covers the search delay; the next line then waits for that
        // load to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TestSupport.idleUntil(() -> !h.loading);
        assertEquals("[1037]", ids(h).toString());

        int id = server.addNews(2, "Kent meydanında yeni konser", false);
        pull(h.swipeRefresh);
        TestSupport.idleUntil(() -> !h.swipeRefresh.isRefreshing());
        assertEquals("[" + id + ", 1037]", ids(h).toString());
        // The refresh asks only for news newer than the top id 1037 (isMax=0), and the new item is
        // put in front of it.
        assertTrue(server.requests("isMax=0&id=1037").size() == 1);
    }
}
