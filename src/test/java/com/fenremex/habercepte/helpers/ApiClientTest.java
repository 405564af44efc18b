package com.fenremex.habercepte.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import newsserver.NewsServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ApiClient against the news API stand-in (stubs/newsserver), which answers from news-data.json. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // sets habercepte.baseUrl before ApiClient is loaded
        server = NewsServer.shared();
    }

    @Before
    public void resetServer() {
        // Tests below change the server (setRate, addNews, latestVersion, offline); resetting
        // before each one keeps those changes from carrying over.
        server.reset();
    }

    private static List<Integer> ids(List<SimpleObjects.Advert> items) {
        List<Integer> r = new ArrayList<>();
        for (SimpleObjects.Advert n : items) r.add(n.id);
        return r;
    }

    @Test
    public void newsBySourcesPagesOlderAfterTheLastIdAndSearches() {
        // API_URL is fixed from the base-URL property when ApiClient loads, which is why the
        // server is created in @BeforeClass.
        assertEquals(server.baseUrl() + "/api", ApiClient.API_URL);

        // sources 1, 2, 4 and 5 have twelve items: a page of ten, newest first, then the two older ones
        List<SimpleObjects.Advert> first = ApiClient.fetchNews(Arrays.asList(1, 2, 4, 5), 0, true, null);
        // The ids descend across all four sources; a last id of 0 asks for the newest page.
        assertEquals(Arrays.asList(1030, 1029, 1026, 1025, 1018, 1017, 1014, 1013, 1006, 1005), ids(first));
        assertEquals(5, first.get(0).sourceId);
        assertEquals("Maraton koşusuna rekor katılım", first.get(0).title);
        // Passing 1005, the last id of the first page, asks for items older than it; only two
        // remain.
        List<SimpleObjects.Advert> older = ApiClient.fetchNews(Arrays.asList(1, 2, 4, 5), 1005, true, null);
        assertEquals(Arrays.asList(1002, 1001), ids(older));
        assertTrue(server.requests().get(1).uri.endsWith("?q=haber&isMax=1&id=1005&sourceIds=1,2,4,5"));

        // every source, titles holding the word in any case
        List<SimpleObjects.Advert> found = ApiClient.fetchNews(Collections.<Integer>emptyList(), 0, true, "DOLAR");
        // The hits come newest first, as in the paged lists.
        assertEquals(Arrays.asList(1031, 1019, 1003), ids(found));
    }

    @Test
    public void advertsWithoutAKindAreDropped() {
        // the data's third advert is neither a house nor a Google advert
        SimpleObjects.Advert[] ads = ApiClient.fetchAdverts(3);
        assertEquals(2, ads.length);
        assertTrue(ads[0].meta.isDesigned);
        assertEquals("Haber Cepte Premium", ads[0].title);
        assertTrue(ads[1].meta.isGoogle);
    }

    @Test
    public void currencyIsSteadyUntilARateChanges() throws Exception {
        // With tick 0 there is no earlier answer, so this reply is not steady, and it carries the
        // tick to send next time.
        JSONObject first = ApiClient.fetchCurrency(new String[]{"USD", "EUR"}, 0);
        assertFalse(first.getBoolean("steady"));
        assertEquals("USD", first.getJSONArray("currency").getJSONObject(0).getString("symbol"));
        assertEquals(34.52, first.getJSONArray("currency").getJSONObject(0).getDouble("rate"), 1e-9);
        long tick = first.getLong("tick");

        // Sending that tick back while the rates are unchanged gives steady true.
        assertTrue(ApiClient.fetchCurrency(new String[]{"USD", "EUR"}, tick).getBoolean("steady"));

        server.setRate("USD", 35.1);
        JSONObject changed = ApiClient.fetchCurrency(new String[]{"USD", "EUR"}, tick);
        assertFalse(changed.getBoolean("steady"));
        assertEquals(35.1, changed.getJSONArray("currency").getJSONObject(0).getDouble("rate"), 1e-9);
    }

    @Test
    public void longTextKeepsCharactersAcrossReads() {
        // 30001 characters; ğ takes two bytes in UTF-8, so the text is 60001 bytes, and any read
        // that splits a ğ between chunks must still rebuild it.
        String title = "ğ".repeat(15000) + "a" + "ğ".repeat(15000);
        int id = server.addNews(1, title, false);
        assertTrue(ApiClient.fetchText(ApiClient.BASE_URL + "/pretty/" + id).contains("<h1>" + title + "</h1>"));
    }

    @Test
    public void aliveAnswersStatusAndUpdate() {
        // ver=85 against the server's default latest version reads as up to date; raising
        // latestVersion to 86 sets updateXok.
        String alive = ApiClient.API_URL + "?q=alive&ver=85&sdk=35";
        SimpleObjects.UpdateStatus ok = SimpleObjects.UpdateStatus.fromJson(ApiClient.fetchJsonObject(alive));
        assertTrue(ok.statusOk);
        assertFalse(ok.updateNok || ok.updateXok);
        assertEquals("UTF-8", server.requests("q=alive").get(0).header("Accept-Charset"));

        server.latestVersion = 86;
        assertTrue(SimpleObjects.UpdateStatus.fromJson(ApiClient.fetchJsonObject(alive)).updateXok);

        server.offline = true;
        // Offline, fetchJsonObject returns null instead of throwing.
        assertNull(ApiClient.fetchJsonObject(alive));
    }
}
