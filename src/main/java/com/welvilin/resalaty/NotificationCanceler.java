/*
 * Removes chat notifications by id: directly, from an intent extra, or as a batch that is also
 * stored as hidden in the AppSession preferences. After cancelling, the single-id paths ask
 * FcmService to clear an empty summary. Exceptions thrown by the notification manager's cancel are
 * caught and ignored.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationCanceler {
    private static final String EXTRA = "CANCEL_NOTIF";

    public static final NotificationCanceler INSTANCE = new NotificationCanceler();

    private NotificationCanceler() {
    }

    public static void dismissNotification(int notificationId, Context context) {
        // An id of 0 skips the cancel, yet the summary check below still runs with it.
        if (notificationId != 0) {
            try {
                NotificationManagerCompat.from(context).cancel(notificationId);
            } catch (Exception e) {
            }
        }

        FcmService.Companion.clearEmptySummary(notificationId, context);
    }

    /**
     * The notifications deleted from the list: their shown ones go, and the list leaves them out
     * from now on on this device (HIDDEN_NOTIF_IDS, which NotificationsLoadCallback skips).
     */
    public static void cancel(Context context, List<Integer> ids) {
        NotificationFilter.cancelNotifications(context, ids);
        SharedPreferences session = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // The set returned by getStringSet must not be changed in place, so it is copied first.
        // Adding to a set makes repeated ids harmless, and ids are stored as strings.
        Set<String> hidden = new LinkedHashSet<>(session.getStringSet("HIDDEN_NOTIF_IDS", new LinkedHashSet<>()));
        for (Integer id : ids) hidden.add(String.valueOf(id));
        // apply writes to disk asynchronously, but later reads of these preferences already see
        // the new set.
        session.edit().putStringSet("HIDDEN_NOTIF_IDS", hidden).apply();
    }

    public static void dismissFromIntent(Activity activity, Intent intent) {
        int i = 0;
        if (intent != null) {
            i = intent.getIntExtra("CANCEL_NOTIF", 0);
        }
        // A null intent and a missing extra both read as 0 and return early, so no summary check
        // runs then.
        if (i == 0) {
            return;
        }
        if (intent != null) {
            // Removing the extra means a later pass over the same intent reads 0 and does nothing.
            intent.removeExtra("CANCEL_NOTIF");
        }

        try {
            NotificationManagerCompat manager = NotificationManagerCompat.from(activity);
            manager.cancel(i);
        } catch (Exception e) {
        }

        FcmService.Companion.clearEmptySummary(i, activity);
    }
}
