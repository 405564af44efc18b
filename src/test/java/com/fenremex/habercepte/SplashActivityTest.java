/*
 * Tests the launcher screen's start-up check. launch builds SplashActivity from a launcher intent,
 * waits until the fake server has seen a q=alive request and some outcome exists (a toast, an
 * alert dialog or a scheduled task), then runs the looper 300 ms more so delayed navigation can
 * happen. Each test sets server fields before launch to get one answer: all fine, a suggested
 * update, unreachable, or a required update. The last test starts the splash while a main screen
 * is running and checks that the main screen takes over the intent with no server check.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher screen asks the server q=alive and leads on from the answer. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Reassigned by reset before every test so that each test's settings start from a fresh
     * server.
     */
    private static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    /** Starts the splash with the launcher intent and lets the server check answer. */
    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        TestSupport.idleUntil(() -> !server.requests("q=alive").isEmpty());
        // A pending task with a due time above zero stands for delayed navigation, so the wait
        // ends on whichever outcome comes first.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null || ShadowAlertDialog.getLatestAlertDialog() != null
                || shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        // Runs the delayed work so that the start of the main screen can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return splash;
    }

    private static void assertWentToMain(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish itself, so that back does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void okGoesToMain() {
        SplashActivity splash = launch();
        assertNull(ShadowToast.getLatestToast());
        assertWentToMain(splash);
    }

    @Test
    public void suggestedUpdateWarnsThenGoesToMain() {
        // 90 is above the app's version code of 85, so an update is suggested but start-up still
        // goes on.
        server.latestVersion = 90;
        SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.app_update_preferred), ShadowToast.getTextOfLatestToast());
        assertWentToMain(splash);
    }

    @Test
    public void unreachableServerWarnsThenGoesToMain() {
        // With no answer the app warns and still opens the main screen.
        server.offline = true;
        SplashActivity splash = launch();
        assertEquals(splash.getString(R.string.server_status_unstable), ShadowToast.getTextOfLatestToast());
        assertWentToMain(splash);
    }

    @Test
    public void requiredUpdateShowsTheDialogAndNoMainScreen() {
        // The minimum version of 90 is above 85, so the app blocks start-up with the update
        // dialog.
        server.minVersion = 90;
        SplashActivity splash = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(splash.getString(R.string.app_update_required_message), shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The store button opens the app's store page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
    }

    @Test
    public void aRunningMainScreenTakesOverTheSplashIntent() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("haberId", 1003).putExtra("showHaberItem", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        // The splash finishes at once and sends no q=alive request.
        assertTrue(splash.isFinishing());
        // The tap's item id reaches the running main screen's intent.
        assertEquals(1003, main.getIntent().getIntExtra("haberId", 0));
        assertTrue(server.requests("q=alive").isEmpty());
    }
}
