package com.welvilin.resalaty;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageNotifier;
import unnamed.NoOpCallback;
import unnamed.SessionRoles;

/**
 * The push entry point. A data message is handed by its "type" to the handler that shows it
 * (announcement, weather, call, support decision, chat message); every push also
 * extends a sharing student's location watch. NotifHelper (its Companion) keeps the push token
 * registered with the server and maps a tapped notification's data to the screen it opens.
 */
public final class FcmService extends FirebaseMessagingService {

    public static final NotifHelper Companion = new NotifHelper();

    /** For Kotlin callers, which reach the helper's statics through this class. */
    public static Intent buildOpenIntent(Context context, Map<String, String> data) {
        return NotifHelper.buildOpenIntent(context, data);
    }

    public static void syncToken(Context context) {
        NotifHelper.syncToken(context);
    }

    // The chat notification's actions (NotificationActionReceiver): mark read, reply, mute.

    /** A conversation's notification id (NotifHelper.notificationId). */
    public static int notifIdOf(String chatType, int chatId) {
        return NotifHelper.notificationId(chatId, chatType);
    }

    /** The conversation was read: its notification and the lines kept for it go. */
    public static void clearConversation(Context context, String chatType, int chatId) {
        String key = NotifHelper.conversationKey(chatId, chatType);
        synchronized (NotifHelper.HISTORY) {
            NotifHelper.HISTORY.remove(key);
        }
        androidx.core.app.NotificationManagerCompat.from(context).cancel(notifIdOf(chatType, chatId));
        NotifHelper.clearEmptySummary(notifIdOf(chatType, chatId), context);
    }

    /** A line joins the conversation's notification, posted again (quietly when it is the user's own). */
    public static void appendAndPost(Context context, String chatType, int chatId, String chatName, String sender,
                                     String text, boolean own) {
        List<String> lines = NotifHelper.appendHistory(NotifHelper.conversationKey(chatId, chatType), sender + "\u0002" + text);
        new MessageNotifier(context, chatType, chatId, chatName, sender, text, false, lines, own, own).run();
    }

    /** Mutes the conversation's notifications until unmuted, or unmutes them. */
    public static void toggleMute(Context context, String chatType, int chatId) {
        String key = "until_" + NotifHelper.conversationKey(chatId, chatType);
        android.content.SharedPreferences prefs = context.getSharedPreferences("chat_mute", Context.MODE_PRIVATE);
        prefs.edit().putLong(key, NotifHelper.isMuted(chatId, context, chatType) ? 0L : Long.MAX_VALUE).apply();
    }

    @Override
    public void onNewToken(String token) {
        // A signed-out device registers its token by device only; a session also ties it to the user.
        if (getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0) > 0) {
            NotifHelper.registerFcmToken(this, token);
        }
        NotifHelper.registerDeviceToken(this, token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        if (data == null || data.isEmpty()) return;
        handleData(data);
    }

    /**
     * Every push extends a sharing student's location watch; then the push goes by its "type" to
     * its handler: an announcement (AnnouncementNotifier decides by the data itself), "weather*" or
     * category "weather_alert" to WeatherNotifier, "call" to the system call UI, a support sign-in
     * decision to the waiting screen, a chat message to its conversation's notification. The data
     * keys are read by the handlers.
     */
    void handleData(Map<String, String> data) {
        LocationPermissions.INSTANCE.keepWatchingAfterPush(this);
        String type = data.get("type") != null ? data.get("type") : "";
        if (AnnouncementNotifier.showAnnouncement(this, data)) return;
        if (type.startsWith("weather") || "weather_alert".equals(data.get("category"))) {
            WeatherNotifier.postWeatherNotification(this, data);
        } else if (type.equals("call")) {
            // The keys the call replies use (CallResponse, CallHistoryItem); guess: room_id names the
            // call's room. The call's screen is remembered as the ringing one, which the system's
            // incoming UI (SipConnection.onShowIncomingCallUi) shows.
            String name = data.get("peer_name") != null ? data.get("peer_name") : "";
            String peerType = data.get("peer_type") != null ? data.get("peer_type") : "";
            int callId = toInt(data.get("call_id"));
            CallNotifier.buildCallActivityIntent(this, callId, name, peerType, toInt(data.get("room_id")), true);
            if (NotificationChannelSetup.dispatchCall(callId, name, "مكالمة واردة", 0, null)) return; // guess: a busy screen's banner (the live room's) takes the call instead of the system's call UI
            TelecomCallManager.INSTANCE.reportIncomingCall(this, callId, name, peerType, toInt(data.get("room_id")));
        } else if (type.startsWith("support")) {
            // Guess: the decision's type name ("support_login"); SessionRoles reads its "state".
            SessionRoles.onFcmState(this, data);
            postSupportDecision(data);
        } else if (type.startsWith("message")) {
            showMessage(data);
        } else if (type.equals("location_stop") || type.equals("loc_alarm")) {
            postLocationAlarm(data);
        } else if (!type.isEmpty()) {
            postAlert(data);
        }
    }

    private NotificationManager notificationManager() {
        NotificationChannels.setupNotificationChannels(this);
        return (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /** The id of a push's notification: its notification row's id (the NOTIF_ID its opening cancels), else one per type. */
    private static int alertId(Map<String, String> data) {
        int id = toInt(data.get("notif_id"));
        if (id <= 0) id = toInt(data.get("id"));
        String type = data.get("type") != null ? data.get("type") : "";
        return id > 0 ? id : 7500 + Math.floorMod(type.hashCode(), 90);
    }

    private void notify(int id, NotificationCompat.Builder builder) {
        try {
            NotificationManager nm = notificationManager();
            if (nm != null) nm.notify(id, builder.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted.
        }
    }

    /**
     * Any other push (homework, an exam, a report, ...) with the title and text of its notification
     * row (NotificationData's keys); a tap opens its screen (buildOpenIntent).
     */
    private void postAlert(Map<String, String> data) {
        String title = data.get("title") != null ? data.get("title") : "";
        String text = data.get("message") != null ? data.get("message") : (data.get("body") != null ? data.get("body") : "");
        if (title.isEmpty() && text.isEmpty()) return;
        int id = alertId(data);
        Intent open = buildOpenIntent(this, data);
        if (open == null) open = new Intent(this, NotificationsActivity.class);
        open.putExtra("NOTIF_ID", id);
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "rs_important_v6")
                .setSmallIcon(NotificationChannels.getSmallIcon())
                .setContentTitle(title.isEmpty() ? "رسالتي" : title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setGroup("resalaty_alerts")
                .setAutoCancel(true)
                .setContentIntent(NotifHelper.buildPendingIntent(this, open, NotificationsActivity.class, id));
        notify(id, b);
        NotifHelper.updateAlertsSummary(NotificationChannels.getSmallIcon(), this);
    }

    /**
     * A child stopped sharing their location (location_stop), or the school's location alarm
     * (loc_alarm): a parent's phone rings it as an alarm over everything (LocAlarmActivity, the
     * notification's full-screen intent). Other accounts get nothing.
     */
    private void postLocationAlarm(Map<String, String> data) {
        if (!"parent".equals(getSharedPreferences("AppSession", MODE_PRIVATE).getString("USER_ROLE", ""))) return;
        Intent alarm = buildOpenIntent(this, data);
        int id = alertId(data);
        PendingIntent ring = PendingIntent.getActivity(this, id, alarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String name = alarm.getStringExtra("lz_name");
        boolean female = alarm.getBooleanExtra("lz_female", false);
        String title = alarm.getStringExtra("lz_title");
        if (title == null || title.isEmpty()) {
            title = (female ? "أوقفت " : "أوقف ") + (name == null || name.isEmpty() ? (female ? "ابنتك" : "ابنك") : name)
                    + (female ? " مشاركة موقعها" : " مشاركة موقعه");
        }
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "rs_important_v6")
                .setSmallIcon(NotificationChannels.getSmallIcon())
                .setContentTitle(title)
                .setContentText(data.get("message") != null ? data.get("message") : "")
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(ring)
                .setFullScreenIntent(ring, true);
        notify(id, b);
    }

    /** The site's decision on this device's support sign-in, for when its waiting screen is not open. */
    private void postSupportDecision(Map<String, String> data) {
        String state = data.get("state") != null ? data.get("state") : "";
        int id = alertId(data);
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "rs_important_v6")
                .setSmallIcon(NotificationChannels.getSmallIcon())
                .setContentTitle("approved".equals(state) ? "وافق الموقع على دخولك" : "لم يوافق الموقع على دخولك")
                .setContentText(data.get("message") != null ? data.get("message") : "")
                .setAutoCancel(true)
                .setContentIntent(NotifHelper.buildPendingIntent(this, buildOpenIntent(this, data), SupportPendingActivity.class, id));
        notify(id, b);
    }

    /** A chat message joins its conversation's notification (MessageNotifier), newest last. */
    private void showMessage(Map<String, String> data) {
        // Guess: a message push carries the keys of its notification row (NotificationData).
        int chatId = toInt(data.get("sender_id"));
        String chatType = data.get("chat_type") != null ? data.get("chat_type") : "user";
        String sender = data.get("sender_name") != null ? data.get("sender_name") : "";
        String text = data.get("message") != null ? data.get("message") : "";
        String key = NotifHelper.conversationKey(chatId, chatType);
        // The name the chat list showed (NotifHelper.saveChatName), else the sender's.
        String chatName = getSharedPreferences("chat_notif", MODE_PRIVATE).getString("name_" + key, sender);
        List<String> lines = NotifHelper.appendHistory(key, sender + "\u0002" + text);
        new MessageNotifier(this, chatType, chatId, chatName, sender, text, "1".equals(data.get("important")),
                lines, false, false).run();
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static final class NotifHelper {
        /** The summaries of the grouped notifications. */
        private static final int ALERTS_SUMMARY_ID = 7599;
        private static final String ALERTS_GROUP = "resalaty_alerts";
        private static final int MESSAGES_SUMMARY_ID = 7598;
        private static final String MESSAGES_GROUP = "resalaty_messages";
        /** The lines of each conversation's notification, newest last. */
        private static final Map<String, List<String>> HISTORY = new HashMap<>();

        NotifHelper() {
        }

        /** Fetches this install's push token and registers it (with the user, when signed in). */
        public static void fetchPushToken(Context context) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            try {
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                    if (token == null || token.isEmpty()) return;
                    registerFcmToken(app, token);
                    registerDeviceToken(app, token);
                });
            } catch (Exception ignored) {
                // Firebase is not set up in this process.
            }
        }

        /** After a change of account: the token is registered again for the new session. */
        public static void syncToken(Context context) {
            fetchPushToken(context);
        }

        /** register_fcm_token: the token tied to the signed-in user, role and device. */
        public static void registerFcmToken(Context context, String token) {
            SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
            int userId = prefs.getInt("USER_ID", 0);
            if (userId <= 0 || token == null || token.isEmpty()) return;
            String role = prefs.getString("USER_ROLE", "student");
            ApiClient.getApiService().registerFcmToken("register_fcm_token", userId,
                    role == null || role.isEmpty() ? "student" : role, token, "android",
                    prefs.getString("DEVICE_ID", "")).enqueue(new FcmTokenRenewCallback(context));
        }

        /** register_device_token: the token by device only, also while signed out. */
        public static void registerDeviceToken(Context context, String token) {
            String deviceId = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
            if (deviceId == null || deviceId.isEmpty() || token == null || token.isEmpty()) return;
            ApiClient.getApiService().registerDeviceToken("register_device_token", deviceId, token)
                    .enqueue(new NoOpCallback<>());
        }

        /**
         * The screen a tapped notification's data opens over the role home: an announcement the
         * announcements list at it, a message its chat, a call the call screen; null when the
         * home itself is the place (weather and the rest).
         */
        public static Intent buildOpenIntent(Context context, Map<String, String> data) {
            if (data == null) return null;
            String type = data.get("type") != null ? data.get("type") : "";
            if (type.equals("announcement")) {
                Intent intent = new Intent(context, AllAnnouncementsActivity.class)
                        .putExtra(AllAnnouncementsActivity.OPEN_ANN_ID, toInt(data.get("ann_id")));
                int notifId = toInt(data.get("notif_id"));
                if (notifId > 0) intent.putExtra("NOTIF_ID", notifId);
                return intent;
            }
            if (type.startsWith("message")) {
                // Guess: a message push carries the keys of its notification row (NotificationData).
                String chatType = data.get("chat_type");
                String name = data.get("sender_name");
                return new Intent(context, MessagesActivity.class)
                        .putExtra("OPEN_CHAT_ID", toInt(data.get("sender_id")))
                        .putExtra("OPEN_CHAT_TYPE", chatType != null ? chatType : "")
                        .putExtra("OPEN_CHAT_NAME", name != null ? name : "");
            }
            if (type.equals("call")) {
                // The same keys as handleData reads; the call screen opens as the ringing call.
                return CallNotifier.buildCallActivityIntent(context, toInt(data.get("call_id")),
                        data.get("peer_name"), data.get("peer_type"), toInt(data.get("room_id")), true);
            }
            if (type.equals("location_stop") || type.equals("loc_alarm")) {
                // NotificationData's child keys; guess: "gender" and "last" (the last position's text).
                return new Intent(context, LocAlarmActivity.class)
                        .putExtra("lz_name", data.get("child_name") != null ? data.get("child_name") : "")
                        .putExtra("lz_female", "female".equals(data.get("gender")))
                        .putExtra("lz_last", data.get("last") != null ? data.get("last") : "")
                        .putExtra("lz_title", type.equals("loc_alarm") && data.get("title") != null ? data.get("title") : "");
            }
            if (type.startsWith("support")) {
                // The waiting screen of this device's support sign-in, as the sign-in opens it.
                SharedPreferences prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
                return new Intent(context, SupportPendingActivity.class)
                        .putExtra(SupportPendingActivity.EXTRA_REQ, prefs.getInt("SUP_PENDING_REQ", 0))
                        .putExtra(SupportPendingActivity.EXTRA_CODE, prefs.getString("SUP_PENDING_CODE", ""))
                        .putExtra(SupportPendingActivity.EXTRA_DEVICE, prefs.getString("DEVICE_ID", ""));
            }
            if (type.equals("homework") && toInt(data.get("subject_id")) > 0) {
                // The homework's subject, with its materials (NotificationData's subject keys).
                return new Intent(context, MaterialsActivity.class)
                        .putExtra("SUBJECT_ID", toInt(data.get("subject_id")))
                        .putExtra("SUBJECT_NAME", data.get("subject_name") != null ? data.get("subject_name") : "");
            }
            if (type.startsWith("weather")) return null;
            // Any other notification opens the notifications list.
            return type.isEmpty() ? null : new Intent(context, NotificationsActivity.class);
        }

        public static String conversationKey(int chatId, String chatType) {
            return (chatType == null || chatType.isEmpty() ? "user" : chatType) + "_" + chatId;
        }

        /** A stable id per conversation, small enough that MessageNotifier's id * 10 + 3 stays an int. */
        public static int notificationId(int chatId, String chatType) {
            return 100000 + Math.floorMod(conversationKey(chatId, chatType).hashCode(), 10000000);
        }

        /** The name a chat list showed for a conversation, for its notifications. */
        public static void saveChatName(int chatId, Context context, String chatType, String name) {
            context.getSharedPreferences("chat_notif", Context.MODE_PRIVATE).edit()
                    .putString("name_" + conversationKey(chatId, chatType), name).apply();
        }

        /** When a conversation's mute ends: 0 when not muted, Long.MAX_VALUE until unmuted. */
        public static long getMuteUntil(int chatId, Context context, String chatType) {
            long until = context.getSharedPreferences("chat_mute", Context.MODE_PRIVATE)
                    .getLong("until_" + conversationKey(chatId, chatType), 0L);
            return until > System.currentTimeMillis() ? until : 0L;
        }

        public static boolean isMuted(int chatId, Context context, String chatType) {
            return getMuteUntil(chatId, context, chatType) > 0L;
        }

        /** Staff and admin chats (the list keeps their ids as protected) cannot be muted. */
        public static boolean hidesMuteAction(int chatId, Context context, String chatType) {
            if ("group".equals(chatType)) return false;
            java.util.Set<String> ids = context.getSharedPreferences("chat_mute", Context.MODE_PRIVATE)
                    .getStringSet("__protected_ids", null);
            return ids != null && ids.contains(String.valueOf(chatId));
        }

        /** The reply, mark-read and mute actions, for the app's notification-action receiver. */
        public static Intent buildActionIntent(int chatId, Context context, String action, String chatType,
                                               String chatName) {
            return new Intent(action).setPackage(context.getPackageName())
                    .putExtra("convType", chatType)
                    .putExtra("convId", chatId)
                    .putExtra("convName", chatName);
        }

        /** A support session's chat notification opens the chat as that support account. */
        public static void addSupportExtra(Context context, Intent intent, int chatId) {
            // Guess: the extra's name and value; nothing in the build reads it yet.
            if (SessionRoles.isSupportRole(context)) {
                intent.putExtra("SUP_HOME_ID", SessionRoles.getSupportHomeId(context));
            }
        }

        /** The tap of a notification: target is the screen the intent opens. */
        public static PendingIntent buildPendingIntent(Context context, Intent intent, Class<?> target, int requestCode) {
            if (intent.getComponent() == null) intent.setClass(context, target);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            return PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        /** A round avatar with the first letter of the name. */
        public static IconCompat createAvatarIcon(String name) {
            String trimmed = name == null ? "" : name.trim();
            String letter = trimmed.isEmpty() ? "؟" : trimmed.substring(0, trimmed.offsetByCodePoints(0, 1));
            Bitmap bitmap = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xFF4C53A4);
            canvas.drawCircle(64f, 64f, 64f, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(56f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(letter, 64f, 64f - (paint.descent() + paint.ascent()) / 2f, paint);
            return IconCompat.createWithBitmap(bitmap);
        }

        static List<String> appendHistory(String key, String line) {
            synchronized (HISTORY) {
                List<String> lines = HISTORY.get(key);
                if (lines == null) {
                    lines = new ArrayList<>();
                    HISTORY.put(key, lines);
                }
                lines.add(line);
                if (lines.size() > 25) lines.remove(0);
                return new ArrayList<>(lines);
            }
        }

        /**
         * Groups the announcement and weather notifications under one summary once two or more
         * are shown; smallIcon -1 takes the app's icon.
         */
        public static void updateAlertsSummary(int smallIcon, Context context) {
            postSummary(context, ALERTS_GROUP, ALERTS_SUMMARY_ID, "rs_important_v6", smallIcon, "تنبيهات رسالتي", " تنبيهات");
        }

        private static void postSummary(Context context, String group, int summaryId, String channel, int smallIcon,
                                        String title, String countLabel) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            int count = countInGroup(nm, group, summaryId);
            if (count < 2) {
                nm.cancel(summaryId);
                return;
            }
            NotificationCompat.Builder summary = new NotificationCompat.Builder(context, channel)
                    .setSmallIcon(smallIcon != -1 ? smallIcon : context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(count + countLabel)
                    .setGroup(group)
                    .setGroupSummary(true)
                    .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
                    .setAutoCancel(true);
            try {
                nm.notify(summaryId, summary.build());
            } catch (SecurityException ignored) {
            }
        }

        /** Groups the chat notifications under one summary once two or more are shown. */
        public static void updateMessagesSummary(int smallIcon, Context context) {
            postSummary(context, MESSAGES_GROUP, MESSAGES_SUMMARY_ID, "rs_messages_v8", smallIcon, "رسائل جديدة", " محادثات");
        }

        /** After a notification is cancelled: a summary with nothing left under it goes too. */
        public static void clearEmptySummary(int notificationId, Context context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            try {
                if (countInGroup(nm, ALERTS_GROUP, ALERTS_SUMMARY_ID) < 2) nm.cancel(ALERTS_SUMMARY_ID);
                if (countInGroup(nm, MESSAGES_GROUP, MESSAGES_SUMMARY_ID) < 2) nm.cancel(MESSAGES_SUMMARY_ID);
            } catch (Exception ignored) {
            }
        }

        private static int countInGroup(NotificationManager nm, String group, int summaryId) {
            int count = 0;
            for (StatusBarNotification sbn : nm.getActiveNotifications()) {
                if (sbn.getId() != summaryId && group.equals(sbn.getNotification().getGroup())) count++;
            }
            return count;
        }
    }
}
