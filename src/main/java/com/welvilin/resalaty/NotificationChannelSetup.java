/*
 * Holds process-wide state that routes notifications and calls into an in-app view while active.
 * captureNotification quiets a builder and turns its title and text into an Alert, which is posted
 * to the main thread. addAlert puts each alert at the head of the received list and passes it to
 * the onAlert callback. dispatchCall forwards a call to the registered CallHolder's host as a
 * banner on the main thread, and it returns false when inactive or when nothing is registered.
 */
package com.welvilin.resalaty;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

import unnamed.ActionDispatcher2;
import unnamed.CallCallback;
import unnamed.CallHolder;
import kotlin.jvm.functions.Function1;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RunnableTask;
import kotlin.text.StringsKt;

public final class NotificationChannelSetup {
    public static final NotificationChannelSetup INSTANCE = new NotificationChannelSetup();

    /**
     * Volatile, so a write in setActive is seen by dispatchCall and captureNotification on any
     * thread.
     */
    private static volatile boolean active;
    /**
     * Kept newest first. getReceived hands out this list itself.
     */
    private static final ArrayList<Alert> received = new ArrayList<>();
    /**
     * Runs on the main looper, so posted alerts and call banners run on the UI thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    private static Function1 onAlert;
    private static CallCallback onCall;

    private NotificationChannelSetup() {
    }

    public static boolean dispatchCall(int callId, String title, String message, int durationMs, Bitmap picture) {
        if (!active || onCall == null) {
            return false;
        }
        // Only the arguments are captured here, and onCall is read again when the post runs.
        main.post(() -> deliverCall(callId, title, message, durationMs, picture));
        return true;
    }

    public static final void deliverCall(int callId, String title, String message, int durationMs, Bitmap picture) {
        // Read again at run time, so a callback cleared after posting shows no banner.
        CallCallback callback = onCall;
        if (callback != null) {
            CallOverlay.showCallBanner(((CallHolder) callback).host, callId, title, message, durationMs, picture);
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static ArrayList getReceived() {
        return received;
    }

    // While active, turns a built notification into an in-app alert; group summaries and blank ones are skipped.
    public static void captureNotification(NotificationCompat.Builder builder) {
        if (!active) {
            return;
        }
        // These changes land on the caller's builder before any early return, so it stays silent
        // and low priority even when no alert is made.
        builder.setSilent(true);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Any exception while building or reading the notification drops the alert silently.
        try {
            Notification n = builder.build();
            int mask = Notification.FLAG_GROUP_SUMMARY;
            // Group summaries produce no alert.
            if ((n.flags & mask) != 0) {
                return;
            }
            Bundle extras = n.extras;
            // These are the keys Notification.EXTRA_TITLE and EXTRA_TEXT. A missing value becomes
            // an empty string, and the notification is dropped only when both are blank.
            CharSequence charSequence = extras.getCharSequence("android.title");

            String outTitle = charSequence != null ? charSequence.toString() : null;
            if (outTitle == null) {
                outTitle = "";
            }

            charSequence = extras.getCharSequence("android.text");
            String outText = charSequence != null ? charSequence.toString() : null;
            if (outText == null) {
                outText = "";
            }

            if (StringsKt.isBlank(outTitle) && StringsKt.isBlank(outText)) {
                return;
            }

            Alert alert = new Alert(outTitle, outText, System.currentTimeMillis(), n.contentIntent);
            main.post(new RunnableTask(11, alert));
        } catch (Exception ignored) {
        }
    }

    public static final void addAlert(Alert alert) {
        // Inserting at index 0 keeps the newest first, so alerts A then B give [B, A].
        received.add(0, alert);
        Function1 callback = onAlert;
        if (callback != null) {
            callback.invoke(alert);
        }
    }

    public static void setActive(boolean value) {
        // Turning on clears earlier alerts, while turning off keeps them readable.
        active = value;
        if (value) {
            received.clear();
        }
    }

    public static void setOnAlert(ActionDispatcher2 action) {
        onAlert = action;
    }

    public static void setOnCall(CallHolder holder) {
        onCall = holder;
    }

    public static final class Alert {
        private final String title;
        private final String text;
        private final long at;
        private final PendingIntent open;

        public Alert(String title, String text, long at, PendingIntent open) {
            this.title = title;
            this.text = text;
            this.at = at;
            this.open = open;
        }

        public final long getAt() {
            return at;
        }

        public final PendingIntent getOpen() {
            return open;
        }

        public final String getText() {
            return text;
        }

        public final String getTitle() {
            return title;
        }

        @Override
        public final int hashCode() {
            // Title and text must be non-null here, while a null open adds 0.
            int result = title.hashCode();
            result = MiscUtils.hashCombineString(result * 31, 31, text);
            result = (Long.hashCode(at) + result) * 31;
            return result + (open == null ? 0 : open.hashCode());
        }

        @Override
        public final String toString() {
            String title = this.title;
            String text = this.text;
            long at = this.at;
            PendingIntent open = this.open;
            StringBuilder builder = MiscUtils.newBuilder5Strings("Alert(title=", title, ", text=", text, ", at=");
            builder.append(at);
            builder.append(", open=");
            builder.append(open);
            builder.append(")");
            return builder.toString();
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Alert)) {
                return false;
            }
            Alert alert = (Alert) other;
            if (!Intrinsics.areEqual(title, alert.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(text, alert.text)) {
                return false;
            }
            if (at != alert.at) {
                return false;
            }
            if (!Intrinsics.areEqual(open, alert.open)) {
                return false;
            }
            return true;
        }
    }
}
