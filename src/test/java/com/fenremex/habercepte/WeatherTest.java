package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.utils.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private static NewsServer server;
    private Application app;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        // Every test begins in Turkish; j18 switches to English partway through.
        language("tr");
    }

    private void language(String code) {
        PreferenceHelper.getPrefs(app).edit().putString("language", code).commit();
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper's clock by ms and runs every task that falls due, so
        // idleFor(300000) passes five minutes without waiting for them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets an answer the server has just given reach onPostExecute. */
    private static void settle() {
        try {
            // A real sleep: the answer is handled on a background thread, and only after it has
            // posted its result does idle() find that result.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants location and puts a last known fix near Ankara on the platform LocationManager. */
    private void locateNearAnkara() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // These coordinates come back in the first weather request as lat=40.1&lon=32.5.
        fix.setLatitude(40.1);
        fix.setLongitude(32.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private static MainActivity startMainWithWidget() {
        // setup() takes the activity through create, start, resume and visible.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the clock 60 ms past creation so anything scheduled that soon after start runs,
        // then waits in real time for the fetched weather to make the widget visible.
        idleFor(60);
        TestSupport.idleUntil(() -> main.weatherWidget.getVisibility() == View.VISIBLE);
        return main;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void j6_widgetShowsTheNearestPlaceAndRefreshesByKey() {
        locateNearAnkara();
        MainActivity main = startMainWithWidget();
        assertEquals("2°C", text(main.weatherWidget, R.id.tempRealTextView));
        assertTrue(server.requests("q=weather").get(0).uri.endsWith("q=weather&lat=40.1&lon=32.5"));
        ImageView icon = main.weatherWidget.findViewById(R.id.dayStatusImageView);
        TestSupport.idleUntil(() -> icon.getDrawable() != null);
        // Waiting for the drawable first makes sure the icon request has reached the server before
        // its header is read.
        assertEquals("on", server.requests("/weather-icon/01d.png").get(0).header("Save-Data"));

        // The first answer gave the place key ankara; later refreshes send key=ankara with a tick
        // instead of coordinates, and the widget changes only when the server's temperature does.
        server.setTemperature("ankara", 5);
        // Five minutes of virtual time brings the next refresh.
        idleFor(300000);
        TestSupport.idleUntil(() -> text(main.weatherWidget, R.id.tempRealTextView).equals("5°C"));
        assertTrue(server.requests("q=weather").get(1).uri.contains("q=weather&key=ankara&tick="));
        // the next answer is steady: the widget and the kept data stay
        idleFor(300000);
        // The third request brings the steady answer; settle lets its result reach the main thread
        // before the unchanged text and lastWeatherJson are checked.
        TestSupport.idleUntil(() -> server.requests("q=weather").size() == 3);
        settle();
        assertEquals("5°C", text(main.weatherWidget, R.id.tempRealTextView));
        assertEquals("Ankara", main.weatherLocationTracker.lastWeatherJson.optString("name"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void j18_forecastScreenShowsTheWidgetsWeatherInTurkishAndEnglish() {
        locateNearAnkara();
        MainActivity main = startMainWithWidget();
        main.weatherWidget.performClick();
        // Robolectric records the activity the click would start instead of starting it, so the
        // intent is used to build WeatherActivity here, and again for the English screen.
        Intent intent = shadowOf(main).getNextStartedActivity();

        WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        assertEquals("Ankara Açık 2°C 3.1 m/s -0.9 °C 64 % 1024 mb 07:58 16:42", screenText(screen));
        assertEquals(480f, screen.findViewById(R.id.windDegreeImageView).getRotation(), 0f);
        String[] rows = rows(screen);
        assertEquals("Bugün -3 / 4 °C ·  Güneşli", rows[0]);
        assertEquals("Yarın -4 / 3 °C ·  Bulutlu", rows[1]);
        // The third row names a weekday, not a relative day, so the expected name is computed from
        // today plus two days in the language under test.
        assertEquals(weekday(2, "tr") + " -2 / 2 °C ·  Kar yağışlı", rows[2]);

        language("en");
        WeatherActivity english = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        assertTrue(screenText(english).startsWith("Ankara Clear 2°C"));
        rows = rows(english);
        // The English rows are trimmed before comparing, so blanks at either end of the joined
        // views do not count.
        assertEquals(Arrays.asList("Today -3 / 4 °C", "Tomorrow -4 / 3 °C", weekday(2, "en") + " -2 / 2 °C"),
                Arrays.asList(rows[0].trim(), rows[1].trim(), rows[2].trim()));
    }

    private static String weekday(int daysAhead, String language) {
        // The L suffix keeps the product in long arithmetic; for daysAhead 2 it adds 172800000 ms.
        return new SimpleDateFormat("EEEE", new Locale(language)).format(new Date(System.currentTimeMillis() + daysAhead * 86400000L));
    }

    private static String screenText(WeatherActivity screen) {
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.locationNameTextView, R.id.dayStatusDescTextView, R.id.tempRealTextView, R.id.windSpeedTextView,
                R.id.tempFeelTextView, R.id.humidityTextView, R.id.pressureTextView, R.id.sunriseTextView, R.id.sunsetTextView}) {
            sb.append(text(screen.getWindow().getDecorView(), id)).append(' ');
        }
        return sb.toString().trim();
    }

    private static String[] rows(WeatherActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.activityWeather_weekListView);
        String[] rows = new String[list.getChildCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = list.getChildAt(i);
            rows[i] = text(row, R.id.dayNameTextView) + " " + text(row, R.id.tempMinMaxTextView) + " " + text(row, R.id.tempStatusDescTextView);
        }
        return rows;
    }

    @Test
    public void withoutPermissionItIsAskedAfterASecondAndAHalfAndAFailedFetchRetriesIn30Seconds() {
        long start = SystemClock.uptimeMillis();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        long created = SystemClock.uptimeMillis();  // setup moves the clock a little
        // setup already moved the clock by created - start, so this lands 1400 ms after start; if
        // setup took 10 ms, it idles 1390 ms, and no permission may have been asked yet.
        idleFor(start + 1400 - created);
        assertNull(shadowOf(main).getLastRequestedPermission());
        // This lands at created + 1500 ms: with 10 ms of setup, 1400 + 10 + 100 = 1510 ms after
        // start. The request with code 99 must have been made by then.
        idleFor(created - start + 100);
        assertEquals(99, shadowOf(main).getLastRequestedPermission().requestCode);

        locateNearAnkara();
        // Offline makes the first fetch fail.
        server.offline = true;
        // The shadow does not answer the request, so the result is handed to the activity
        // directly; 0 is PackageManager.PERMISSION_GRANTED.
        main.onRequestPermissionsResult(99, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        TestSupport.idleUntil(() -> server.requests("q=weather").size() == 1);
        settle();
        server.offline = false;
        // 29 s after the failure the widget is still hidden; the retry falls due in the 30th
        // second and, with the server back, shows the widget.
        idleFor(29000);
        assertEquals(View.GONE, main.weatherWidget.getVisibility());
        idleFor(1000);
        TestSupport.idleUntil(() -> main.weatherWidget.getVisibility() == View.VISIBLE);
    }

    @Test
    public void hiddenWidgetAsksNothing() {
        locateNearAnkara();
        PreferenceHelper.getPrefs(app).edit().putBoolean("weatherWidgetHidden", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sixty seconds of virtual time covers the 1.5 s permission delay and two 30 s retry
        // periods, yet no weather request may be made.
        idleFor(60000);
        assertEquals(View.GONE, main.weatherWidget.getVisibility());
        assertEquals(0, server.requests("q=weather").size());
    }
}
