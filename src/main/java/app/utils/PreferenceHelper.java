/*
 * Static wrappers over SharedPreferences for settings, read flags, favorite and notification
 * source lists, and saved orderings. Two kinds of store are used. getPrefs opens the package-named
 * "_preferences" file for settings such as dark mode, theme and language. getString and putString
 * take an explicit file name, mostly "default", and "HaberOkundu" for read flags. Integer lists
 * are kept as one joined string, split on "|" for sources and on "," for currency symbols and
 * orders. An empty value is saved by removing the key.
 */
package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PreferenceHelper {
    public static SharedPreferences getPrefs(Context context) {
        Context appContext = context.getApplicationContext();
        // Uses the same file name Android gives default shared preferences, package name plus
        // "_preferences".
        return appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static boolean isDarkMode(Context context) {
        return getPrefs(context).getBoolean("darkMode", false);
    }

    public static int getThemeIndex(Context context) {
        return getInt(context, "theme", 0);
    }

    public static boolean areNotificationsDisabled(Context context) {
        return getPrefs(context).getBoolean("disableNotifications", false);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Null or empty values remove the key, so later reads fall back to their defaults.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(key, value);
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        // Booleans in the "default" file are "1"/"0" strings; any number other than 1 reads as
        // false, and non-numeric text throws NumberFormatException.
        return Integer.parseInt(getString(context, "default", key, defaultValue ? "1" : "0")) == 1;
    }

    public static int getInt(Context context, String key, int defaultValue) {
        // Numbers are stored as strings, so the default is turned into text and parsed back; a
        // non-numeric stored value throws NumberFormatException.
        String val = String.valueOf(defaultValue);
        return Integer.parseInt(getPrefs(context).getString(key, val));
    }

    public static int getWidgetCount(Context context) {
        // Defaults to 3 when the key is unset.
        return getInt(context, "currencyWidgetCount", 3);
    }

    public static int getNewsViewStyle(Context context) {
        return Integer.parseInt(getString(context, "default", "NewsViewStyle", Integer.toString(1)));
    }

    public static boolean isNewsRead(Context context, int id) {
        // Each news id is its own key in "HaberOkundu"; the item counts as read only when its
        // value is "1".
        return Integer.parseInt(getString(context, "HaberOkundu", Integer.toString(id), "0")) == 1;
    }

    public static List<Integer> toggleFavoriteSource(Context context, int id, boolean isFav) {
        // Sets membership to match isFav: adding an id already present, or removing an absent one,
        // changes nothing, but the list is still rewritten. remove(index) takes an int position,
        // not a value. Example: with "4|9" stored, id 9 and isFav false writes "4" and returns
        // [4].
        List<Integer> ids = getFavoriteSourceIds(context);
        int index = ids.indexOf(id);
        if (isFav) {
            if (index < 0) {
                ids.add(id);
            }
        } else if (index >= 0) {
            ids.remove(index);
        }
        // An empty list is written as "", which putString turns into removing the key.
        putString(context, "default", "FavoriKaynak", ids.isEmpty() ? "" : TextUtils.join("|", ids));
        return ids;
    }

    public static List<Integer> getFavoriteSourceIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        String str = getString(context, "default", "FavoriKaynak", "");
        if (!TextUtils.isEmpty(str)) {
            // The bar is escaped because split takes a regex; an unescaped | would split between
            // every character.
            String[] source = str.split("\\|");
            for (String test : source) {
                ids.add(Integer.parseInt(test));
            }
        }
        return ids;
    }

    public static void saveNotificationSourceIds(Context context, List<Integer> ids) {
        // Written to the same "BildirimKaynak" key and format that getNotificationSourceIds
        // parses.
        putString(context, "default", "BildirimKaynak", ids.isEmpty() ? "" : TextUtils.join("|", ids));
    }

    public static List<Integer> getNotificationSourceIds(Context context) {
        List<Integer> ids = new ArrayList<>();
        String str = getString(context, "default", "BildirimKaynak", "");
        if (!TextUtils.isEmpty(str)) {
            String[] source = str.split("\\|");
            for (String test : source) {
                ids.add(Integer.parseInt(test));
            }
        }
        return ids;
    }

    public static boolean shouldHideImages(Context context) {
        SharedPreferences preferences = getPrefs(context);
        // Images are hidden only when the setting is on and the mobile network is connected right
        // now; the network is checked on every call.
        if (!preferences.getBoolean("mobileDataHideImages", false)) {
            return false;
        }
        NetworkInfo info = null;
        try {
            // getNetworkInfo for TYPE_MOBILE can return null, for example on a device without a
            // mobile network, which counts as not connected.
            info = ((ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        } catch (Exception e) {
            // Treated as not connected to mobile data.
        }
        return info != null && info.isConnected();
    }

    public static String[] getSavedCurrencySymbols(Context context) {
        String str = PreferenceHelper.getString(context, "default", "SavedCurrencySymbols", "USD,EUR,GBP");
        // Unset gives the three default symbols; saving an empty string through putString removes
        // the key, so the next read returns these defaults again.
        return !TextUtils.isEmpty(str) ? str.split(",") : new String[0];
    }

    public static String getString(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
        String result;
        // Missing keys return defaultValue; a key holding a non-string value makes getString throw
        // ClassCastException.
        if (pref.contains(key)) {
            result = pref.getString(key, defaultValue);
        } else {
            result = defaultValue;
        }
        return result;
    }

    public static List<Integer> getSavedOrders(Context context) {
        String savedString = getString(context, "default", "SavedKesfetOrders", "");
        // Comma-separated; for example "3,1,2" becomes [3, 1, 2], and an unset key gives an empty
        // list.
        String[] orders = !TextUtils.isEmpty(savedString) ? savedString.split(",") : new String[0];
        List<Integer> list = new ArrayList<>();
        for (String order : orders) {
            list.add(Integer.parseInt(order));
        }
        return list;
    }
}
