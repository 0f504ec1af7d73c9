package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.NotificationData;

/**
 * The local state of the notifications list, kept in the "AppSession" preferences: which ids the
 * user has read (READ_NOTIF_IDS, with the time of each local read/unread change in
 * READ_NOTIF_TS), the read changes still to be sent (PENDING_READ_IDS / PENDING_UNREAD_IDS as
 * "userId:id", sent by TrackReadSync), which items the last load showed, and which are not
 * listed at all.
 */
public final class NotificationFilter {
    public static final NotificationFilter INSTANCE = new NotificationFilter();

    private static final String PREFS = "AppSession";
    private static final String KEY_READ = "READ_NOTIF_IDS";
    private static final String KEY_READ_TS = "READ_NOTIF_TS";
    private static final String KEY_SNAPSHOT = "NOTIF_SNAPSHOT";
    private static final String KEY_SNAPSHOT_PREV = "NOTIF_SNAPSHOT_PREV";
    /** Only the newest changes are remembered. */
    private static final int MAX_TIMESTAMPS = 500;

    private NotificationFilter() {
    }

    /**
     * Read locally, or, when the user has not changed it here, as the server reports it. A local
     * change (a timestamp without the id in the read set) means marked unread.
     */
    public static boolean isRead(Context context, NotificationData notification) {
        String id = String.valueOf(notification.getId());
        if (getReadIds(context).contains(id)) return true;
        if (loadReadTimestamps(context).containsKey(id)) return false;
        Integer server = notification.isRead();
        return server != null && server == 1;
    }

    /** A modifiable copy of the read ids, as strings. */
    public static Set<String> getReadIds(Context context) {
        Set<String> stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_READ, null);
        return stored != null ? new LinkedHashSet<>(stored) : new LinkedHashSet<>();
    }

    /** Marks ids read here and queues them for the server when someone is signed in. */
    public static void markRead(Context context, Set<Integer> ids) {
        if (ids.isEmpty()) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> read = getReadIds(context);
        LinkedHashMap<String, Long> stamps = loadReadTimestamps(context);
        long now = System.currentTimeMillis();
        for (Integer id : ids) {
            read.add(String.valueOf(id));
            stamps.remove(String.valueOf(id));
            stamps.put(String.valueOf(id), now);
        }
        prefs.edit().putStringSet(KEY_READ, read).apply();
        saveReadTimestamps(context, stamps);
        int userId = prefs.getInt("USER_ID", 0);
        if (userId == 0) return;
        Set<String> unread = new LinkedHashSet<>(prefs.getStringSet("PENDING_UNREAD_IDS", new LinkedHashSet<>()));
        Set<String> pending = new LinkedHashSet<>(prefs.getStringSet("PENDING_READ_IDS", new LinkedHashSet<>()));
        for (Integer id : ids) {
            // A queued unread of the same id is superseded by this read.
            unread.remove(userId + ":" + id);
            pending.add(userId + ":" + id);
        }
        prefs.edit().putStringSet("PENDING_UNREAD_IDS", unread).putStringSet("PENDING_READ_IDS", pending).apply();
    }

    /** Whether the item was already in the list the previous load showed. */
    public static boolean isSeen(Context context, NotificationData notification) {
        String prev = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SNAPSHOT_PREV, "");
        return ("," + prev + ",").contains("," + notification.getId() + ",");
    }

    /** Items that are not listed: ones with neither a title nor a text to show. */
    public static boolean isBlocked(NotificationData notification) {
        String title = notification.getTitle();
        String message = notification.getMessage();
        return (title == null || title.trim().isEmpty()) && (message == null || message.trim().isEmpty());
    }

    /** Records the ids a load shows, in order; the ids of the load before become the seen ones. */
    public static void saveSnapshot(Context context, List<NotificationData> notifications) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        StringBuilder ids = new StringBuilder();
        for (NotificationData n : notifications) {
            if (ids.length() > 0) ids.append(',');
            ids.append(n.getId());
        }
        prefs.edit().putString(KEY_SNAPSHOT_PREV, prefs.getString(KEY_SNAPSHOT, ""))
                .putString(KEY_SNAPSHOT, ids.toString()).apply();
    }

    /**
     * The shown system notifications with these ids (and a summary left empty) go; the list keeps
     * them (only a delete, NotificationCanceler.cancel, leaves them out).
     */
    public static void cancelNotifications(Context context, List<Integer> ids) {
        for (Integer id : ids) {
            if (id != null) NotificationCanceler.dismissNotification(id, context);
        }
    }

    /** id → time of the last local read or unread change, oldest first. */
    public static LinkedHashMap<String, Long> loadReadTimestamps(Context context) {
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_READ_TS, null);
        if (json == null || json.isEmpty()) return map;
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optLong(key));
            }
        } catch (Exception ignored) {
            // A damaged value starts over empty.
        }
        return map;
    }

    public static void saveReadTimestamps(Context context, LinkedHashMap<String, Long> timestamps) {
        JSONObject obj = new JSONObject();
        int skip = Math.max(0, timestamps.size() - MAX_TIMESTAMPS);
        try {
            for (java.util.Map.Entry<String, Long> e : timestamps.entrySet()) {
                if (skip > 0) {
                    skip--;
                    continue;
                }
                obj.put(e.getKey(), e.getValue() != null ? e.getValue() : 0L);
            }
        } catch (Exception ignored) {
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_READ_TS, obj.toString()).apply();
    }
}
