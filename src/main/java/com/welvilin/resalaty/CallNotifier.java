package com.welvilin.resalaty;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

/**
 * The incoming-call side of calls: the intent that opens CallActivity for a ringing call (it is
 * remembered so the screen can be shown again), the ringing state that the overlay's vibration
 * follows, the incoming-call notification (id 7401, the one CallActionReceiver cancels) and the
 * missed-call notification.
 */
public final class CallNotifier {

    public static final CallNotifier INSTANCE = new CallNotifier();

    /** The incoming-call notification; CallActionReceiver cancels the same id. */
    public static final int INCOMING_NOTIFICATION_ID = 7401;

    private static volatile int ringingCallId;
    private static volatile Intent lastIncoming;

    private CallNotifier() {}

    /**
     * The call screen for call {@code callId}. An incoming one (answered from the system call UI or
     * the notification) is remembered as the ringing call, so replayLastIncoming can show it again.
     */
    public static Intent buildCallActivityIntent(Context context, int callId, String name, String peerType,
                                                 int roomId, boolean incoming) {
        Intent i = new Intent(context, CallActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("CALL_ID", callId)
                .putExtra("PEER_NAME", name != null ? name : "")
                .putExtra("PEER_TYPE", peerType != null ? peerType : "")
                .putExtra("ROOM_ID", roomId)
                .putExtra("INCOMING", incoming);
        if (incoming && callId > 0) {
            ringingCallId = callId;
            lastIncoming = new Intent(i);
        }
        return i;
    }

    /**
     * The system asks for the ringing call's own UI (SipConnection.onShowIncomingCallUi): the
     * incoming-call notification 7401, whose full-screen intent is the call's screen, with decline
     * (CallActionReceiver) and answer (the screen, answering at once). Only the call remembered as
     * ringing (buildCallActivityIntent) is shown.
     */
    public static void showIncomingCall(Context context, unnamed.SipConnection conn) {
        Intent screen = lastIncoming;
        int callId = conn.getCallId();
        if (screen == null || callId <= 0 || callId != ringingCallId) return;
        NotificationChannels.setupNotificationChannels(context);
        String name = screen.getStringExtra("PEER_NAME");
        if (name == null || name.trim().isEmpty()) name = "مكالمة واردة";
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent open = PendingIntent.getActivity(context, INCOMING_NOTIFICATION_ID, new Intent(screen), flags);
        PendingIntent answer = PendingIntent.getActivity(context, INCOMING_NOTIFICATION_ID + 10,
                new Intent(screen).putExtra("ANSWER", true), flags);
        PendingIntent decline = PendingIntent.getBroadcast(context, INCOMING_NOTIFICATION_ID + 20,
                new Intent(context, CallActionReceiver.class).putExtra("CALL_ID", callId), flags);
        androidx.core.app.Person caller = new androidx.core.app.Person.Builder().setName(name).setImportant(true).build();
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "rs_important_v6")
                .setSmallIcon(ResourceIds.DrawableRes.ic_phone)
                .setContentTitle(name)
                .setContentText("مكالمة واردة")
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setContentIntent(open)
                .setFullScreenIntent(open, true)
                .setStyle(NotificationCompat.CallStyle.forIncomingCall(caller, decline, answer));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            if (nm != null) nm.notify(INCOMING_NOTIFICATION_ID, b.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted.
        }
    }

    /** Shows the last incoming call's screen again while that call still rings. */
    public static void replayLastIncoming(Context context) {
        Intent last = lastIncoming;
        if (last == null || ringingCallId <= 0) return;
        try {
            context.startActivity(new Intent(last).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
        }
    }

    /** The screen of call {@code callId} as its push made it (buildCallActivityIntent), null unless it rings. */
    public static Intent ringingScreen(int callId) {
        Intent last = lastIncoming;
        return last != null && isRinging(callId) ? new Intent(last) : null;
    }

    /** The ringing stops: its notification goes and the call is no longer replayed. */
    public static void cancelIncomingCall(Context context) {
        ringingCallId = 0;
        lastIncoming = null;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancel(INCOMING_NOTIFICATION_ID);
    }

    /** True while call {@code callId} is the one ringing. */
    public static boolean isRinging(int callId) {
        return callId > 0 && callId == ringingCallId;
    }

    /** The title of a posted notification (the caller's name on a call notification), "" if none. */
    public static String getCallerTitle(StatusBarNotification sbn) {
        CharSequence t = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
        return t != null ? t.toString() : "";
    }

    /** The caller's photo, round, for the call notifications. */
    public static RequestBuilder<Bitmap> loadPhotoRequest(FcmService context, String url) {
        return Glide.with(context).asBitmap().load(url).circleCrop();
    }

    /** Adds the caller's photo to the incoming-call notification if call {@code callId} still rings. */
    public static void onCallerPhotoLoaded(int callId, FcmService context, Bitmap photo) {
        if (photo == null || !isRinging(callId) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        for (StatusBarNotification sbn : nm.getActiveNotifications()) {
            if (sbn.getId() != INCOMING_NOTIFICATION_ID) continue;
            Notification n = Notification.Builder.recoverBuilder(context, sbn.getNotification())
                    .setLargeIcon(photo)
                    .setOnlyAlertOnce(true)
                    .build();
            nm.notify(sbn.getTag(), INCOMING_NOTIFICATION_ID, n);
            return;
        }
    }

    /**
     * Posts the missed-call notification {@code notificationId} on {@code channelId}; tapping it
     * runs {@code contentIntent} (made by the caller with {@code requestCode}). The photo is shown
     * when {@code withPhoto} and one was loaded.
     */
    public static void postMissedCallNotification(NotificationManager nm, FcmService context, int notificationId,
                                                  String channelId, PendingIntent contentIntent, int smallIconRes,
                                                  int requestCode, String contentText, String contentTitle,
                                                  Bitmap photo, boolean withPhoto) {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(smallIconRes)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_MISSED_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        if (withPhoto && photo != null) b.setLargeIcon(photo);
        try {
            nm.notify(notificationId, b.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted.
        }
    }
}
