/*
 * Tests the Discover screen, which shows one tab per source type, each with its own paged news
 * list. It covers the saved tab order, paging, refresh, the detail round trip, advert rows, the
 * sort dialog and the back-button steps. tabs reads the tab titles and marks the bold one, page
 * lists a tab fragment's adapter items, and open builds the activity and waits for the first tab's
 * first page. Tests drive the main looper by hand and then wait for flags such as loading or
 * isRefreshing.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.Advert;

import app.utils.PreferenceHelper;
import newsserver.NewsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class KesfetActivityTest {

    private static NewsServer server;

    @Before
    @After // the screens' static fields outlive a test
    public void reset() {
        server = TestSupport.resetApp();
    }

    /** Tab titles, "*" after the bold one. */
    static String tabs(KesfetActivity k) {
        List<String> r = new ArrayList<>();
        // The TabLayout's first child is the strip holding one view per tab; child 1 of each tab
        // view is read as its title TextView.
        ViewGroup strip = (ViewGroup) k.tabLayout.getChildAt(0);
        for (int i = 0; i < k.tabLayout.getTabCount(); i++) {
            Typeface t = ((TextView) ((ViewGroup) strip.getChildAt(i)).getChildAt(1)).getTypeface();
            // The bold title marks the selected tab.
            r.add(k.tabLayout.getTabAt(i).getText() + (t.getStyle() == Typeface.BOLD ? "*" : ""));
        }
        return r.toString();
    }

    /** A page's rows: news ids, "ad" + id for an advert row. */
    static List<String> page(KesfetActivity k, int position) {
        List<String> r = new ArrayList<>();
        for (Advert n : k.getPagerAdapter().findFragment(position).getNewsAdapter().items)
            r.add((n.visible ? "ad" : "") + n.id);
        return r;
    }

    static KesfetActivity open(Intent intent) {
        KesfetActivity k = Robolectric.buildActivity(KesfetActivity.class, intent).setup().get();
        // The 300 ms lets the pager create its first fragment before its adapter is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.idleUntil(() -> k.getPagerAdapter().findFragment(0).getNewsAdapter().getItemCount() > 0);
        return k;
    }

    @Test
    public void discoverShowsATabPerTypeInSavedOrderPagesAndScrollsBackFromDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> DataCache.getSourceMap(main).size() > 0);
        // SavedKesfetOrders "3" puts type 3 first, so Economy leads and the other types follow in
        // their usual order.
        PreferenceHelper.putString(main, "default", "SavedKesfetOrders", "3");
        shadowOf(main).clickMenuItem(R.id.activityMain_menu_kesfet);
        server.pageSize = 6;
        server.clearRequests();
        KesfetActivity k = open(shadowOf(main).getNextStartedActivity());
        assertEquals("[Economy*, News, Sports, Technology]", tabs(k));
        // A page of 6 news with the house advert placed at row 4.
        assertEquals("[1035, 1031, 1027, 1023, ad501, 1019, 1015]", page(k, 0).toString());
        // The second tab's type, 1, is also requested exactly once.
        TestSupport.idleUntil(() -> server.requests("tipi=1").size() == 1);

        RecyclerView list = k.getPagerAdapter().findFragment(0).recyclerView;
        // The first row shows the "new" marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.loadedLayout_normalLayout_yeniMiImageView).getVisibility());
        for (int i = 0; i < 6; i++) {
            list.scrollBy(0, 300);
            TestSupport.idleUntil(() -> !k.getPagerAdapter().findFragment(0).loading);
        }
        // Scrolling adds the older news 1011, 1007 and 1003; the list then stays at 10 rows.
        assertEquals("[1035, 1031, 1027, 1023, ad501, 1019, 1015, 1011, 1007, 1003]", page(k, 0).toString());
        // Adding news to source 7 gives this tab a newer item for the refresh to bring in.
        int id = server.addNews(7, "Piyasada yeni gün", false);
        KaynakHaberActivityTest.pull(k.getPagerAdapter().findFragment(0).swipeLayout);
        TestSupport.idleUntil(() -> !k.getPagerAdapter().findFragment(0).swipeLayout.isRefreshing());
        assertEquals(id + "", page(k, 0).get(0));

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).performClick();
        ShadowActivity.IntentForResult sent = shadowOf(k).getNextStartedActivityForResult();
        // Ten news items reach the detail screen: the 11 rows minus the advert row.
        assertEquals(10, ((Object[]) sent.intent.getSerializableExtra("HaberItems")).length);
        HaberActivity haber = Robolectric.buildActivity(HaberActivity.class, sent.intent).setup().get();
        haber.viewPager.setCurrentItem(9, false);
        haber.finish();
        shadowOf(k).receiveResult(sent.intent, Activity.RESULT_OK, shadowOf(haber).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        int[] last = k.getPagerAdapter().findFragment(0).getStaggeredLayoutManager().findLastVisibleItemPositions(null);
        // Item 9 of the detail maps to adapter position 10 because the advert row before it shifts
        // the news by one.
        assertEquals(10, Math.max(last[0], last[last.length - 1]));

        // Switching to tab 2 makes Sports bold and leads to one request for type 4.
        k.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.idleUntil(() -> page(k, 3).size() > 0);
        assertEquals("[Economy, News, Sports*, Technology]", tabs(k));
        assertTrue(server.requests("tipi=4").size() == 1);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling and then idling lets the row be laid out, so its view holder exists.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void advertRowsShowAndTheHouseAdvertOpensItsLink() {
        for (int i = 0; i < 10; i++) server.addNews(1, "Ek haber " + i, false);
        server.pageSize = 20;
        // NewsViewStyle "0" selects the list style under which advert rows are checked.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "default", "NewsViewStyle", "0");
        KaynakActivityTest.sources(1, "Kent", 1);
        KesfetActivity k = open(null);
        // With pages of 20, the house advert sits at row 4 and the second advert at row 14.
        assertEquals("ad501", page(k, 0).get(4));
        assertEquals("ad502", page(k, 0).get(14));
        RecyclerView list = k.getPagerAdapter().findFragment(0).recyclerView;
        row(list, 14);
        TestSupport.idleUntil(() -> k.getPagerAdapter().findFragment(0).getNewsAdapter().nativeAd != null);
        // The native ad arrives after row 14 was first bound, so it only shows once the row is
        // bound again.
        list.getAdapter().notifyItemChanged(14); // bound again, as after scrolling away and back
        assertEquals(View.VISIBLE, row(list, 14).findViewById(R.id.adsGoogleLayout).getVisibility());

        View house = row(list, 4);
        assertEquals("Hemen Dene", ((TextView) house.findViewById(R.id.loadedLayout_normalLayout_adsDesignedActionLayout_actionTextView)).getText().toString());
        house.performClick();
        Intent view = shadowOf(k).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The house advert's click opens its link with ACTION_VIEW, ending in the advert's id,
        // 501.
        assertTrue(view.getDataString().endsWith("/advert/link/501"));
    }

    @Test
    public void sortDialogAppliesResetsAndCancels() {
        KaynakActivityTest.sources(1, "Kent", 1, 2, "Saha", 2, 3, "Borsa", 3);
        KesfetActivity k = open(null);
        k.findViewById(R.id.activityKesfet_tabSort).performClick();
        RecyclerView rows = k.sortDialog.findViewById(R.id.listView);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag callback is built directly; moving position 2 onto position 0 puts the third
        // type first and gives the saved order "3,1,2".
        KesfetActivity.SortItemCallback drag = k.new SortItemCallback((KesfetActivity.SortAdapter) rows.getAdapter());
        drag.onMove(rows, rows.findViewHolderForAdapterPosition(2), rows.findViewHolderForAdapterPosition(0));
        server.clearRequests();
        k.sortDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3,1,2", PreferenceHelper.getString(k, "default", "SavedKesfetOrders", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.idleUntil(() -> page(k, 0).size() > 0);
        assertEquals("[T3*, T1, T2]", tabs(k));
        // The new first tab is type 3, which is fetched once, and its top row is 1035.
        assertTrue(server.requests("tipi=3").size() == 1 && page(k, 0).get(0).equals("1035"));

        k.findViewById(R.id.activityKesfet_tabSort).performClick();
        // The neutral button resets the order: nothing is saved and the tabs go back to type
        // order.
        k.sortDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceHelper.getSavedOrders(k).isEmpty());
        assertEquals("[T1*, T2, T3]", tabs(k));

        k.findViewById(R.id.activityKesfet_tabSort).performClick();
        // The negative button only closes the dialog.
        k.sortDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(k.sortDialog.isShowing());
    }

    @Test
    public void backScrollsUpThenGoesToTheFirstTabThenExpandsTheBarThenLeaves() {
        KaynakActivityTest.sources(1, "Kent", 1, 2, "Saha", 2);
        KesfetActivity k = open(null);
        k.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.idleUntil(() -> page(k, 1).size() > 0);
        KesfetActivity.NewsListFragment second = k.getPagerAdapter().findFragment(1);
        second.recyclerView.scrollBy(0, 600);
        // The scroll must move past row 1, so the first back press has something to undo.
        assertTrue(second.getStaggeredLayoutManager().findFirstVisibleItemPositions(null)[0] > 1);
        // Back steps: first scroll the list to the top, then go to the first tab, then expand the
        // collapsed bar, and only then leave.
        k.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, second.getStaggeredLayoutManager().findFirstVisibleItemPositions(null)[0]);
        k.onBackPressed();
        assertEquals(0, k.viewPager.getCurrentItem());
        k.appBarLayout.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(k.appBarExpanded);
        k.onBackPressed();
        // The 500 ms lets the bar expand, so the press that follows finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(k.isFinishing());
        k.onBackPressed();
        assertTrue(k.isFinishing());

        // After a reset no types are cached, so the screen has no tabs and a single back press
        // finishes it.
        TestSupport.resetApp();   // no categories yet: back still leaves
        KesfetActivity empty = Robolectric.buildActivity(KesfetActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }
}
