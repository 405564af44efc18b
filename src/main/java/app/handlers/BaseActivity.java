/*
 * Base activity that applies the stored locale and theme and offers shared helpers: toasts from
 * string resources, relative time labels, URL opening, text sizing and search cursor hiding. The
 * locale override is attached in attachBaseContext, and getAssets reads through the resources that
 * carry it.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import app.utils.AppUtils;
import app.utils.MessageUtils;

import com.fenremex.habercepte.R;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class BaseActivity extends AppCompatActivity {

    public final Handler handler = new Handler();

    public void hideSearchCursor(SearchView.SearchAutoComplete searchPlate) {
        // From Android Q a public setter removes the cursor drawable; older versions need the
        // private TextView field set through reflection, and any failure there is swallowed,
        // leaving the cursor unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchPlate.setTextCursorDrawable(0);
        } else {
            try {
                setTextSizeFromDimen(searchPlate, R.dimen.textSizePlus3);
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchPlate, 0);
            } catch (Exception e) { }
        }
    }

    public void showToast(int resId) {
        MessageUtils.showToast(this, getApplicationContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public void showToastWithDuration(int resId, int duration) {
        MessageUtils.showToast(this, getApplicationContext().getString(resId), duration);
    }

    @Override
    public void attachBaseContext(Context base) {

        super.attachBaseContext(base);

        Configuration configuration;
        // From Android N the locale is also given as a LocaleList; older versions take only the
        // single locale and layout direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration = new Configuration();
            configuration.setLocale(AppUtils.getLocale(this));
            configuration.setLayoutDirection(AppUtils.getLocale(this));
            configuration.setLocales(new LocaleList(AppUtils.getLocale(this)));
        } else {
            configuration = new Configuration();
            configuration.setLocale(AppUtils.getLocale(this));
            configuration.setLayoutDirection(AppUtils.getLocale(this));
        }
        // applyOverrideConfiguration has to run before the resources are first read, which is why
        // it sits here in attachBaseContext.
        applyOverrideConfiguration(configuration);
    }

    /**
     * Builds a short relative label from the largest unit that fits, truncating to whole numbers,
     * with months taken as 30 days and years as 365: 45 days gives 45 / 30 = 1 plus the sure_ay
     * string, 10 days gives 1 plus sure_hft, and 90 minutes gives 1 plus sure_sa. Under one minute
     * returns sure_simdi, and a source time at or after now returns an empty string.
     */
    public String timeAgo(Date srcTime) {
        long timeDifference = Calendar.getInstance().getTime().getTime() - srcTime.getTime();
        if (timeDifference > 0) {
            final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
            final int daysDiff = (int) timeUnit.toDays(timeDifference);
            final int hoursDiff = (int) timeUnit.toHours(timeDifference);
            final int minutesDiff = (int) timeUnit.toMinutes(timeDifference);
            if (daysDiff >= 365) {
                return String.valueOf(daysDiff / 365) + " " + getString(R.string.sure_yil);
            } else if (daysDiff >= 30) {
                return String.valueOf(daysDiff / 30) + " " + getString(R.string.sure_ay);
            } else if (daysDiff >= 7) {
                return String.valueOf(daysDiff / 7) + " " + getString(R.string.sure_hft);
            } else if (daysDiff > 0) {
                return String.valueOf(daysDiff) + " " + getString(R.string.sure_gun);
            } else if (hoursDiff > 0) {
                return String.valueOf(hoursDiff) + " " + getString(R.string.sure_sa);
            } else if (minutesDiff > 0) {
                return String.valueOf(minutesDiff) + " " + getString(R.string.sure_dk);
            } else {
                return getString(R.string.sure_simdi);
            }
        } else {
            return "";
        }
    }

    // Opens the URL in a Custom Tab, falling back to a plain VIEW intent.
    @SuppressWarnings("all")
    public boolean openCustomTab(String url) {
        final int toolbarColor = MessageUtils.getThemeColor(this, R.attr.colorPrimary);
        boolean isOpened = false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Forces the top (alpha) byte to 0xFF so the toolbar colour is always opaque.
            final Integer color = (0xFF << 24) | toolbarColor;

            final Bundle sessionBundle = new Bundle();

            Bundle extras = new Bundle();
            if (color != null) {
                extras.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            }
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("android.support.customtabs.extra.ENABLE_URLBAR_HIDING", false);
            // A SESSION extra, even with a null binder, is what marks the intent as a Custom Tabs
            // request for browsers that support it.
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                sessionBundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(sessionBundle);
            }
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtras(extras);
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

            intent.setData(Uri.parse(url));
            ContextCompat.startActivity(this, intent, null);
            isOpened = true;
        } catch (Exception exX) {
            exX.printStackTrace();
        }

        // Fallback for when the Custom Tabs launch threw; the result is true if either attempt
        // started an activity.
        if (!isOpened) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                isOpened = true;
            } catch (Exception exXY) {
                exXY.printStackTrace();
            }
        }
        return isOpened;
    }

    public void setTextSizeFromDimen(TextView textView, int dimenResId) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenResId));
    }

    /**
     * Reads assets through getResources so they follow the locale override applied in
     * attachBaseContext.
     */
    @SuppressWarnings("deprecation")
    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(AppUtils.getThemeResId(this));
    }

    /**
     * Maps only these six lowercase letters; uppercase forms such as 'Ş' or 'İ' and all other
     * characters pass through unchanged, and a null text throws.
     */
    public String replaceTurkishChars(String text) {
        return text.replace('ş', 's').replace('ı', 'i').replace('ğ', 'g').replace('ç', 'c').replace('ö', 'o').replace('ü', 'u');
    }

    /**
     * Relaunches the same intent and finishes this instance, so the new one goes through
     * attachBaseContext and onCreate again and picks up the current locale and theme; the fade
     * transition replaces the default animation.
     */
    public void restartActivity() {
        startActivity(getIntent());
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

}
