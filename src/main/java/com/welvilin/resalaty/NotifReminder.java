package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.NotificationData;
import unnamed.NotificationResponse;

/**
 * Reminder tracking of pushed notifications. Shown ids are kept with their reminder stage in the
 * "AppSession" preference NOTIF_REMIND_STAGE ("id:stage,…", stage 0 when delivered). A sync (at
 * most once per maxAgeMs) asks the server which are read by now and drops those entries and their
 * status-bar notifications.
 */
public final class NotifReminder {
    public static final NotifReminder INSTANCE = new NotifReminder();
    private static final String PREFS = "AppSession";
    private static final String KEY_STAGE = "NOTIF_REMIND_STAGE";
    private static final String KEY_SYNC = "NOTIF_REMIND_SYNC";

    private NotifReminder() {
    }

    /** Remembers that notification notifId was shown. */
    public final void markDelivered(int notifId, Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Map<String, String> stages = stages(prefs);
        if (!stages.containsKey(String.valueOf(notifId))) stages.put(String.valueOf(notifId), "0");
        save(prefs, stages);
    }

    private static Map<String, String> stages(SharedPreferences prefs) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : prefs.getString(KEY_STAGE, "").split(",")) {
            if (part.trim().isEmpty()) continue;
            int colon = part.indexOf(':');
            out.put(colon < 0 ? part : part.substring(0, colon), colon < 0 ? "0" : part.substring(colon + 1));
        }
        return out;
    }

    private static void save(SharedPreferences prefs, Map<String, String> stages) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : stages.entrySet()) {
            if (sb.length() > 0) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        prefs.edit().putString(KEY_STAGE, sb.toString()).apply();
    }

    /** Syncs the remembered ids with the server unless the last sync is younger than maxAgeMs. */
    public static void syncIfStale(Context context, long maxAgeMs) {
        Context app = context.getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong(KEY_SYNC, 0L) < maxAgeMs) return;
        if (stages(prefs).isEmpty()) return;
        prefs.edit().putLong(KEY_SYNC, now).apply();
        SharedPreferences session = prefs;
        String role = session.getString("USER_ROLE", "");
        String phone = "parent".equals(role) ? session.getString("USER_PHONE", "") : "";
        ApiClient.getApiService().getNotifications("get_notifications", session.getInt("USER_ID", 0), role,
                session.getString("DEVICE_ID", ""), phone == null ? "" : phone.trim())
                .enqueue(new Callback<NotificationResponse>() {
                    @Override
                    public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> r) {
                        List<?> data = r.body() != null ? r.body().getData() : null;
                        if (data == null) return;
                        Map<String, String> ids = stages(prefs);
                        NotificationManagerCompat nm = NotificationManagerCompat.from(app);
                        for (Object o : data) {
                            NotificationData n = (NotificationData) o;
                            Integer read = n.isRead();
                            if (read != null && read != 0 && ids.remove(String.valueOf(n.getId())) != null) {
                                // A tracked announcement is posted under its row's id too (AnnouncementNotifier).
                                nm.cancel(n.getId());
                            }
                        }
                        save(prefs, ids);
                    }

                    @Override
                    public void onFailure(Call<NotificationResponse> call, Throwable t) {
                        // tried again at the next sync
                    }
                });
    }
}
