/*
 * Keeps Robolectric tests from leaking into one another. resetApp first drains BackgroundTask's
 * two executors and drops their pending main-thread posts, then resets the shared server and nulls
 * the static fields that survive from one test's application into the next, Glide's singleton
 * included. idleUntil is the polling loop tests use to wait for work done on real background
 * threads while the main looper runs on simulated time.
 */
package com.fenremex.habercepte;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.tasks.BackgroundTask;
import app.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.fenremex.habercepte.helpers.ApiClient;
import com.fenremex.habercepte.helpers.DataCache;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;

import org.robolectric.util.ReflectionHelpers;

/** Runs the main looper while the app's background tasks finish; puts the app back between tests. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * The server stand-in (one per JVM; it sets the base-URL property before ApiClient loads) with
     * its data reset, and the app's static state, which outlives a test's application, cleared.
     */
    public static NewsServer resetApp() {
        // Draining happens before anything is reset, so a task still running from the earlier test
        // cannot write into the state below after it has been cleared.
        finishBackgroundTasks();
        NewsServer server;
        try {
            server = NewsServer.shared();
        } catch (IOException e) {
            // shared() declares IOException; wrapping it in AssertionError fails the test without
            // a throws clause on every caller.
            throw new AssertionError(e);
        }
        server.reset();
        MainActivity.instance = null;
        HistoryActivity.instance = null;
        KaynakHaberActivity.instance = null;
        KesfetActivity.instance = null;
        DataCache.sourceMap = null;
        DataCache.historyItems = null;
        DataCache.bookmarkItems = null;
        AppUtils.cachedLocale = null;
        ApiClient.cacheDir = null;
        // FirebaseMessaging.getInstance() gives one instance for the whole JVM, so its processed
        // record would otherwise carry over like the static fields above.
        FirebaseMessaging.getInstance().client.processed.clear();
        // Each test gets a Glide of its own, which GlideConfig builds with the test's application.
        // The earlier one is dropped, not shut down: the screens of the earlier test outlive it
        // and still hold requests on it, which would be rejected by a torn-down engine. A late task
        // may have built one with an ended test's application, or failed to and left Glide's
        // isInitializing flag set, which makes every later Glide.get() throw.
        ReflectionHelpers.setStaticField(Glide.class, "glide", null);
        ReflectionHelpers.setStaticField(Glide.class, "isInitializing", false);
        return server;
    }

    /**
     * Waits until BackgroundTask's shared threads have done the work that the earlier test's
     * screens left on them, and drops the results that it posted for the main thread, so that no
     * task of an earlier test runs on into the next one.
     */
    private static void finishBackgroundTasks() {
        ExecutorService serial = ReflectionHelpers.getStaticField(BackgroundTask.class, "SERIAL");
        ThreadPoolExecutor parallel =
                ReflectionHelpers.getStaticField(BackgroundTask.class, "PARALLEL");
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Waits up to 10 s for an empty task to get through SERIAL behind any work already
                // queued on it; a timeout becomes an AssertionError in the catch below.
                serial.submit(() -> { }).get(10, TimeUnit.SECONDS);
                // getActiveCount counts threads busy right now, so the loop ends only on a pass
                // where SERIAL let its empty task through and no PARALLEL thread was working.
                if (parallel.getActiveCount() == 0) {
                    break;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("background tasks still running after 10 s");
                }
                // A short real pause lets a busy PARALLEL task finish before both executors are
                // checked again.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Results that tasks posted for the main thread are removed unrun; the null token removes
        // every callback and message on that Handler.
        BackgroundTask.mainHandler.removeCallbacksAndMessages(null);
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        // idle() runs only what is already due and moves no clock, so the deadline is wall-clock
        // time, and the 20 ms sleep gives background threads room to post their results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
