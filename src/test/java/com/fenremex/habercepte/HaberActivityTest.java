/*
 * Robolectric tests for HaberActivity, the article detail screen, reached the way a user reaches
 * it. openFromMain sets the followed sources, opens MainActivity and clicks a news row; start
 * launches the detail with the intent that click produced and waits for its page. The web view and
 * the fake NewsServer are observed from outside: the shadow web view records what was loaded, and
 * the server records every request by path. Bottom sheet actions go through sheet and then tap.
 * The helpers are static so HistoryActivityTest can reuse them.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;

import app.utils.PreferenceHelper;
import newsserver.NewsServer;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HaberActivityTest {
    static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    /** Main screen following the sources: clicks the news item's row and returns the intent it starts. */
    static Intent openFromMain(String followed, int newsId) {
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "default", "FavoriKaynak", followed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.activityMain_haberLayout_listView);
        List<SimpleObjects.Advert> items = ((MainActivity.NewsAdapter) list.getAdapter()).items;
        // A one-element array, because the lambda can only write through an effectively final
        // variable. Rows count as candidates only when their visible flag is false and their id
        // matches, and polling goes on until the server's list holds one.
        int[] pos = {-1};
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < items.size(); i++) if (!items.get(i).visible && items.get(i).id == newsId) pos[0] = i;
            return pos[0] >= 0;
        });
        // The row has to be scrolled into view and laid out before it has a view holder that can
        // be clicked.
        list.scrollToPosition(pos[0]);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos[0]).itemView.performClick();
        return started(main, HaberActivity.class.getName());
    }

    /** The next activity started whose component or action is the text (others, e.g. a permission prompt, are skipped). */
    static Intent started(Activity a, String what) {
        Intent[] found = {null};
        TestSupport.idleUntil(() -> {
            // Each call takes the next queued start, so intents that don't match are consumed and
            // not seen again by later calls.
            for (Intent i; found[0] == null && (i = shadowOf(a).getNextStartedActivity()) != null; )
                if (what.equals(i.getAction()) || i.getComponent() != null && what.equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the detail screen with the intent and waits until its current page has loaded. */
    static HaberActivity start(Intent intent) {
        HaberActivity a = Robolectric.buildActivity(HaberActivity.class, intent).setup().get();
        // The page counts as loaded once the web view has been given either a URL or HTML with a
        // base URL.
        TestSupport.idleUntil(() -> a.getCurrentFragment() != null
                && (web(a).getLastLoadedUrl() != null || web(a).getLastLoadDataWithBaseURL() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // the shown page's title, read mark, history
        return a;
    }

    static ShadowWebView web(HaberActivity a) {
        return shadowOf(a.getCurrentFragment().webView);
    }

    /**
     * The clickable row is the icon's parent. 200 ms lets the action and the closing of the sheet
     * run.
     */
    static void tap(HaberActivity a, int iconId) {
        ((View) a.bottomMenu.findViewById(iconId).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static TextView bookmarkLabel(HaberActivity a) {
        // The label is the first child of the bookmark icon's row, so its text reveals the
        // bookmark state.
        return (TextView) ((ViewGroup) a.bottomMenu.findViewById(R.id.activityHaberBottomMenuSetBookmarkImageView).getParent()).getChildAt(0);
    }

    @Test
    public void detailPageLoadsArticleMarksReadKeepsHistoryAndReturnsLastPage() {
        HaberActivity a = start(openFromMain("1|7", 1003));
        // The article arrives as HTML under the /pretty/ base URL, with its image already inlined
        // as base64 rather than linked.
        ShadowWebView.LoadDataWithBaseURL page = web(a).getLastLoadDataWithBaseURL();
        assertEquals(server.baseUrl() + "/pretty/", page.baseUrl);
        assertTrue(page.data.contains("<h1>Dolar güne yükselişle başladı</h1>"));
        assertTrue(page.data.contains("<img class=\"resim\" src=\"data:image/*;base64,"));
        assertEquals("Dolar güne yükselişle başladı", a.getSupportActionBar().getTitle());
        assertEquals("Piyasa Günlüğü", a.getSupportActionBar().getSubtitle());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, a.getCurrentFragment().webView.getSettings().getMixedContentMode());
        // Opening the article marks it read under its id and puts it at the head of the history.
        assertEquals("1", PreferenceHelper.getString(a, "HaberOkundu", "1003", ""));
        assertEquals(1003, DataCache.getHistory(a).get(0).id);
        // neighbours 1013 and 1001 of the main list are preloaded
        TestSupport.idleUntil(() -> server.requests("/pretty/1013").size() == 1 && server.requests("/pretty/1001").size() == 1);

        // Paging to the next article records 1001 in the history, and finishing returns that last
        // shown id to the caller.
        a.viewPager.setCurrentItem(a.viewPager.getCurrentItem() + 1);
        TestSupport.idleUntil(() -> DataCache.getHistory(a).get(0).id == 1001);
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1001, shadowOf(a).getResultIntent().getIntExtra("HaberId", 0));
    }

    @Test
    public void emptyArticleLoadsTheLinkPage() {
        HaberActivity a = start(openFromMain("1|7", 1027));
        // Article 1027 has no body, so the web view loads its link page URL directly instead of
        // HTML.
        assertEquals(server.baseUrl() + "/link/1027", web(a).getLastLoadedUrl());
    }

    @Test
    public void pullToRefreshScrollTopAndBackThroughWebHistory() {
        HaberActivity a = start(openFromMain("1|7", 1003));
        HaberActivity.HaberFragment f = a.getCurrentFragment();
        // The refresh listener is read from a private field because there is no public way to fire
        // it. A second request for the same article proves that it reloaded.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(f.swipeRefresh, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.idleUntil(() -> server.requests("/pretty/1003").size() == 2);

        View top = f.getView().findViewById(R.id.webViewScrollTop);
        // Scrolling down 2000 px shows the scroll-top button; clicking it brings the scroll back
        // to 0 and hides the button.
        f.webView.scrollTo(0, 2000);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, f.webView.getScrollY());
        assertEquals(View.GONE, top.getVisibility());

        // With two history entries, the first back goes back inside the web view and keeps the
        // activity. The second, with no entry behind it, finishes the activity.
        web(a).pushEntryToHistory(server.baseUrl() + "/pretty/");   // the article, then a link followed in it
        web(a).pushEntryToHistory(server.baseUrl() + "/link/1001");
        a.onBackPressed();
        assertEquals(1, web(a).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyKeepsAHundredItemsWithTheReadOneFirstOnce() {
        // 100 stored items with ids 1 to 100, except that position 50 holds 1003 instead of 51.
        Object[] old = new Object[200];
        for (int i = 0; i < 100; i++) {
            old[2 * i] = i == 50 ? 1003 : i + 1;
            old[2 * i + 1] = "eski " + i;
        }
        HistoryActivityTest.store("HistoryItems", old);
        HaberActivity a = start(openFromMain("1|7", 1003));
        // Clearing the cache makes the next call read from storage rather than from memory.
        DataCache.historyItems = null;   // read back what was stored
        List<SimpleObjects.NewsItem> h = DataCache.getHistory(a);
        // Reading 1003 moves it to the front instead of adding it twice, so the size stays 100 and
        // the last id is still 100.
        assertEquals(100, h.size());
        assertEquals("Dolar güne yükselişle başladı", h.get(0).title);
        assertEquals(1, h.stream().filter(n -> n.id == 1003).count());
        assertEquals(100, h.get(99).id);

        // 1001 is new, so adding it pushes out the oldest entry: the list stays at 100 items and
        // now ends with 99.
        a.viewPager.setCurrentItem(a.viewPager.getCurrentItem() + 1);   // 1001, not in history yet
        TestSupport.idleUntil(() -> DataCache.getHistory(a).get(0).id == 1001);
        assertEquals(100, DataCache.getHistory(a).size());
        assertEquals(99, DataCache.getHistory(a).get(99).id);
    }

    static HaberActivity sheet(HaberActivity a) {
        shadowOf(a).clickMenuItem(R.id.activityHaber_menu_more);
        return a;
    }

    @Test
    public void followSourceAddsItAndHidesTheRow() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        View followRow = (View) a.bottomMenu.findViewById(R.id.activityHaberBottomMenuAddSourceImageView).getParent().getParent();
        // Source 7 is already followed, so the follow row is hidden. After the list is set to only
        // source 1 and the sheet is reopened, the row shows.
        assertEquals(View.GONE, followRow.getVisibility());   // source 7 is already followed
        a.bottomMenu.dismiss();
        PreferenceHelper.putString(a, "default", "FavoriKaynak", "1");
        sheet(a);
        assertEquals(View.VISIBLE, followRow.getVisibility());
        // Following appends 7 to the list, hides the row, closes the sheet and confirms with a
        // snackbar naming the source.
        tap(a, R.id.activityHaberBottomMenuAddSourceImageView);
        assertEquals("1|7", PreferenceHelper.getString(a, "default", "FavoriKaynak", ""));
        assertEquals(View.GONE, followRow.getVisibility());
        assertFalse(a.bottomMenu.isShowing());
        TextView snack = a.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(a.getString(R.string.source_added_to_follow_list, "Piyasa Günlüğü"), snack.getText().toString());
    }

    @Test
    public void shareSendsTitleAndShortLink() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        tap(a, R.id.activityHaberBottomMenuShareLinkImageView);
        assertFalse(a.bottomMenu.isShowing());
        Intent send = started(a, Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a dash and the short link built from the id in base 36, so
        // 1003 becomes rv. The short link is asked for exactly once.
        assertEquals("Dolar güne yükselişle başladı - " + server.baseUrl() + "/s/" + Integer.toString(1003, 36),
                send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(1, server.requests("q=short&id=1003").size());
    }

    @Test
    public void showSourceOpensTheSourceNews() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        tap(a, R.id.activityHaberBottomMenuShowSourceImageView);
        // The source screen is opened with the article's own source, id 7.
        Intent intent = started(a, KaynakHaberActivity.class.getName());
        assertEquals(7, ((SimpleObjects.SourceInfo) intent.getSerializableExtra("KaynakItem")).id);
    }

    @Test
    public void openInBrowserOpensTheBasicLinkInACustomTab() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        tap(a, R.id.activityHaberBottomMenuOpenBrowserImageView);
        Intent view = started(a, Intent.ACTION_VIEW);
        assertEquals(server.baseUrl() + "/link/1003", view.getDataString());
        // The session extra is what marks the view intent as a custom tab.
        assertTrue(view.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void copyLinkPutsTheCurrentPagesLinkOnTheClipboard() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        tap(a, R.id.activityHaberBottomMenuCopyLinkImageView);
        TestSupport.idleUntil(() -> clipboard.hasPrimaryClip());
        // The copied link belongs to the current page. After paging to 1001, a second copy must
        // give 1001's link, not the one fetched for 1003.
        assertEquals(server.baseUrl() + "/link/1003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // on the next page the link is that page's, not the one fetched before
        a.viewPager.setCurrentItem(a.viewPager.getCurrentItem() + 1);
        TestSupport.idleUntil(() -> a.getSupportActionBar().getTitle().toString().startsWith("Meclis"));
        sheet(a);
        tap(a, R.id.activityHaberBottomMenuCopyLinkImageView);
        TestSupport.idleUntil(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("/link/1001"));
    }

    @Test
    public void linkFailureShowsItsToastAndTheNextTapTriesAgain() {
        HaberActivity a = sheet(start(openFromMain("1|7", 1003)));
        // A failed fetch shows the failure toast. Nothing of the failure is kept, so the next tap
        // fetches again and succeeds.
        server.offline = true;
        tap(a, R.id.activityHaberBottomMenuCopyLinkImageView);
        TestSupport.idleUntil(() -> a.getString(R.string.copy_link_failed).equals(ShadowToast.getTextOfLatestToast()));
        server.offline = false;
        sheet(a);
        tap(a, R.id.activityHaberBottomMenuCopyLinkImageView);
        TestSupport.idleUntil(() -> a.getString(R.string.copy_link_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bookmarkTogglesAndASavedItemOpensAsSaved() {
        Intent intent = openFromMain("1|7", 1003);
        HaberActivity a = sheet(start(intent));
        assertEquals(a.getString(R.string.add_to_bookmarks), bookmarkLabel(a).getText().toString());
        tap(a, R.id.activityHaberBottomMenuSetBookmarkImageView);
        assertEquals(1003, DataCache.getBookmarks(a).get(0).id);
        // Bookmarking stores the item as JSON in preferences and switches the label to remove.
        assertTrue(PreferenceHelper.getString(a, "default", "BookmarkItems", "").contains("\"ID\":1003"));
        assertEquals(a.getString(R.string.remove_from_bookmarks), bookmarkLabel(a).getText().toString());
        a.finish();

        // Opening the same intent again reads the bookmark state back from storage. Tapping then
        // removes the bookmark and restores the add label.
        HaberActivity again = sheet(start(intent));
        assertEquals(again.getString(R.string.remove_from_bookmarks), bookmarkLabel(again).getText().toString());
        tap(again, R.id.activityHaberBottomMenuSetBookmarkImageView);
        assertTrue(DataCache.getBookmarks(again).isEmpty());
        assertEquals(again.getString(R.string.add_to_bookmarks), bookmarkLabel(again).getText().toString());
    }
}
