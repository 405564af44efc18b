/*
 * Hosts the settings preference screen and applies its side effects when the screen is destroyed.
 * onCreate records the stored values for dark mode, theme, language, weather widget, widget count
 * and notifications. onDestroy reads them again, and a changed value is acted on: theme or
 * language changes restart the app, widget changes schedule refreshes on MainActivity if it is
 * alive, and a notification toggle changes the news subscription. SettingsFragment inflates the
 * preference XML, attaches a listener to each preference, bolds two labels and starts a cache-size
 * task on the activity's handler.
 */
package com.fenremex.habercepte;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import app.transport.store.ActivityCallbackHandler;
import callbacks.DarkModeChangeListener;
import callbacks.ThemeChangeListener;

import com.fenremex.habercepte.ui.common.LabelPreference;
import com.fenremex.habercepte.ui.common.ListLabelPreference;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.handlers.BaseActivity;
import handlers.CacheClickListener;
import handlers.CacheSizeTask;
import app.handlers.FeedbackPreferenceClickListener;
import handlers.OpenNotificationSettingsListener;
import app.handlers.PreferenceChangeListener;
import app.handlers.RefreshAndPreferenceListener;
import app.handlers.SignInResultCallback;
import handlers.SyncSignInListener;

import java.util.Locale;
import java.util.Objects;


import res.ResourceHelper;

import app.utils.AppUtils;
import app.utils.PreferenceHelper;

public class SettingsActivity extends BaseActivity {

    /**
     * These fields are snapshots taken in onCreate and compared with the stored values in
     * onDestroy.
     */
    public boolean darkModeAtStart;
    public String languageAtStart;
    public int themeMode;
    public boolean weatherWidgetHiddenAtStart;
    public int currencyWidgetState;
    public boolean notificationsDisabledAtStart;
    public ResourceHelper resourceHelper;
    /**
     * Registered when the activity is constructed, since a launcher must exist before the activity
     * starts.
     */
    public ActivityResultLauncher<Intent> signInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SignInResultCallback(this));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        resourceHelper = new ResourceHelper(this);

        // Snapshots are read before the fragment is attached, so they reflect the values as they
        // were before any edit made on this screen.
        themeMode = PreferenceHelper.getThemeIndex(SettingsActivity.this);
        darkModeAtStart = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("darkMode", false);
        languageAtStart = PreferenceHelper.getPrefs(SettingsActivity.this).getString("language", "");
        weatherWidgetHiddenAtStart = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("weatherWidgetHidden", false);
        currencyWidgetState = PreferenceHelper.getWidgetCount(SettingsActivity.this);
        notificationsDisabledAtStart = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("disableNotifications", false);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activitySettings_toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.settings);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace keeps a single settings fragment in the container.
        transaction.replace(R.id.activitySettings_Container, new SettingsFragment());
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        // Re-read at destroy time so that edits made through the preferences are seen.
        int themeMode_ = PreferenceHelper.getThemeIndex(SettingsActivity.this);
        boolean darkMode_ = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("darkMode", false);
        String language_ = PreferenceHelper.getPrefs(SettingsActivity.this).getString("language", "");

        if (darkMode_ != darkModeAtStart || themeMode_ != themeMode) {
            // The application context gets the new theme before the restart, so screens started
            // afterwards use it.
            getApplicationContext().setTheme(AppUtils.getThemeResId(SettingsActivity.this));
            AppUtils.restartApp(SettingsActivity.this);
        }
        if (!language_.equals(languageAtStart)) {
            // The cached locale is cleared so applyLocale reads the newly chosen language rather
            // than the old one.
            AppUtils.cachedLocale = null;
            AppUtils.applyLocale(SettingsActivity.this);
            AppUtils.restartApp(SettingsActivity.this);
        }

        boolean weatherWidgetHidden = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("weatherWidgetHidden", false);
        // Refreshes are scheduled only when the main screen instance is alive.
        if (weatherWidgetHidden != weatherWidgetHiddenAtStart
                && MainActivity.instance != null)
            MainActivity.instance.scheduleWeatherRefresh(true);
        if (PreferenceHelper.getWidgetCount(SettingsActivity.this) != currencyWidgetState) {
            // Writes "1" under "CurrencyWidgetDone" in the "default" store whenever the widget
            // count changed.
            PreferenceHelper.putString(SettingsActivity.this, "default", "CurrencyWidgetDone", "1");
            if (MainActivity.instance != null)
                MainActivity.instance.scheduleCurrencyRefresh(true);
        }
        boolean notificationsDisabled = PreferenceHelper.getPrefs(SettingsActivity.this).getBoolean("disableNotifications", false);
        // Subscribes when notifications are now enabled and unsubscribes when they are now
        // disabled.
        if (notificationsDisabled != notificationsDisabledAtStart)
            AppUtils.subscribeToNews(SettingsActivity.this, !notificationsDisabled);

        // The superclass is called last so that the checks above still run on a live activity.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    public static class SettingsFragment extends androidx.preference.PreferenceFragmentCompat {
        public boolean versionTapped, feedbackTapped, preferenceFlag2, preferenceFlag3;

        public SettingsFragment() {
            this.versionTapped = false;
            this.feedbackTapped = false;
            this.preferenceFlag2 = false;
            this.preferenceFlag3 = false;
        }

        /**
         * Returns null while the fragment is not attached to an activity.
         */
        public final SettingsActivity getSettingsActivity() {
            return (SettingsActivity) getActivity();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.setting_preferences, rootKey);

            Locale locale = AppUtils.getLocale(requireContext());

            // Every lookup is followed by requireNonNull, so a key missing from the XML fails when
            // the screen is built.
            ListLabelPreference languagePreference = findPreference("language");
            Objects.requireNonNull(languagePreference);
            languagePreference.setOnPreferenceChangeListener(new PreferenceChangeListener(this));

            SwitchPreferenceCompat darkModePreference = findPreference("darkMode");
            Objects.requireNonNull(darkModePreference);
            SwitchPreferenceCompat darkModeWebView = findPreference("darkModeWebView");
            Objects.requireNonNull(darkModeWebView);
            ListLabelPreference themePreference = findPreference("theme");
            Objects.requireNonNull(themePreference);
            // The theme list is enabled only while dark mode is off, and the web view dark toggle
            // only while it is on, based on the state at creation; DarkModeChangeListener is given
            // darkModeWebView.
            themePreference.setEnabled(!darkModePreference.isChecked());
            darkModeWebView.setEnabled(darkModePreference.isChecked());
            darkModePreference.setOnPreferenceChangeListener(new DarkModeChangeListener(this, darkModeWebView));
            themePreference.setOnPreferenceChangeListener(new ThemeChangeListener(this));

            Preference openNotificationSettingsPreference = findPreference("openNotificationSettings");
            Objects.requireNonNull(openNotificationSettingsPreference);
            openNotificationSettingsPreference.setOnPreferenceClickListener(new OpenNotificationSettingsListener(this));

            Preference openDisplaySettingsPreference = findPreference("openDisplaySettings");
            Objects.requireNonNull(openDisplaySettingsPreference);
            openDisplaySettingsPreference.setOnPreferenceClickListener(new RefreshAndPreferenceListener(this));

            Preference sendFeedbackPreference = findPreference("sendFeedback");
            Objects.requireNonNull(sendFeedbackPreference);
            sendFeedbackPreference.setOnPreferenceClickListener(new FeedbackPreferenceClickListener(this));

            Preference signInToSyncPreference = findPreference("signInToSync");
            Objects.requireNonNull(signInToSyncPreference);
            signInToSyncPreference.setOnPreferenceClickListener(new SyncSignInListener(this));

            LabelPreference appVersionPreference = findPreference("appVersion");
            Objects.requireNonNull(appVersionPreference);

            // Set on both the field and the view, because labelTextView may still be null before
            // the view is bound.
            appVersionPreference.labelText = "1.2 (85)";
            TextView versionLabel = appVersionPreference.labelTextView;
            if (versionLabel != null)
                versionLabel.setText("1.2 (85)");
            appVersionPreference.boldLabel = true;
            TextView versionBoldLabel = appVersionPreference.labelTextView;
            if (versionBoldLabel != null)
                versionBoldLabel.setTypeface(versionBoldLabel.getTypeface(), Typeface.BOLD);
            appVersionPreference.setOnPreferenceClickListener(new ActivityCallbackHandler(this));

            LabelPreference cacheUsedPreference = findPreference("cacheUsed");
            Objects.requireNonNull(cacheUsedPreference);

            cacheUsedPreference.boldLabel = true;
            TextView cacheLabel = cacheUsedPreference.labelTextView;
            if (cacheLabel != null)
                cacheLabel.setTypeface(cacheLabel.getTypeface(), Typeface.BOLD);
            // One task is both posted now to show the size and handed to the click listener.
            CacheSizeTask cacheSizeTask = new CacheSizeTask(locale, cacheUsedPreference);
            cacheUsedPreference.setOnPreferenceClickListener(new CacheClickListener(this, cacheSizeTask));
            // Runs on the activity's handler, which is inherited from BaseActivity.
            getSettingsActivity().handler.post(cacheSizeTask);
        }
    }
}
