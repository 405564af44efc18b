/*
 * Keeps bookmarks, reading history and the source lookup table in static fields. Each is loaded
 * lazily from the "default" preference store on first access and then served from memory. Each
 * list is stored as a JSON array string under its own key, and updateBookmark and updateHistory
 * change the in-memory list and then rewrite the whole array. Read the data through the getters
 * and not the fields, because the fields are null until a getter loads them.
 */
package com.fenremex.habercepte.helpers;

import android.content.Context;

import app.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class DataCache {
    public static HashMap<Integer, SimpleObjects.SourceInfo> sourceMap;
    public static List<SimpleObjects.NewsItem> historyItems;
    public static List<SimpleObjects.NewsItem> bookmarkItems;

    public static List<SimpleObjects.NewsItem> getBookmarks(Context c) {
        if (bookmarkItems == null) {
            bookmarkItems = loadItems(c, "BookmarkItems");
        }

        return bookmarkItems;
    }

    public static List<SimpleObjects.NewsItem> getHistory(Context c) {
        if (historyItems == null) {
            historyItems = loadItems(c, "HistoryItems");
        }

        return historyItems;
    }


    /**
     * Falls back to an empty array when nothing is stored (default "[]") or the stored text is not
     * valid JSON, so loaders never get null.
     */
    public static JSONArray loadArray(Context c, String key) {
        JSONArray r = new JSONArray();
        String d = PreferenceHelper.getString(c, "default", key, "[]");
        try {
            r = new JSONArray(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    public static void saveItems(Context c, String key, List<SimpleObjects.NewsItem> src) {
        JSONArray a = new JSONArray();
        for (SimpleObjects.NewsItem e : src) {
            a.put(e.toJson());
        }
        PreferenceHelper.putString(c, "default", key, a.toString());
    }

    /**
     * Entries that are not objects or lack a required key are skipped rather than failing the
     * whole load.
     */
    public static List<SimpleObjects.NewsItem> loadItems(Context c, String key) {
        List<SimpleObjects.NewsItem> src = new ArrayList<>();
        JSONArray a = loadArray(c, key);
        for (int i = 0; i < a.length(); i++) {
            SimpleObjects.NewsItem ans = SimpleObjects.NewsItem.fromJson(a.optJSONObject(i));
            if (ans != null) {
                src.add(ans);
            }
        }
        return src;
    }

    /**
     * Removes any entry with the same id, trims from the tail to make room, then inserts a copy at
     * index, so adding again moves an existing item. With limit 100 and add true the list is cut
     * to 99 before the insert and ends at 100; with add false it is only cut to 100. Storing a
     * copy keeps later changes to n out of the list.
     */
    public static void updateBookmark(Context c, SimpleObjects.NewsItem n, int index, boolean add) {
        int limit = 100;
        for (SimpleObjects.NewsItem v : getBookmarks(c)) {
            if (v.id == n.id) {
                getBookmarks(c).remove(v);
                break;
            }
        }
        while (getBookmarks(c).size() > limit - (add ? 1 : 0)) {
            getBookmarks(c).remove(getBookmarks(c).size() - 1);
        }
        if (add) {
            getBookmarks(c).add(index, n.clone());
        }
        saveItems(c, "BookmarkItems", bookmarkItems);
    }

    /**
     * Same steps as updateBookmark, applied to the history list and its key.
     */
    public static void updateHistory(Context c, SimpleObjects.NewsItem n, int index, boolean add) {
        int limit = 100;
        for (SimpleObjects.NewsItem v : getHistory(c)) {
            if (v.id == n.id) {
                getHistory(c).remove(v);
                break;
            }
        }
        while (getHistory(c).size() > limit - (add ? 1 : 0)) {
            getHistory(c).remove(getHistory(c).size() - 1);
        }
        if (add) {
            getHistory(c).add(index, n.clone());
        }
        saveItems(c, "HistoryItems", historyItems);
    }

    public static String getSourceName(Context c, int src_id) {
        SimpleObjects.SourceInfo s = getSource(c, src_id);
        return s != null ? s.name : "..";
    }

    /**
     * Unknown ids give null, which getSourceName shows as "..".
     */
    public static SimpleObjects.SourceInfo getSource(Context c, int src_id) {
        return getSourceMap(c).containsKey(src_id) ? getSourceMap(c).get(src_id) : null;
    }

    /**
     * Loads on the first call. loadSourceMap rebuilds the field every time it is called, keyed by
     * SourceInfo.id, so a later duplicate id replaces an earlier one.
     */
    public static HashMap<Integer, SimpleObjects.SourceInfo> getSourceMap(Context c) {
        return sourceMap != null ? sourceMap : loadSourceMap(c);
    }

    public static HashMap<Integer, SimpleObjects.SourceInfo> loadSourceMap(Context c) {
        sourceMap = new HashMap<>();
        JSONArray a = loadArray(c, "KaynakMap");
        for (int i = 0; i < a.length(); i++) {
            SimpleObjects.SourceInfo ans = SimpleObjects.SourceInfo.fromJson(a.optJSONObject(i));
            if (ans != null) {
                sourceMap.put(ans.id, ans);
            }
        }
        return sourceMap;
    }
}
