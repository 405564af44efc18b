/*
 * Exercises the settings screen along the path a user takes. open builds MainActivity, clicks the
 * parent view of the bottom menu's settings image, builds SettingsActivity from the intent that
 * click started and finds SettingsFragment in its container. Helpers click a preference by key,
 * pick an entry from a list preference's dialog, and leave by finishing and destroying the screen;
 * tests then check the effect on MainActivity.instance, the fake server or the messaging topic
 * log. The fields main, settings and fragment are shared by the helpers, so openSettings must run
 * before click, pick, leave or started. The main looper is advanced by fixed amounts after each
 * step because the screens post their work.
 */
package com.fenremex.habercepte;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenremex.habercepte.ui.common.LabelPreference;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.utils.MessageUtils;
import app.utils.PreferenceHelper;
import newsserver.NewsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The settings screen, reached from the main screen's bottom menu (settings row). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SettingsActivityTest {

    /**
     * Reassigned by reset before every test.
     */
    private static NewsServer server;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and openSettings and read by every later helper; openSettings reuses the same
     * main screen when a test reopens settings.
     */
    private MainActivity main;
    private ActivityController<SettingsActivity> settings;
    private SettingsActivity.SettingsFragment fragment;

    @Before
    public void reset() {
        server = TestSupport.resetApp();
    }

    private static void idle(long ms) {
        // Runs the main looper's tasks that fall due within the given window while advancing its
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Starts the main screen and taps the settings row of its bottom menu. */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openSettings();
    }

    private void openSettings() {
        ((View) main.findViewById(R.id.activityMainNavigationBottomMenuShowSettingsImageView).getParent()).performClick();
        // Lets the work posted by the click run before the started intent is read.
        idle(150);
        // getNextStartedActivity consumes the intent, so started() afterwards returns only intents
        // started by the settings screen.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The cast assumes the container holds a SettingsFragment; any other fragment there throws
        // ClassCastException.
        fragment = (SettingsActivity.SettingsFragment) settings.get().getSupportFragmentManager().findFragmentById(R.id.activitySettings_Container);
        // Gives work posted during the fragment's setup time to run before the first click.
        idle(10);
    }

    private void click(String key) {
        // Throws NullPointerException when no preference has this key.
        fragment.findPreference(key).performClick();
        idle(10);
    }

    /** Opens a list preference's dialog and picks the entry at index. */
    private void pick(String key, int index) {
        click(key);
        // This tag is the one the androidx preference fragment gives its dialog, and the dialog
        // lives in the parent fragment manager.
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG");
        ((AlertDialog) dialog.getDialog()).getListView().performItemClick(null, index, index);
        // Lets the choice's posted work, such as closing the dialog and saving the value, run
        // before the test goes on.
        idle(10);
    }

    private void leave() {
        // finish comes before the lifecycle teardown, so the screen is finishing as it would be
        // after a back press.
        settings.get().finish();
        settings.pause().stop().destroy();
        // The 100 ms window lets work posted during teardown run before the test checks the main
        // screen.
        idle(100);
    }

    private Intent started() {
        // Consumes the intent and returns null when nothing was started, which the quick-tap tests
        // assert.
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    @Test
    public void languageRestartsTheScreenAndTheAppInEnglish() {
        // Starting in Turkish gives the title "Ayarlar"; entry 1 of the list then switches to
        // English.
        PreferenceHelper.getPrefs(app).edit().putString("language", "tr").commit();
        open();
        assertEquals("Ayarlar", settings.get().getSupportActionBar().getTitle());
        pick("language", 1);
        // The screen finishes itself and starts a fresh copy, which is built from that intent on
        // the next line.
        assertTrue(settings.get().isFinishing());
        SettingsActivity restarted = Robolectric.buildActivity(SettingsActivity.class, started()).setup().get();
        assertEquals("Settings", restarted.getSupportActionBar().getTitle());
        leave();
        // After leaving, a new main screen has replaced the old one, and it reads its strings in
        // English.
        assertTrue(MainActivity.instance != main);
        assertEquals("Settings", MainActivity.instance.getString(R.string.settings));
    }

    @Test
    public void darkModeTogglesItsSwitchesAndTheThemeShowsInTheMainScreen() {
        open();
        // Turning dark mode on enables the web view switch and disables the theme list; the second
        // click turns it off so the theme pick takes effect.
        click("darkMode");
        assertTrue(fragment.findPreference("darkModeWebView").isEnabled());
        assertFalse(fragment.findPreference("theme").isEnabled());
        click("darkMode");
        pick("theme", 2);
        leave();
        // The expected color is read straight from the GreenTheme style, which is what entry 2 of
        // the theme list gives, as the assertion checks.
        int green = MessageUtils.getThemeColor(new ContextThemeWrapper(app, R.style.GreenTheme), R.attr.colorPrimary);
        assertEquals(green, MessageUtils.getThemeColor(MainActivity.instance, R.attr.colorPrimary));
    }

    @Test
    public void widgetSettingsRescheduleTheWidgets() {
        // Granting location and setting a last known position let the main screen show the weather
        // widget, which is awaited before the settings change.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location("gps");
        here.setLatitude(40.1);
        here.setLongitude(32.5);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", here);
        open();
        TestSupport.idleUntil(() -> main.weatherWidget.getVisibility() == View.VISIBLE);
        click("weatherWidgetHidden");
        pick("currencyWidgetCount", 1);
        // Cleared so that the wait below sees only requests sent after leaving the screen.
        server.clearRequests();
        leave();
        TestSupport.idleUntil(() -> !server.requests("q=doviz").isEmpty());
        assertEquals(View.GONE, main.weatherWidget.getVisibility());
        // Entry 1 of the count list leaves USD as the only value of the symbols parameter, since
        // the parameter ends right after it.
        assertTrue(server.requests("q=doviz").get(0).uri.contains("symbols=USD&"));
    }

    @Test
    public void notificationsSwitchUnsubscribesAndSubscribesTheTopic() {
        open();
        // The log is cleared after start-up, so it keeps only the two switch changes.
        FirebaseMessaging.getInstance().client.processed.clear();
        click("disableNotifications");
        leave();
        openSettings();
        click("disableNotifications");
        leave();
        // U and S record an unsubscribe and a subscribe to the topic, in the order the switch was
        // turned.
        assertEquals("[U haber-yeni, S haber-yeni]", FirebaseMessaging.getInstance().client.processed.toString());
    }

    @Test
    public void systemSettingsOpen() {
        open();
        click("openNotificationSettings");
        Intent notifications = started();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.getAction());
        assertEquals(app.getPackageName(), notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click("openDisplaySettings");
        // started consumed the notification settings intent, so this one is the display settings
        // intent.
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, started().getAction());
    }

    @Test
    public void feedbackOpensTheMailChooserOnlyOnASecondQuickTap() {
        open();
        click("sendFeedback");
        // After 600 ms the next tap no longer counts as a quick second tap, so nothing starts.
        idle(600);
        click("sendFeedback");
        assertNull(started());
        // This tap follows the previous one within the window, so the mail chooser opens.
        click("sendFeedback");
        // The chooser wraps the mail intent in EXTRA_INTENT.
        Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // For a mailto address the scheme-specific part is the address itself.
        assertEquals(app.getString(R.string.store_email), mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void signInResultReachesTheScreen() {
        open();
        click("signInToSync");
        Intent signIn = started();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
        Intent result = new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount("1", "a@example.com"));
        // No assertion follows; the test passes when the screen takes the sign-in result without
        // throwing.
        shadowOf(settings.get()).receiveResult(signIn, Activity.RESULT_OK, result);
    }

    @Test
    public void versionLabelIsBoldAndASecondQuickTapOpensTheStorePage() {
        open();
        LabelPreference version = (LabelPreference) fragment.findPreference("appVersion");
        // The label shows the version name followed by the version code in brackets.
        assertEquals("1.2 (85)", version.labelTextView.getText().toString());
        assertEquals(Typeface.BOLD, version.labelTextView.getTypeface().getStyle());
        click("appVersion");
        // A single tap starts nothing; only the quick second tap opens the store page.
        assertNull(started());
        click("appVersion");
        assertEquals("market://details?id=" + app.getPackageName(), started().getDataString());
    }

    @Test
    public void cacheLabelShowsTheSizeAndATapClearsIt() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "x.bin"))) {
            // Writes 2 MiB to the cache directory, so the label reads at least 2.00 MB.
            out.write(new byte[2 * 1048576]);
        }
        open();
        LabelPreference cache = (LabelPreference) fragment.findPreference("cacheUsed");
        // The pattern accepts 2.00 up to 9.99 MB because other cache files may add to the 2 MiB
        // written above.
        assertTrue(cache.labelTextView.getText().toString().matches("[2-9].\\d\\d MB"));
        click("cacheUsed");
        assertEquals("0.00 MB", cache.labelTextView.getText().toString());
    }
}
