/*
 * Covers the main screen's jobs end to end, always entering through the launcher (splash) screen:
 * the news list with paging, refresh, view style and detail round trip; the drawer's source filter
 * and collapsed types; search; the back-button steps; advert rows; the review prompt; and
 * notification topics at start. start follows the given sources, runs the splash, builds the main
 * screen from the intent it sends, and waits for loading to finish. row turns a list row into a
 * short string, looking up view ids by name so the small and normal layouts share one code path.
 * Other helpers scroll rows into view, fire pull-to-refresh, and step the drawer animation.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.helpers.SimpleObjects;
import com.google.firebase.messaging.FirebaseMessaging;

import app.handlers.IgnoreResultCallback;
import app.utils.MessageUtils;
import app.utils.PreferenceHelper;
import newsserver.NewsServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen jobs (news list, drawer, search, back, ads in the list, review prompt, topics at start), each from the launcher on the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Replaced by reset before every test; the static helpers read its request log.
     */
    static NewsServer server;
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause, resume or destroy the main screen that start built.
     */
    ActivityController<MainActivity> controller;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Follows the sources, starts the launcher screen, builds the main screen from the intent it sends and waits for the first page. */
    MainActivity start(int... followed) {
        // Follows are stored before the splash runs, so the first load already uses them.
        for (int id : followed) PreferenceHelper.toggleFavoriteSource(app, id, true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Each poll moves the clock 100 ms so the splash's delayed hand-off can run; peek leaves
        // the intent in place for getNextStartedActivity below.
        TestSupport.idleUntil(() -> { idle(100); return shadowOf(splash).peekNextStartedActivity() != null; });
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        waitLoaded(main);
        return main;
    }

    static void waitLoaded(MainActivity main) {
        TestSupport.idleUntil(() -> !main.isLoading);
        // The extra 20 ms lets UI work posted after the load finishes run before rows are read.
        idle(20);
    }

    /** What a news-list row shows: "title|source|time|new" for news, "AD title|action" for adverts, "G headline" for native ads. */
    static String row(View v) {
        // The native ad layout is checked first; its headline comes from the view named
        // "ad_headline".
        if (v.findViewById(R.id.adsGoogleLayout).getVisibility() == View.VISIBLE) return "G " + text(v, "ad_headline");
        // The visible layout, small or normal, sets the id prefix, e.g.
        // "loadedLayout_normalLayout_baslikTextView".
        String l = v.findViewById(R.id.loadedLayout_smallLayout).getVisibility() == View.VISIBLE ? "loadedLayout_smallLayout_" : "loadedLayout_normalLayout_";
        if (find(v, l + "adsDesignedActionLayout").getVisibility() == View.VISIBLE)
            return "AD " + text(v, l + "baslikTextView") + "|" + text(v, l + "adsDesignedActionLayout_actionTextView");
        return text(v, l + "baslikTextView") + "|" + text(v, l + "kaynakAdiTextView") + "|" + text(v, l + "periodTextView")
                + (find(v, l + "yeniMiImageView").getVisibility() == View.VISIBLE ? "|new" : "");
    }

    static View find(View v, String id) {
        // The id is looked up by name in the app's package while the test runs, so callers can
        // build names from a prefix.
        return v.findViewById(v.getResources().getIdentifier(id, "id", v.getContext().getPackageName()));
    }

    static String text(View v, String id) {
        return ((TextView) find(v, id)).getText().toString();
    }

    /** The row at an adapter position, scrolled into view. */
    static View rowAt(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The pull-to-refresh gesture's end: the layout hands the pull to its listener. */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    static void openDrawer(MainActivity main) {
        shadowOf(main).clickMenuItem(android.R.id.home);
        settleDrawer(main);
    }

    /** Runs the drawer's slide animation, which the host drives from frames it does not draw here. */
    static void settleDrawer(MainActivity main) {
        // Twelve rounds of computeScroll and 100 ms step the drawer's slide to its end.
        for (int i = 0; i < 12; i++) {
            main.drawerLayout.computeScroll();
            idle(100);
        }
    }

    /** Rows of the followed sources, older page at the end, newer on pull, view style, a row opens the detail and its answer scrolls. */
    @Test
    public void newsListPagesRefreshesOpensAndChangesStyle() throws Exception {
        MainActivity main = start(1, 2, 3, 4, 5, 6);
        RecyclerView list = main.newsList;
        // The top row shows its title, source and an age worked out by the screen's own timeAgo,
        // plus the new marker.
        assertEquals("Güreşte dünya şampiyonluğu sevinci|Final Skor|" + main.timeAgo(SimpleObjects.parseDate("2026-12-04 10:36:00")) + "|new", row(rowAt(list, 0)));
        TestSupport.idleUntil(() -> ((ImageView) rowAt(list, 0).findViewById(R.id.loadedLayout_normalLayout_kucukResimImageView)).getDrawable() != null);
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        waitLoaded(main);
        // The older page is asked for with the last id shown, 1017, and all six followed source
        // ids.
        assertEquals(1, server.requests("isMax=1&id=1017&sourceIds=1,2,3,4,5,6").size());
        assertTrue(row(rowAt(list, 19)).startsWith("Meclis yeni yasa teklifini görüşmeye başladı|Günlük Bülten|"));

        server.addNews(2, "Kentte yeni park açıldı", false);
        pull(main.swipeRefreshLayout);
        waitLoaded(main);
        // The refresh asks only for news newer than the current top id, 1034.
        assertEquals(1, server.requests("isMax=0&id=1034").size());
        assertTrue(row(rowAt(list, 0)).startsWith("Kentte yeni park açıldı|Kent Haber|"));
        assertFalse(main.swipeRefreshLayout.isRefreshing());

        assertEquals(2, main.getNewsLayoutManager().getSpanCount());
        // Switching the view style saves "2" and changes the grid from 2 spans to 1.
        shadowOf(main).clickMenuItem(R.id.activityMain_menu_viewStyle);
        assertEquals("2", PreferenceHelper.getString(main, "default", "NewsViewStyle", ""));
        assertEquals(1, main.getNewsLayoutManager().getSpanCount());

        rowAt(list, 2).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        SimpleObjects.Advert[] given = (SimpleObjects.Advert[]) detail.getSerializableExtra("HaberItems");
        // The detail screen gets 19 items, and the Position extra points at id 1033, the row that
        // was clicked.
        assertEquals(19, given.length);
        assertEquals(given[detail.getIntExtra("Position", -1)].id, 1033);
        HaberActivity haber = Robolectric.buildActivity(HaberActivity.class, detail).setup().get();
        TestSupport.idleUntil(() -> haber.getCurrentFragment() != null);
        idle(200);
        // Opening the detail clears the new marker on the row that was opened.
        assertFalse(row(rowAt(list, 2)).endsWith("|new"));
        haber.viewPager.setCurrentItem(17);
        haber.finish();
        shadowOf(main).receiveResult(detail, shadowOf(haber).getResultCode(), shadowOf(haber).getResultIntent());
        idle(20);
        // The result sent back for item 17 scrolls the list far enough to lay out position 19.
        assertNotNull(list.findViewHolderForAdapterPosition(19));
    }

    static List<String> drawer(MainActivity main) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < main.sourceList.getChildCount(); i++) {
            View v = main.sourceList.getChildAt(i);
            // Only rows whose first child is visible are counted, so sources under a collapsed
            // type drop out.
            if (((android.view.ViewGroup) v).getChildAt(0).getVisibility() == View.VISIBLE) r.add(text(v, "textView").trim());
        }
        return r;
    }

    /** Empty state, add source, rows per type, a type filter and a collapsed type kept across a restart, the bottom menu. */
    @Test
    public void drawerFiltersCollapsesAddsSourcesAndOpensTheBottomMenu() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.emptySourceText.getVisibility());
        main.findViewById(R.id.activityMain_kaynakEkle).performClick();
        idle(150);
        assertEquals(KaynakActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        for (int id : new int[]{1, 4, 7}) PreferenceHelper.toggleFavoriteSource(app, id, true);
        controller.pause().resume();
        waitLoaded(main);
        openDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, main.emptySourceText.getVisibility());
        // ALL shows the number of followed sources; each type header shows its own count above its
        // sources.
        assertEquals("[ALL (3), NEWS (1), Günlük Bülten, SPORTS (1), Saha Spor, ECONOMY (1), Piyasa Günlüğü]", drawer(main).toString());

        server.clearRequests();
        // Position 3 is the SPORTS header; clicking it filters the list to source 4.
        main.sourceList.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitLoaded(main);
        assertEquals(1, server.requests("q=haber&isMax=1&sourceIds=4").size());
        assertEquals(3, main.getNewsAdapter().getItemCount());
        // The header's expand button collapses the type and hides Saha Spor.
        main.sourceList.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.expandButton).performClick();
        idle(150);
        assertFalse(drawer(main).contains("Saha Spor"));

        controller.pause().stop().destroy();
        server.clearRequests();
        main = start();
        // After a full restart the type filter is still applied, and below the collapsed type
        // stays collapsed.
        assertEquals(1, server.requests("q=haber&isMax=1&sourceIds=4").size());
        openDrawer(main);
        assertEquals("[ALL (3), NEWS (1), Günlük Bülten, SPORTS (1), ECONOMY (1), Piyasa Günlüğü]", drawer(main).toString());

        Toolbar drawerBar = main.findViewById(R.id.activityMain_navigationView_toolbar);
        int[] rows = {R.id.activityMainNavigationBottomMenuShowHistoryImageView, R.id.activityMainNavigationBottomMenuShowBookmarksImageView, R.id.activityMainNavigationBottomMenuShowSettingsImageView};
        List<String> opened = new ArrayList<>();
        for (int id : rows) {
            // Each loop opens the bottom menu again from the extras item and clicks the row that
            // holds the icon.
            drawerBar.getMenu().performIdentifierAction(R.id.activityMain_navigationView_menu_extras, 0);
            assertEquals(View.VISIBLE, main.bottomMenuView.getVisibility());
            ((View) main.findViewById(id).getParent()).performClick();
            idle(150);
            Intent next = shadowOf(main).getNextStartedActivity();
            // IsHistory defaults to true here, so a screen sent without it, like settings, reads
            // true.
            opened.add(next.getComponent().getShortClassName() + " " + next.getBooleanExtra("IsHistory", true));
        }
        assertEquals("[.HistoryActivity true, .HistoryActivity false, .SettingsActivity true]", opened.toString());
    }

    /** The search text reaches the server after the pause, the rows are its hits; collapsing reloads the list. */
    @Test
    public void searchQueriesTheServerAndCollapseRestores() {
        MainActivity main = start();
        MenuItem search = ((Toolbar) main.findViewById(R.id.activityMain_toolbar)).getMenu().findItem(R.id.activityMain_menu_search);
        search.expandActionView();
        main.searchView.setQuery("dolar yeni", false);
        // The second covers the search delay before the query is sent.
        idle(1000);
        waitLoaded(main);
        // The space in the query is sent as %20.
        assertEquals(1, server.requests("search=dolar%20yeni").size());
        assertEquals(1, main.getNewsAdapter().getItemCount());
        assertTrue(row(rowAt(main.newsList, 0)).startsWith("Dolar ve euro karşısında yeni haftaya sakin başlangıç|"));
        search.collapseActionView();
        idle(250);
        waitLoaded(main);
        assertEquals(11, main.getNewsAdapter().getItemCount());
    }

    /** Back closes the drawer, then scrolls up and expands the bar, then exits on a second press within a second. */
    @Test
    public void backClosesDrawerScrollsUpThenExitsOnSecondPress() {
        MainActivity main = start();
        // The toast count is noted so the check below can show the first back press showed no
        // toast.
        int toasts = ShadowToast.shownToastCount();
        openDrawer(main);
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        settleDrawer(main);
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.newsList.scrollBy(0, 600);
        main.appBarLayout.setExpanded(false, false);
        idle(20);
        main.onBackPressed();
        idle(500);
        assertEquals(0, main.getNewsLayoutManager().findFirstVisibleItemPositions(null)[0]);
        assertTrue(main.appBarExpanded);
        assertEquals(toasts, ShadowToast.shownToastCount());
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_press_twice_to_close), ShadowToast.getTextOfLatestToast());
        // Waiting past one second lets the first exit press expire, so only the next two presses
        // together finish the screen.
        idle(1100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** A long older page gets the house advert at row 4 and the native ad at row 14; the advert row opens its link. */
    @Test
    public void advertsAreRowsOfTheListAndOpenTheirLink() {
        server.pageSize = 15;
        PreferenceHelper.putString(app, "default", "NewsViewStyle", "0");
        MainActivity main = start();
        RecyclerView list = main.newsList;
        // The list asked for two adverts once.
        assertEquals(1, server.requests("q=advert&cnt=2").size());
        assertEquals("AD Haber Cepte Premium|Hemen Dene", row(rowAt(list, 4)));
        TestSupport.idleUntil(() -> ((ImageView) rowAt(list, 4).findViewById(R.id.loadedLayout_normalLayout_kucukResimImageView)).getDrawable() != null);
        rowAt(list, 14);
        TestSupport.idleUntil(() -> main.getNewsAdapter().nativeAd != null);
        // Changing the view style binds the rows again, so the native ad that has loaded now shows
        // at row 14.
        shadowOf(main).clickMenuItem(R.id.activityMain_menu_viewStyle);
        assertEquals("G Advertisement", row(rowAt(list, 14)));
        rowAt(list, 4).performClick();
        assertEquals(server.baseUrl() + "/advert/link/501", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** Rule of the list's adverts: a server that sends more adverts than asked still gives a short page its rows (no insert past the end). */
    @Test
    public void extraAdvertsOnAShortPageAreDropped() {
        // The server answers with 2 adverts; the short page still has 11 rows, with the house
        // advert at row 4.
        server.advertCount = 2;
        MainActivity main = start();
        assertEquals(11, main.getNewsAdapter().getItemCount());
        assertEquals("AD Haber Cepte Premium|Hemen Dene", row(rowAt(main.newsList, 4)));
    }

    static String daysFromToday(int field, int amount) {
        Calendar c = Calendar.getInstance();
        // Counts from the start of today and formats the date the same way the app stores it.
        c.setTime(MessageUtils.startOfDay(new Date()));
        c.add(field, amount);
        return SimpleObjects.formatDate(c.getTime());
    }

    /** Past the saved date the review dialog shows; OK opens the app's store page and moves the date 6 months, cancel 15 days. */
    @Test
    public void reviewPromptOkOpensStoreCancelPostpones() {
        String[] buttons = {"ok", "cancel"};
        for (String button : buttons) {
            // A date three days back means the review prompt is due at start.
            PreferenceHelper.putString(app, "default", "SonrakiYorumTarihi", daysFromToday(Calendar.DATE, -3));
            MainActivity main = start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.like_and_comment_dialog_message), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button.equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle(20);
            String next = PreferenceHelper.getString(app, "default", "SonrakiYorumTarihi", "");
            if (button.equals("ok")) {
                assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
                assertEquals(daysFromToday(Calendar.MONTH, 6), next);
            } else {
                assertEquals(daysFromToday(Calendar.DATE, 15), next);
            }
            // The screen is destroyed so the next loop builds a new one.
            controller.pause().stop().destroy();
        }
    }

    /** The channel is made and the topics are subscribed once; the followed sources' topics are cleared once. */
    @Test
    public void topicsAtStartOnceAndChannel() {
        start(1, 7);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        // The processed log reads, in order: subscribe the two general topics, unsubscribe the
        // topics of followed sources 1 and 7, then subscribe the new-news topic again.
        assertEquals("[S haber-hepsi, S haber-yeni, U haber-kaynak-1, U haber-kaynak-7, S haber-yeni]", FirebaseMessaging.getInstance().client.processed.toString());
        // The notification source ids stay 1 and 7 after the topics are cleared.
        assertEquals("[1, 7]", PreferenceHelper.getNotificationSourceIds(app).toString());
        controller.pause().stop().destroy();
        start();
        // A second start adds nothing to the log, which stays at 5 entries.
        assertEquals(5, FirebaseMessaging.getInstance().client.processed.size());
    }

    /** Rules of the news list: a load asked for while one runs still answers its caller, and scrolling never leaves the page lock held. */
    @Test
    public void loadWhileLoadingAnswersAndScrollReleasesItsLock() throws Exception {
        MainActivity main = start(1, 2, 3, 4, 5, 6);
        // A first load is started so the next call arrives while it is still running; its callback
        // must still be answered, here with false.
        main.loadNews(false, false, IgnoreResultCallback.instance);
        Object[] heard = {null};
        main.loadNews(true, false, r -> heard[0] = r);
        assertEquals(false, heard[0]);
        waitLoaded(main);
        // RecyclerView keeps its scroll listeners in a private list; the first one holds the page
        // lock in a field named val$scrollLock.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        Object listener = ((List<?>) f.get(main.newsList)).get(0);
        Field lockField = listener.getClass().getDeclaredField("val$scrollLock");
        lockField.setAccessible(true);
        ReentrantLock lock = (ReentrantLock) lockField.get(listener);
        // A small scroll, a long one that starts a page load, and another small one after the
        // load; none of them may leave the lock held.
        main.newsList.scrollBy(0, 1);
        main.newsList.scrollBy(0, 5000);
        waitLoaded(main);
        main.newsList.scrollBy(0, 1);
        assertFalse(lock.isLocked());
    }
}
