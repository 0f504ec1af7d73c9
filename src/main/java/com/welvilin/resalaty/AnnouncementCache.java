package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnouncementItem;

/**
 * The last announcements shown on the daily report strip, kept as JSON in SharedPreferences so a
 * dismissed item can be removed locally and the strip rebound without a new request.
 */
public final class AnnouncementCache {
    private static final String PREFS = "AnnouncementCache";
    private static final String KEY = "items";

    private AnnouncementCache() {
    }

    /** Stores the list, replacing what was cached before. */
    public static void save(Context context, List<AnnouncementItem> items) {
        prefs(context).edit().putString(KEY, new Gson().toJson(items)).apply();
    }

    /** The cached announcements; empty when nothing was cached or the JSON can't be read. */
    public static List<AnnouncementItem> readCache(Context context) {
        String json = prefs(context).getString(KEY, null);
        if (json == null) return new ArrayList<>();
        try {
            List<AnnouncementItem> items = new Gson().fromJson(json, new TypeToken<List<AnnouncementItem>>() { }.getType());
            return items != null ? items : new ArrayList<>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /** Drops every cached announcement with this id. */
    public static void removeLocal(Context context, int id) {
        List<AnnouncementItem> items = readCache(context);
        List<AnnouncementItem> kept = new ArrayList<>();
        for (AnnouncementItem item : items) {
            if (item.getId() != id) kept.add(item);
        }
        save(context, kept);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
