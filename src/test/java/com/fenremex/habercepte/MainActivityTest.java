/*
 * Smoke test: the main activity goes through its lifecycle, asks the server for news and fills its
 * list.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    @Test
    public void mainScreenGoesThroughItsLifecycleAndLoadsNews() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.activityMain_haberLayout_listView);
        // Polls until the list's adapter holds items, so the request check below runs after at
        // least one load.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(server.requests("q=haber").size() > 0);
    }
}
