/*
 * Tests the source-list screen: grouping by type with followed sources first, the follow and bell
 * toggles, search, and the warning box, plus the round trip from the main screen's drawer back to
 * the main list. rows turns the laid-out RecyclerView rows into short strings, row finds one row
 * by its name, sources fills DataCache.sourceMap directly, and open builds the activity and then
 * advances the main looper. Other screen tests reuse these static helpers. resetApp runs both
 * before and after each test because the screens keep static state between tests.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;


import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects.SourceInfo;

import app.utils.PreferenceHelper;
import newsserver.NewsServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KaynakActivityTest {

    /**
     * Set by reset before and after every test; tests read its request log.
     */
    private static NewsServer server;

    @Before
    @After // the screens' static fields outlive a test
    public void reset() {
        server = TestSupport.resetApp();
    }

    /** The list as shown: "#Type" for a header row, "name*" for a followed source, "name!" when its bell is on. */
    static List<String> rows(KaynakActivity k) {
        List<String> r = new ArrayList<>();
        // Only attached child views are read, so the result is what is laid out on screen, not the
        // whole adapter.
        for (int i = 0; i < k.recyclerView.getChildCount(); i++) {
            View v = k.recyclerView.getChildAt(i);
            ImageView bell = v.findViewById(R.id.bildirimEkleButton);
            // A row shows either its header layout or a source entry; header titles get a "#"
            // prefix, e.g. "#T1".
            if (v.findViewById(R.id.headerLayout).getVisibility() == View.VISIBLE)
                r.add("#" + ((TextView) v.findViewById(R.id.headerTitleTextView)).getText());
            else r.add(((TextView) v.findViewById(R.id.kaynakAdiTextView)).getText()
                    + (((CompoundButton) v.findViewById(R.id.favoriEkleButton)).isChecked() ? "*" : "")
                    + (bell.isShown() && shadowOf(bell.getDrawable()).getCreatedFromResId() == R.drawable.ic_alarm_on ? "!" : ""));
        }
        return r;
    }

    static View row(KaynakActivity k, String name) {
        for (int i = 0; i < k.recyclerView.getChildCount(); i++)
            if (rows(k).get(i).replaceAll("[*!]", "").equals(name)) return k.recyclerView.getChildAt(i);
        throw new AssertionError(name + " not in " + rows(k));
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs every posted or delayed task that
        // falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static KaynakActivity open(Intent intent) {
        KaynakActivity k = Robolectric.buildActivity(KaynakActivity.class, intent).setup().get();
        // The 50 ms lets work the list posts during setup run before its rows are read.
        idle(50);
        return k;
    }

    /** Puts these sources (id, name, type id) in the cached source map. */
    static void sources(Object... idNameType) {
        // The map is replaced outright, so calling sources() with no arguments leaves an empty
        // source map.
        DataCache.sourceMap = new HashMap<>();
        // Arguments are read in triples of id, name and type id; a count that is not a multiple of
        // three runs past the end of the array.
        for (int i = 0; i < idNameType.length; i += 3) {
            SourceInfo s = new SourceInfo();
            s.id = (Integer) idNameType[i];
            s.name = (String) idNameType[i + 1];
            // Type order equals the type id and the type name is "T" plus the id, so type 1 heads
            // the list as "#T1" and type 2 follows as "#T2".
            s.typeId = s.typeOrder = (Integer) idNameType[i + 2];
            s.typeName = s.typeNameEn = "T" + s.typeId;
            DataCache.sourceMap.put(s.id, s);
        }
    }

    @Test
    public void followingTwoSourcesFromTheDrawerShowsThemOnTheMainScreen() {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mc.get();
        // The drawer's add-source button is pressed only after the main screen has filled the
        // source cache.
        TestSupport.idleUntil(() -> DataCache.getSourceMap(main).size() > 0);
        main.findViewById(R.id.activityMain_kaynakEkle).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The main screen is paused and stopped as if covered by the source screen; it is
        // restarted below so it picks up the new follows.
        mc.pause().stop();

        KaynakActivity k = open(intent);
        assertEquals("[#News, Akdeniz Postası, Günlük Bülten, Kent Haber, #Sports]", rows(k).subList(0, 5).toString());
        row(k, "Kent Haber").findViewById(R.id.favoriEkleButton).performClick();
        row(k, "Saha Spor").findViewById(R.id.favoriEkleButton).performClick();
        // After the two clicks, each followed source moves to the top of its type group and shows
        // both the follow mark and the bell.
        idle(200);
        assertEquals("[#News, Kent Haber*!, Akdeniz Postası, Günlük Bülten, #Sports, Saha Spor*!]", rows(k).subList(0, 6).toString());

        k.finish();
        // Clearing here makes the request checks below see only what the restarted main screen
        // sends.
        server.clearRequests();
        mc.restart().start().resume();
        TestSupport.idleUntil(() -> server.requests("q=haber").size() > 0 && main.getNewsAdapter().getItemCount() > 0);
        // The news request carries the ids of both newly followed sources, 2 and 4.
        assertTrue(server.requests("q=haber").get(0).uri.contains("sourceIds=2,4"));
        List<String> drawer = new ArrayList<>();
        for (SourceInfo s : main.getSourceAdapter().items) drawer.add(s.name);
        assertTrue(drawer.toString(), drawer.contains("Kent Haber") && drawer.contains("Saha Spor"));
    }

    @Test
    public void listIsGroupedByTypeFollowedFirstInTurkishOrder() {
        // Expected order: Zeytin comes first because it is followed, then Cem, Çınar, Dal, with Ç
        // sorting between C and D; Bora sits alone under the second type.
        sources(1, "Dal", 1, 2, "Çınar", 1, 3, "Cem", 1, 4, "Zeytin", 1, 5, "Bora", 2);
        // FavoriKaynak holds the followed source ids as a string; here only id 4 is followed.
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "default", "FavoriKaynak", "4");
        KaynakActivity k = open(null);
        assertEquals("[#T1, Zeytin*, Cem, Çınar, Dal, #T2, Bora]", rows(k).toString());
    }

    @Test
    public void notificationToggleSwitchesOnAndOffAgain() {
        sources(1, "Kent", 1);
        PreferenceHelper.putString(RuntimeEnvironment.getApplication(), "default", "FavoriKaynak", "1");
        KaynakActivity k = open(null);
        row(k, "Kent").findViewById(R.id.bildirimEkleButton).performClick();
        idle(10);
        assertEquals("[#T1, Kent*!]", rows(k).toString());
        // Turning the bell on stores the source's id in the notification list; the second click
        // below removes it again.
        assertEquals("[1]", PreferenceHelper.getNotificationSourceIds(k).toString());
        row(k, "Kent").findViewById(R.id.bildirimEkleButton).performClick();
        idle(10);
        assertEquals("[]", PreferenceHelper.getNotificationSourceIds(k).toString());
    }

    @Test
    public void searchKeepsWordsInOrderAndCollapseClearsIt() {
        sources(1, "Haber Türk", 1, 2, "Türk Haber", 1);
        KaynakActivity k = open(null);
        shadowOf(k).getOptionsMenu().findItem(R.id.activityKaynak_menu_search).expandActionView();
        k.searchView.setQuery("hab tu", false);
        // The 600 ms covers the delay before the query filters the list. Only "Haber Türk"
        // matches, because the words must appear in the order typed; "tu" still matches "Türk".
        idle(600);
        assertEquals("[#T1, Haber Türk]", rows(k).toString());
        shadowOf(k).getOptionsMenu().findItem(R.id.activityKaynak_menu_search).collapseActionView();
        idle(200);
        // After collapsing, the header and both sources are back: 3 rows.
        assertEquals(3, rows(k).size());
    }

    @Test
    public void warningBoxHidesForGoodAfterItsButton() {
        sources();
        KaynakActivity k = open(null);
        View done = k.findViewById(R.id.activityKaynak_notificationWarningDone);
        // The done button's parent is the warning box whose visibility is checked.
        assertEquals(View.VISIBLE, ((View) done.getParent()).getVisibility());
        done.performClick();
        idle(300);
        assertEquals(View.GONE, ((View) done.getParent()).getVisibility());
        // A second, freshly built activity still hides the box, which shows the choice is kept
        // beyond the first activity instance.
        View again = open(null).findViewById(R.id.activityKaynak_notificationWarningDone);
        assertEquals(View.GONE, ((View) again.getParent()).getVisibility());
    }
}
