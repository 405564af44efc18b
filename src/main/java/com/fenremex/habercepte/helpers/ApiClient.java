/*
 * Static gateway to the news backend. fetchText performs a GET and returns the body as text,
 * fetchJsonObject and fetchJsonArray parse that text, and the fetch methods build query strings on
 * API_URL and turn the results into SimpleObjects.Advert values. The URL helpers build image and
 * link addresses from BASE_URL and an item id. initDirs must run once with a Context before the
 * shared directory fields are read, because they stay null until then; folderSize and
 * deleteRecursively walk such directories.
 */
package com.fenremex.habercepte.helpers;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import app.utils.MessageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiClient {

    /**
     * A system property, when set, replaces the whole base address. Otherwise the scheme depends
     * on the platform level, plain http below Android O and https from O on, in front of the same
     * host path.
     */
    public static final String BASE_URL = System.getProperty("habercepte.baseUrl", (Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? "http://" : "https://") +  "cdn.newsfeed.example/haber");
    public static final String API_URL = BASE_URL + "/api";

    public static File dataDir;
    public static File filesDir;
    public static File cacheDir;
    public static File mediaCacheDir;

    /**
     * Returns the response body decoded as UTF-8, or an empty string when the status is not one of
     * the two accepted codes or anything throws. Callers treat the empty string as failure.
     */
    public static String fetchText(String spec) {
        try {
            URL url = new URL(spec);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting may take up to 20 seconds and each read up to 10 seconds; a timeout
            // throws and ends in the empty result.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            conn.connect();
            int response = conn.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK || response == HttpURLConnection.HTTP_MOVED_PERM) {
                InputStream stream = conn.getInputStream();
                byte[] buffer = new byte[10240];
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int b;
                // read returns -1 at end of stream. All chunks of up to 10240 bytes are collected
                // before decoding, so a multi-byte character split across two chunks still decodes
                // correctly.
                while ((b = stream.read(buffer)) >= 0) {
                    bytes.write(buffer, 0, b);
                }
                stream.close();
                return bytes.toString("UTF-8");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Chooses storage roots, preferring an external location only when it is present and exists,
     * then makes sure the data directory exists and holds a .nomedia marker.
     */
    public static void initDirs(Context ctx) {

        Context appContext = ctx.getApplicationContext();

        // Files Dir

        // 1) Internal Files Dir
        filesDir = ctx.getApplicationContext().getFilesDir();

        // 2) External Files Dir
        File extFilesDir = appContext.getExternalFilesDir(null);
        if (extFilesDir != null && extFilesDir.exists()) {
            filesDir = extFilesDir;
        }

        // Cache Dir
        cacheDir = appContext.getCacheDir();


        // Cache Dir, external if available
        mediaCacheDir = appContext.getCacheDir();
        File externalCacheDir = appContext.getExternalCacheDir();
        if (externalCacheDir != null && externalCacheDir.exists()) {
            mediaCacheDir = externalCacheDir;
        }


        // DATA DIR
        dataDir = filesDir;
        boolean success = true;
        // success turns false when there is no directory or it cannot be created; a directory that
        // already exists counts as success.
        if (dataDir != null) {
            if (!dataDir.exists()) {
                try {
                    success &= dataDir.mkdirs();
                } catch (Exception e) {
                    success = false;
                }
            }
        } else {
            success = false;
        }
        // A .nomedia file makes the Android media scanner skip this folder. Failing to create it
        // is ignored and does not trigger the toast.
        File fOld = new File(dataDir, ".nomedia");
        if (!fOld.exists()) {
            try {
                fOld.createNewFile();
            } catch (Exception ignore) {
            }
        }
        if (!success) {
            MessageUtils.showToast(ctx, "Yükleme için klasör oluşturulamadı!", Toast.LENGTH_LONG);
        }
    }

    /**
     * Always returns an array, which is empty when the request or parsing fails. Entries that
     * fromAdvertJson rejects are dropped, and a parse error part way keeps the entries read before
     * it.
     */
    public static SimpleObjects.Advert[] fetchAdverts(int count) {
        List<SimpleObjects.Advert> arr = new ArrayList<>();
        String url = ApiClient.API_URL + "?q=advert&cnt=" + count;
        try {
            JSONArray r = fetchJsonArray(url);
            if (r != null && r.length() > 0) {
                for (int i = 0; i < r.length(); i++) {
                    SimpleObjects.Advert ans = SimpleObjects.Advert.fromAdvertJson(r.getJSONObject(i));
                    if (ans != null) {
                        arr.add(ans);
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return arr.toArray(new SimpleObjects.Advert[0]);
    }

    public static JSONObject fetchCurrency(String[] symbols, long tick) {
        String url = ApiClient.API_URL + "?q=doviz&symbols=" + TextUtils.join(",", symbols) + "&tick=" + tick;
        return fetchJsonObject(url);
    }

    /**
     * Returns null when the request or the JSON parse fails, so callers can tell that apart from
     * an empty result; entries that Advert.fromJson cannot read are skipped.
     */
    public static List<SimpleObjects.Advert> fetchNews(List<Integer> sources, int startId, boolean max, String param) {
        List<SimpleObjects.Advert> arr = null;
        // For sources [3, 7], startId 0, max true and param "a b" the query becomes
        // ?q=haber&isMax=1&sourceIds=3,7&search=a%20b. id is added only when positive and
        // sourceIds only when the list is non-empty.
        String url = ApiClient.API_URL + "?q=haber&isMax=" + (max ? 1 : 0);
        if (startId > 0) {
            url += "&id=" + startId;
        }
        if (sources.size() > 0) {
            url += "&sourceIds=" + TextUtils.join(",", sources);
        }
        if (!TextUtils.isEmpty(param)) {
            url += "&search=" + android.net.Uri.encode(param);
        }
        JSONArray a = fetchJsonArray(url);
        if (a != null) {
            // on a parse error the items read so far are returned
            try {
                arr = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) {
                    SimpleObjects.Advert ans = SimpleObjects.Advert.fromJson(a.getJSONObject(i));
                    if (ans != null) {
                        arr.add(ans);
                    }
                }
            } catch (Exception ignore) {
            }
        }
        return arr;
    }

    /**
     * Null when the body is empty or is not a JSON object.
     */
    public static JSONObject fetchJsonObject(String url) {
        String r = fetchText(url);
        if (!TextUtils.isEmpty(r)) {
            try {
                return new JSONObject(r);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Null when the body is empty or is not a JSON array.
     */
    public static JSONArray fetchJsonArray(String url) {
        String r = fetchText(url);
        if (!TextUtils.isEmpty(r)) {
            try {
                return new JSONArray(r);
            } catch (Exception ignore) {
            }
        }
        return null;
    }

    /**
     * Sums file lengths depth first, recursing into every entry that is not a regular file; a
     * missing directory counts as 0.
     */
    public static long folderSize(java.io.File directory) {
        if (!directory.exists()) {
            return 0;
        }
        long length = 0;
        java.io.File[] files = directory.listFiles();

        for (File file : files) {
            if (file.isFile()) {
                length += file.length();
            } else {
                length += folderSize(file);
            }
        }
        return length;
    }

    /**
     * The address depends only on the id; for example, id 42 gives BASE_URL/advert/42.jpg.
     */
    public static String advertImageUrl(SimpleObjects.Advert n) {
        return BASE_URL + "/advert/" + n.id + ".jpg";
    }

    public static String advertLinkUrl(SimpleObjects.Advert n) {
        return BASE_URL + "/advert/link/" + n.id;
    }

    public static String fetchBasicInfo(SimpleObjects.Advert n) {
        return ApiClient.fetchText(ApiClient.API_URL + "?q=basic&id=" + n.id);
    }

    public static String newsImageUrl(SimpleObjects.Advert n) {
        return BASE_URL + "/image/" + n.id + ".jpg";
    }

    public static String weatherIconUrl(String name) {
        return BASE_URL + "/weather-icon/" + name + ".png";
    }

    /**
     * Deletes the contents bottom up, removing a subdirectory only after its own contents were
     * deleted; the directory passed in is kept. A failed delete makes the result false, but the
     * walk goes on. Because of &&, a subdirectory whose contents failed is not itself deleted. A
     * missing directory returns true.
     */
    public static boolean deleteRecursively(java.io.File directory) {
        if (!directory.exists()) {
            return true;
        }
        boolean success = true;
        java.io.File[] files = directory.listFiles();
        for (File file : files) {
            success &= file.isFile() ? file.delete() : (deleteRecursively(file) && file.delete());
        }
        return success;
    }
}
