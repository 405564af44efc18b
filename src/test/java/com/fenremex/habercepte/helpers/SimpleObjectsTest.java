/*
 * Feeds hand-written JSON rows straight to SimpleObjects' readers, without the server, and checks
 * the fields they fill and the cases they reject: dates read by the length of the string, the
 * epoch fallback, and null for rows that lack a required field or an advert kind.
 */
package com.fenremex.habercepte.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's JSON rows as the app's readers turn them into objects. */
@RunWith(RobolectricTestRunner.class)
public class SimpleObjectsTest {

    @Test
    public void newsRowDatesArePickedByLength() throws Exception {
        SimpleObjects.Advert item = SimpleObjects.Advert.fromJson(new JSONObject(
                "{\"ID\":12,\"KAYNAK_ID\":3,\"BASLIK\":\"Baslik\",\"YAYIN_TARIHI\":\"2026-12-01 10:15\","
                        + "\"TARIH\":\"2026-12-01 10:15:30\",\"RESIM_VAR\":true}"));
        // Formats the parsed Date values back for comparison; Locale.ENGLISH keeps the digits and
        // pattern fixed.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        assertEquals(12, item.id);
        assertEquals(3, item.sourceId);
        // YAYIN_TARIHI has no seconds, so it is read in minute form and prints with :00; the
        // longer TARIH keeps :30.
        assertEquals("2026-12-01 10:15:00", f.format(item.publishDate));
        assertEquals("2026-12-01 10:15:30", f.format(item.date));
        assertTrue(item.hasImage);
        // Unreadable or empty dates fall back to the epoch instead of failing the row.
        assertEquals(0L, SimpleObjects.parseDate("yesterday").getTime());
        assertEquals(0L, SimpleObjects.parseDate("").getTime());
        // A row missing a required field is dropped.
        assertNull(SimpleObjects.Advert.fromJson(new JSONObject("{\"ID\":1}")));
    }

    @Test
    public void advertsWithoutAKindAreDropped() throws Exception {
        SimpleObjects.Advert house = SimpleObjects.Advert.fromAdvertJson(new JSONObject(
                "{\"ID\":5,\"Title\":\"Ilan\",\"IsGoogle\":false,\"IsDesigned\":true,\"Action\":\"Incele\"}"));
        assertTrue(house.visible);
        assertEquals("Incele", house.meta.action);
        // With IsGoogle and IsDesigned both false, the reader returns null instead of an advert.
        assertNull(SimpleObjects.Advert.fromAdvertJson(new JSONObject(
                "{\"ID\":6,\"Title\":\"x\",\"IsGoogle\":false,\"IsDesigned\":false,\"Action\":\"\"}")));
    }

    @Test
    public void serverStatusFlags() throws Exception {
        // UPDATE XOK sets updateXok and leaves updateNok false.
        SimpleObjects.UpdateStatus s = SimpleObjects.UpdateStatus.fromJson(
                new JSONObject("{\"STATUS\":\"OK\",\"UPDATE\":\"XOK\"}"));
        assertTrue(s.statusOk);
        assertTrue(s.updateXok);
        assertFalse(s.updateNok);
        // Both fields are required.
        assertNull(SimpleObjects.UpdateStatus.fromJson(new JSONObject("{\"STATUS\":\"OK\"}")));
    }
}
