/*
 * Drives the push path end to end under Robolectric. Each test resets the app and the fake server,
 * then hands an Intent carrying the push's key/value extras to FirebaseService. It reads back what
 * the shadow NotificationManager holds and replays a notification's saved content intent into
 * SplashActivity. openedNewsId then waits for MainActivity to start HaberActivity and reads the id
 * of the item passed to it. The tests cover a followed source, the disable switch, plain
 * title/body messages, a cold start that must fetch the item by id, and a failed fetch.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.utils.PreferenceHelper;
import com.fenremex.habercepte.helpers.DataCache;
import com.fenremex.habercepte.helpers.SimpleObjects;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A push message reaches FirebaseService; tapping its notification opens the news item. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Item 1001 belongs to source 1, which reset makes followed, and item 1002 to source 4, which
     * is not followed; so one push gives one notification unless source 4 is enabled too.
     */
    private static final String ITEMS = "[{\"haberId\":1001,\"kaynakId\":1,\"kaynakAdi\":\"Günlük Bülten\",\"haberBaslik\":\"Birinci\"},"
            + "{\"haberId\":1002,\"kaynakId\":4,\"kaynakAdi\":\"Saha Spor\",\"haberBaslik\":\"İkinci\"}]";
    /**
     * Reassigned by reset before every test; helpers and lambdas read its request log through it.
     */
    private static NewsServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The followed-source preference is written after this, so it sits on top of whatever
        // state resetApp leaves.
        server = TestSupport.resetApp();
        // The user follows source 1; the first start turns its notifications on (BildirimKaynak).
        PreferenceHelper.putString(app, "default", "FavoriKaynak", "1");
    }

    /** Hands a message to the service as the push server would; returns what is posted. */
    private List<Notification> push(String... keyValues) {
        Intent message = new Intent(app, FirebaseService.class);
        // Extras are taken in pairs, key at an even index and value at the next one; an odd count
        // of arguments throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) message.putExtra(keyValues[i], keyValues[i + 1]);
        // A new service instance is created and handles the message once per call, with flags 0
        // and start id 1.
        Robolectric.buildService(FirebaseService.class, message).create().startCommand(0, 1);
        // Returns every notification posted so far in the test, not only this push's, so counts
        // add up across calls.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Sends the intent a tap on the notification sends (its PendingIntent's). */
    private static SplashActivity tap(Notification n) {
        // The saved intent is what the system would deliver on a tap; setup runs the splash
        // through create, start and resume, so it handles it at once.
        return Robolectric.buildActivity(SplashActivity.class, shadowOf(n.contentIntent).getSavedIntent()).setup().get();
    }

    /** Waits for the main screen to open the detail screen; returns the news id it shows. */
    private static int openedNewsId(MainActivity main) {
        // The detail screen opens asynchronously, so this polls with peek, which leaves the intent
        // in place for the get below.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent haber = shadowOf(main).getNextStartedActivity();
        assertEquals(HaberActivity.class.getName(), haber.getComponent().getClassName());
        // HaberItems carries an Advert array; the shown item is its first entry.
        return ((SimpleObjects.Advert[]) haber.getSerializableExtra("HaberItems"))[0].id;
    }

    @Test
    public void oneNotificationForTheFollowedSourceAndItsTapOpensTheItem() {
        // The main screen is running before the tap, so the tap is handed to it rather than
        // starting the app cold.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Notification> posted = push("type", "1", "items", ITEMS);
        // Only item 1001 is from followed source 1; item 1002's source 4 is not enabled here.
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("Günlük Bülten", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Birinci", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(app.getString(R.string.default_notification_channel_id), n.getChannelId());
        // The item is in the list; its source is taken as not loaded yet, so it is fetched.
        TestSupport.idleUntil(() -> DataCache.getSourceMap(app).containsKey(1));
        // Dropping source 1 once the map is loaded forces the tap path to ask for the source's
        // detail, which the request check below confirms.
        DataCache.sourceMap.remove(1);
        tap(n);
        assertEquals(1001, openedNewsId(main));
        // No item detail request is made, because item 1001 was found in the loaded list.
        assertTrue(server.requests("q=detay&t=haber").isEmpty());
        assertFalse(server.requests("q=detay&t=kaynak&id=1").isEmpty());
    }

    @Test
    public void disabledNotificationsPostNoneOtherMessagesShowTheirOwnTextAndEachItemGetsOne() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both sources 1 and 4 are enabled, so each item qualifies once notifications are switched
        // back on.
        PreferenceHelper.saveNotificationSourceIds(app, Arrays.asList(1, 4));
        // commit writes synchronously, so the service started next already reads the new value.
        PreferenceHelper.getPrefs(app).edit().putBoolean("disableNotifications", true).commit();
        assertTrue(push("type", "1", "items", ITEMS).isEmpty());
        // A message with its own title and body is still posted while the switch is on.
        List<Notification> posted = push("gcm.notification.title", "Duyuru", "gcm.notification.body", "Metin");
        assertEquals("Duyuru", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Metin", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        PreferenceHelper.getPrefs(app).edit().putBoolean("disableNotifications", false).commit();
        // Three is the earlier title/body notification plus one for each of the two items.
        assertEquals(3, push("type", "1", "items", ITEMS).size());
    }

    @Test
    public void withTheAppClosedATapStartsItAndTheItemIsFetched() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The first main screen runs and is destroyed, so the tap below starts the app as if it
        // were closed.
        first.pause().stop().destroy();
        // Ten newer items of source 1 push item 1001 off the list's first page.
        for (int i = 0; i < 10; i++) server.addNews(1, "Yeni " + i, false);
        // Cleared after the ten items are added, so the check at the end sees only requests made
        // because of the tap.
        server.clearRequests();
        Notification n = push("type", "1", "items", ITEMS).get(0);
        SplashActivity splash = tap(n);
        TestSupport.idleUntil(() -> {
            // Each poll advances the main looper by 50 ms so that the splash's delayed work can
            // become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        Intent start = shadowOf(splash).getNextStartedActivity();
        // The main screen is built from the intent the splash started, which carries the tapped
        // item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        assertEquals(1001, openedNewsId(main));
        // Item 1001 is no longer on the list's first page, so it has to be fetched by its id.
        assertFalse(server.requests("q=detay&t=haber&id=1001").isEmpty());
    }

    @Test
    public void aFailedFetchToasts() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Id 999999 matches no item on the server, so fetching it fails and the app shows a toast.
        Intent tap = new Intent(app, SplashActivity.class).putExtra("haberId", 999999).putExtra("showHaberItem", true);
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.process_intent_news_fetch_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests("q=detay&t=haber&id=999999").isEmpty());
    }
}
