/*
 * Static helpers for app-wide language, theme, Play services checks, restart and news topic
 * subscription. The language lives in the "language" shared preference. getLocale turns it into
 * the Turkish or English locale, caching the last string and result in static fields. applyLocale
 * pushes that locale into the application resources, and applyTheme sets the chosen theme before
 * doing the same. subscribeToNews proceeds only after a silent Play services check passes.
 */
package app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.widget.Toast;

import app.messaging.TopicSubscriber;
import app.playservices.PlayServicesChecker;
import app.playservices.PlayServicesMessages;
import app.transport.store.FcmTopicHandler;

import com.google.firebase.messaging.FirebaseMessaging;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.R;
import com.fenremex.habercepte.SplashActivity;

import java.util.Locale;

public class AppUtils {
    /**
     * getLocale only ever returns one of these two; every saved language other than "tr" maps to
     * English.
     */
    public static final Locale turkishLocale = new Locale("tr", "TR");
    public static final Locale englishLocale = new Locale("en", "US");

    /**
     * Shared cache for getLocale: cachedLocale is reused while the stored preference string still
     * equals cachedLanguage.
     */
    public static String cachedLanguage;
    public static Locale cachedLocale;

    // True when the current app language is English.
    public static boolean isEnglish(Context context) {
        return getLocale(context).getLanguage().equals(englishLocale.getLanguage());
    }

    public static void applyLocale(Context applicationContext) {
        Configuration configuration;
        Resources resources;
        // LocaleList exists only from API 24, so older versions set just the single locale and
        // layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration = new Configuration();
            configuration.setLocale(getLocale(applicationContext));
            configuration.setLayoutDirection(getLocale(applicationContext));
            configuration.setLocales(new LocaleList(getLocale(applicationContext)));
        } else {
            configuration = new Configuration();
            configuration.setLocale(getLocale(applicationContext));
            configuration.setLayoutDirection(getLocale(applicationContext));
        }
        // Applies to the application context's resources rather than those of the passed context.
        resources = applicationContext.getApplicationContext().getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Locale getLocale(Context context) {
        // Read on every call; the empty default means no language has been saved yet.
        String preferenceString = PreferenceHelper.getPrefs(context).getString("language", "");
        // Example: after an earlier call has cached turkishLocale for "tr", a stored "tr" returns
        // the cached locale straight away.
        if (preferenceString.equals(cachedLanguage) && cachedLocale != null) {
            return cachedLocale;
        }
        cachedLanguage = preferenceString;
        Locale defaultLocale = Locale.getDefault();
        Locale locale;
        if (TextUtils.isEmpty(cachedLanguage)) {
            // No saved language: derive it from the system language and store it.
            locale = defaultLocale.getLanguage().equals("tr") || defaultLocale.getLanguage().equals("az") ? turkishLocale : englishLocale;
            // Example: system language "az" picks turkishLocale and stores "tr", so later calls
            // take the "tr" branch.
            String language = cachedLanguage = locale.getLanguage();
            PreferenceHelper.getPrefs(context).edit().putString("language", language).apply();
        } else if (cachedLanguage.equals("tr")) {
            locale = turkishLocale;
        } else {
            // Any other non-empty saved value gives English.
            locale = englishLocale;
        }
        cachedLocale = locale;
        return locale;
    }

    public static boolean checkPlayServices(Context context, boolean showMessage) {
        PlayServicesChecker checker = PlayServicesChecker.instance;
        int connectionResult = checker.checkStatus(context.getApplicationContext());
        // 0 means the services are available; any other code returns false, with a toast only when
        // asked.
        if (connectionResult != 0) {
            if (showMessage) {
                String text = context.getResources().getString(R.string.device_play_store_not_supported);
                // Codes the checker deems resolvable show its specific error text instead of the
                // generic not-supported string.
                if (checker.isResolvable(connectionResult)) {
                    text = PlayServicesMessages.getErrorText(connectionResult);
                }
                MessageUtils.showToast(context, text, Toast.LENGTH_SHORT);
            }
            return false;
        }
        return true;
    }

    public static void applyTheme(Context context) {
        context.setTheme(getThemeResId(context));
        applyLocale(context);
    }

    public static int getThemeResId(Context context) {
        // Dark mode overrides the index; otherwise index 1 gives silver, 2 green, 3 blue, and any
        // other value, including the default 0, gives light.
        if (PreferenceHelper.isDarkMode(context)) {
            return R.style.DarkTheme;
        }

        int themeIndex = PreferenceHelper.getThemeIndex(context);
        if (themeIndex == 1) {
            return R.style.SilverTheme;
        } else if (themeIndex == 2) {
            return R.style.GreenTheme;
        } else if (themeIndex == 3) {
            return R.style.BlueTheme;
        } else {
            return R.style.LightTheme;
        }
    }

    public static void restartApp(Context context) {
        // Prefers recreating the live main activity. If there is none, or recreate throws, the
        // splash screen is relaunched in a cleared new task and the process exits.
        Activity activity = MainActivity.instance;
        boolean reloadSuccess = false;
        if (activity != null) {
            try {
                activity.recreate();
                reloadSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!reloadSuccess) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.getApplicationContext().startActivity(intent);
            // Ends the current process right after the relaunch intent is sent.
            Runtime.getRuntime().exit(0);
        }
    }

    public static void subscribeToNews(Context context, boolean subscribe) {
        if (!checkPlayServices(context, false)) {
            return;
        }
        FirebaseMessaging instance = FirebaseMessaging.getInstance();
        if (subscribe) {
            // Both branches attach a handler for the same "haber-yeni" topic with onSuccessTask;
            // the subscribe flag only picks which handler.
            instance.i.onSuccessTask(new TopicSubscriber("haber-yeni"));
        } else {
            instance.i.onSuccessTask(new FcmTopicHandler("haber-yeni"));
        }
    }
}
