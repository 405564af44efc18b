/*
 * Robolectric tests for currency rates, both in the drawer widget on the main screen and on the
 * full currency screen, each fed by the fake NewsServer that every test resets. Helpers read the
 * widget's visible rows and the list's bound rows back as plain text, so each assertion compares
 * one string. idleFor advances the main looper's clock so scheduled refreshes and retries fire.
 * The language is set to Turkish before every test, and the currency names asserted below depend
 * on it.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.PreferenceHelper;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {

    private static NewsServer server;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
        PreferenceHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("language", "tr").commit();
    }

    /**
     * Moves the paused main looper's clock forward, running every task due within ms.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The drawer widget's shown rows as "CODE=rate ...". */
    private static String widget(MainActivity main) {
        // The widget's first child holds one row per symbol. Hidden rows are skipped, so the text
        // shows only what a user sees.
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.currencyWidget).getChildAt(0);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                sb.append(text(row, R.id.currencyCodeTextView)).append('=').append(text(row, R.id.currencyRateTextView)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    /** The currency screen's rows as "CODE name rate|...". */
    private static String rates(CurrencyActivity screen) {
        RecyclerView list = screen.findViewById(R.id.activityCurrency_currencyRateListView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder instead of being read from laid-out
            // views, so rows scrolled off screen are included too.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            View row = holder.itemView;
            sb.append(text(row, R.id.currencyCodeTextView)).append(' ').append(text(row, R.id.currencyNameTextView))
                    .append(' ').append(text(row, R.id.currencyRateTextView)).append('|');
        }
        return sb.toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Idles 60 ms, then polls until the widget turns visible, since its rates arrive from the
     * server asynchronously.
     */
    private static MainActivity startMainWithWidget() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(60);
        TestSupport.idleUntil(() -> main.currencyWidget.getVisibility() == View.VISIBLE);
        return main;
    }

    @Test
    public void j7_widgetShowsSavedSymbolsAndFollowsARateChange() {
        MainActivity main = startMainWithWidget();
        assertEquals("USD=34.52 EUR=36.41 GBP=43.87", widget(main));
        // The first request names the saved symbols in their order and starts at tick 0.
        assertTrue(server.requests("q=doviz").get(0).uri.contains("symbols=USD,EUR,GBP&tick=0"));

        // The widget shows two decimals, so 35.257 rounds to 35.26. Two minutes of idling are
        // needed for the scheduled refresh to ask the server again.
        server.setRate("USD", 35.257);
        idleFor(120000);
        TestSupport.idleUntil(() -> widget(main).startsWith("USD=35.26"));
    }

    @Test
    public void j17_currencyScreenListsNamedRatesAndItsReorderReachesTheWidget() {
        MainActivity main = startMainWithWidget();
        ((ViewGroup) main.currencyWidget).getChildAt(0).performClick();
        // Clicking the widget's rows starts CurrencyActivity. The intent is kept to open the
        // screen a second time below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<CurrencyActivity> controller = Robolectric.buildActivity(CurrencyActivity.class, intent).setup();
        CurrencyActivity screen = controller.get();
        TestSupport.idleUntil(() -> screen.adapter.getItemCount() == 6);
        // The screen lists six currencies with their names and four decimals, with the saved
        // symbols first.
        assertTrue(rates(screen), rates(screen).startsWith("USD Amerikan Doları 34.5200|EUR Euro 36.4100|GBP İngiliz Sterlini 43.8700|CHF"));

        server.setRate("EUR", 37.5);
        idleFor(120000);
        TestSupport.idleUntil(() -> rates(screen).contains("EUR Euro 37.5000"));

        // Done hides the warning panel, and the second screen opened below shows that it stays
        // hidden.
        View done = screen.findViewById(R.id.activityCurrency_widgetWarningDone);
        assertEquals(View.VISIBLE, ((View) done.getParent()).getVisibility());
        done.performClick();
        idleFor(300);
        assertEquals(View.GONE, ((View) done.getParent()).getVisibility());

        RecyclerView list = screen.findViewById(R.id.activityCurrency_currencyRateListView);
        // Moving position 0 to 2 turns USD EUR GBP into EUR GBP USD. Closing the screen then
        // carries this order to the widget.
        screen.new ItemMoveCallback(screen.adapter).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(2));
        server.clearRequests();
        controller.pause().stop().destroy();
        idleFor(60);
        TestSupport.idleUntil(() -> widget(main).equals("EUR=37.50 GBP=43.87 USD=34.52"));

        CurrencyActivity again = Robolectric.buildActivity(CurrencyActivity.class, intent).setup().get();
        assertEquals(View.GONE, ((View) again.findViewById(R.id.activityCurrency_widgetWarningDone).getParent()).getVisibility());
        TestSupport.idleUntil(() -> again.adapter.getItemCount() == 6);
        assertTrue(rates(again).startsWith("EUR Euro 37.5000|GBP"));
    }

    @Test
    public void widgetCountAboveSavedSymbolsAsksForThemOnlyAndZeroHidesTheWidget() {
        // A count of 5 with only three saved symbols still asks for just those three.
        PreferenceHelper.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("currencyWidgetCount", "5").commit();
        MainActivity main = startMainWithWidget();
        assertTrue(server.requests("q=doviz").get(0).uri.contains("symbols=USD,EUR,GBP&"));
        assertEquals("USD=34.52 EUR=36.41 GBP=43.87", widget(main));

        PreferenceHelper.getPrefs(main).edit().putString("currencyWidgetCount", "0").commit();
        // With count 0, the forced reschedule hides the widget, and five minutes pass without a
        // single currency request.
        main.scheduleCurrencyRefresh(true);
        server.clearRequests();
        idleFor(300000);
        assertEquals(View.GONE, main.currencyWidget.getVisibility());
        assertEquals(0, server.requests("q=doviz").size());
    }

    @Test
    public void failedLoadRetriesAfter30Seconds() throws Exception {
        // Offline makes the first load fail. After 29 s there is still only that one request, and
        // the retry comes at 30 s.
        server.offline = true;
        CurrencyActivity screen = Robolectric.buildActivity(CurrencyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CurrencyActivity.class)).setup().get();
        TestSupport.idleUntil(() -> screen.launchCount == 1);
        server.offline = false;
        idleFor(29000);
        assertEquals(1, server.requests("q=doviz").size());
        idleFor(1000);
        TestSupport.idleUntil(() -> screen.adapter.getItemCount() == 6);
    }
}
