/*
 * Both sync steps read the signed-in user from "AppSession" and keep only that user's queued
 * entries. They join the ids into one comma list and enqueue a request. sync sends the reads, with
 * PendingReadIdsUpdater handling the reply, and then starts the unread flush at once. The two
 * requests run independently, and each reply trims only its own preference set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvilin.resalaty.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the notification read/unread changes queued in the "AppSession" preferences
 * (PENDING_READ_IDS / PENDING_UNREAD_IDS, entries "userId:id") for the signed-in user. Sent ids
 * leave the queue only on a "success" reply, so failed ones go with the next sync.
 */
public final class TrackReadSync {
    public static final TrackReadSync INSTANCE = new TrackReadSync();

    private TrackReadSync() {
    }

    /** A modifiable copy of the queued reads. */
    public static Set getPendingReadIds(Context context) {
        // Returns a fresh LinkedHashSet, so callers can change it without touching the set
        // SharedPreferences handed out.
        return pending(context, "PENDING_READ_IDS");
    }

    /** Sends the queued reads, then the queued unreads. */
    public static void sync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        int userId = prefs.getInt("USER_ID", 0);
        // A user id of 0 means no one is signed in: nothing is sent and the queues stay as they
        // are.
        if (userId == 0) return;
        // Other users' entries stay queued. For example, with user 7, the entries "7:12" and "9:3"
        // give the batch ["7:12"].
        List<String> batch = forUser(getPendingReadIds(context), userId);
        if (!batch.isEmpty()) {
            ApiClient.getApiService().markNotificationRead("mark_notification_read", userId, ids(batch),
                    prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", ""))
                    .enqueue(new PendingReadIdsUpdater(context, batch));
        }
        // Runs whether or not any reads were queued, and without waiting for the read reply.
        flushPendingUnreads(context);
    }

    /** Sends the queued unreads of the signed-in user. */
    public static void flushPendingUnreads(Context context) {
        // The reply callback captures app, so it holds the application context rather than the
        // caller's.
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        int userId = prefs.getInt("USER_ID", 0);
        if (userId == 0) return;
        List<String> batch = forUser(pending(app, "PENDING_UNREAD_IDS"), userId);
        if (batch.isEmpty()) return;
        ApiClient.getApiService().markNotificationUnread("mark_notification_unread", userId, ids(batch),
                prefs.getString("USER_ROLE", ""), prefs.getString("DEVICE_ID", ""))
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> r) {
                        ApiResponse body = r.body();
                        // A non-2xx reply, an empty body or any status other than "success" leaves
                        // the batch queued.
                        if (!r.isSuccessful() || body == null || !"success".equals(body.getStatus())) return;
                        // The set is read again at reply time, so entries queued while the request
                        // was in flight survive; only the sent batch is removed.
                        Set<String> left = pending(app, "PENDING_UNREAD_IDS");
                        left.removeAll(batch);
                        prefs.edit().putStringSet("PENDING_UNREAD_IDS", left).apply();
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // kept for the next sync
                    }
                });
    }

    private static Set<String> pending(Context context, String key) {
        Set<String> stored = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getStringSet(key, null);
        // A key that was never written gives an empty set.
        return stored != null ? new LinkedHashSet<>(stored) : new LinkedHashSet<>();
    }

    private static List<String> forUser(Set<String> entries, int userId) {
        List<String> out = new ArrayList<>();
        for (String e : entries) {
            // The prefix includes the colon, so user 7 does not match "71:5".
            if (e.startsWith(userId + ":")) out.add(e);
        }
        return out;
    }

    /** "7:12","7:15" → "12,15". */
    private static String ids(List<String> entries) {
        StringBuilder sb = new StringBuilder();
        for (String e : entries) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.substring(e.indexOf(':') + 1));
        }
        return sb.toString();
    }
}
