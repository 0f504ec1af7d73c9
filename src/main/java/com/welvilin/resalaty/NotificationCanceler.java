package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public final class NotificationCanceler {
    private static final String EXTRA = "CANCEL_NOTIF";

    public static final NotificationCanceler INSTANCE = new NotificationCanceler();

    private NotificationCanceler() {
    }

    /**
     * An id of 0 means there is no notification to cancel. The summary cleanup still runs for it.
     */
    public static void dismissNotification(int notificationId, Context context) {
        if (notificationId != 0) {
            try {
                // A cancel failure is swallowed, so dismissal never breaks the caller.
                NotificationManagerCompat.from(context).cancel(notificationId);
            } catch (Exception e) {
            }
        }

        FcmService.Companion.clearEmptySummary(notificationId, context);
    }

    public static void dismissFromIntent(Activity activity, Intent intent) {
        int i = 0;
        if (intent != null) {
            i = intent.getIntExtra("CANCEL_NOTIF", 0);
        }
        // Intents without the extra, or with 0, do nothing at all here.
        if (i == 0) {
            return;
        }
        if (intent != null) {
            // Removed so a redelivered or reused intent does not cancel again.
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
