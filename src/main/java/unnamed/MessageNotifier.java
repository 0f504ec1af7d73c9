package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.Person;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.welvilin.resalaty.FcmService;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.NotificationChannelSetup;
import com.welvilin.resalaty.NotificationChannels;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MessageNotifier implements Runnable {
    public final String $chatName;
    public final String $chatType;
    public final Context $context;
    public final String $defaultSender;
    public final boolean $important;
    public final List $messages;
    public final boolean $suppressSound;
    public final boolean $tooRapid;
    public final int $chatId;

    public MessageNotifier(Context context, String chatType, int chatId, String chatName, String defaultSender, String text, boolean important, List<String> messages, boolean suppressSound, boolean tooRapid) {
        this.$context = context;
        this.$chatType = chatType;
        this.$chatId = chatId;
        this.$chatName = chatName;
        this.$defaultSender = defaultSender;
        this.$important = important;
        this.$messages = messages;
        this.$suppressSound = suppressSound;
        this.$tooRapid = tooRapid;
    }

    @Override
    public final void run() {
        boolean sound = this.$suppressSound && !this.$tooRapid;
        final String chatType = this.$chatType;
        final int chatId = this.$chatId;
        final String chatName = this.$chatName;
        final Context context = this.$context;
        String conversationKey = FcmService.NotifHelper.conversationKey(chatId, chatType);
        int notificationId = FcmService.NotifHelper.notificationId(chatId, chatType);
        IconCompat createAvatarIcon = FcmService.NotifHelper.createAvatarIcon("أنا");
        Person self = new Person.Builder()
            .setName("أنا")
            .setIcon(createAvatarIcon)
            .setBot(false)
            .build();
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(self);
        if (chatType.equals("group")) {
            style.setConversationTitle(chatName);
            style.setGroupConversation(true);
        }
        long currentTimeMillis = System.currentTimeMillis();
        List messages = this.$messages;
        Iterator iterator = messages.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // Fields of a message: sender, text, "1" when sent by self, avatar URL, media URL.
            List parts = StringsKt.split(item, new String[]{"\u0002"}, false, 0);
            String sender = (String) CollectionsKt.getOrNull(parts, 0);
            if (sender == null || StringsKt.isBlank(sender)) {
                sender = this.$defaultSender;
            }
            String textPart = (String) CollectionsKt.getOrNull(parts, 1);
            String text = textPart == null ? "" : textPart;
            boolean fromSelf = Intrinsics.areEqual(CollectionsKt.getOrNull(parts, 2), "1");
            String avatarUrl = (String) CollectionsKt.getOrNull(parts, 3);
            if (avatarUrl == null || StringsKt.isBlank(avatarUrl)) {
                avatarUrl = null;
            }
            String mediaUrl = (String) CollectionsKt.getOrNull(parts, 4);
            if (mediaUrl == null || StringsKt.isBlank(mediaUrl)) {
                mediaUrl = null;
            }
            Person person;
            if (fromSelf) {
                person = self;
            } else {
                Bitmap avatar = null;
                if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
                    if (!StringsKt.startsWith(avatarUrl, "http", false)) {
                        avatarUrl = System.getProperty("resalaty.backend", "https://media.example/") + StringsKt.trimStart(avatarUrl, '/');
                    }
                    File file = new File(context.getCacheDir(), "notif_avatar_" + (avatarUrl.hashCode() & 0xffffffffL) + ".png");
                    if (file.exists()) {
                        try {
                            avatar = BitmapFactory.decodeFile(file.getAbsolutePath());
                        } catch (Exception ignored) {
                        }
                    }
                    // The avatar is only downloaded off the main thread.
                    if (avatar == null && !Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        try {
                            URLConnection urlConnection = new URL(avatarUrl).openConnection();
                            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                            Bitmap bitmapDecodeStream;
                            try {
                                httpURLConnection.setConnectTimeout(4000);
                                httpURLConnection.setReadTimeout(4000);
                                httpURLConnection.setInstanceFollowRedirects(true);
                                httpURLConnection.setDoInput(true);
                                httpURLConnection.connect();
                                bitmapDecodeStream = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                            } finally {
                                httpURLConnection.disconnect();
                            }
                            if (bitmapDecodeStream != null) {
                                Bitmap scaled = Bitmap.createScaledBitmap(bitmapDecodeStream, 128, 128, true);
                                Bitmap circle = Bitmap.createBitmap(128, 128, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(circle);
                                Paint paint = new Paint(1);
                                paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                                canvas.drawCircle(64.0F, 64.0F, 64.0F, paint);
                                try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                                    circle.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                } catch (Exception ignored) {
                                }
                                avatar = circle;
                            }
                        } catch (Exception ignored) {
                            avatar = null;
                        }
                    }
                }
                IconCompat icon = avatar != null ? IconCompat.createWithBitmap(avatar) : FcmService.NotifHelper.createAvatarIcon(sender);
                person = new Person.Builder()
                    .setName(sender)
                    .setIcon(icon)
                    .setBot(false)
                    .build();
            }
            NotificationCompat.MessagingStyle.Message message = new NotificationCompat.MessagingStyle.Message(text, currentTimeMillis - (messages.size() - 1 - index) * 1000L, person);
            if (mediaUrl != null) {
                try {
                    Uri uri = Uri.parse(mediaUrl);
                    message.setData("image/jpeg", uri);
                } catch (Exception ignored) {
                }
            }
            List styleMessages = style.getMessages();
            styleMessages.add(message);
            if (styleMessages.size() > 25) {
                styleMessages.remove(0);
            }
            index++;
        }
        Intent openIntent = new Intent(context, MessagesActivity.class).putExtra("OPEN_CHAT_ID", chatId);
        String openType;
        if (chatType.equals("group")) {
            openType = "group";
        } else {
            String string = context.getSharedPreferences("chat_notif", Context.MODE_PRIVATE).getString("ctype_".concat(conversationKey), null);
            openType = string != null ? string : chatType;
        }
        String role = context.getSharedPreferences("chat_notif", Context.MODE_PRIVATE).getString("role_".concat(conversationKey), "");
        Intent baseIntent = openIntent.putExtra("OPEN_CHAT_TYPE", openType)
            .putExtra("OPEN_CHAT_NAME", chatName)
            .putExtra("OPEN_CHILD_ID", context.getSharedPreferences("chat_notif", Context.MODE_PRIVATE).getInt("child_".concat(conversationKey), 0))
            .putExtra("OPEN_AS_ROLE", role != null ? role : "");
        FcmService.NotifHelper.addSupportExtra(context, baseIntent, chatId);
        PendingIntent pendingIntentBuildPendingIntent = FcmService.NotifHelper.buildPendingIntent(context, baseIntent, MessagesActivity.class, notificationId);
        // Определяем, замьючен ли данный чат — от этого зависят звук и текст кнопки «كتم/إلغاء الكتم».
        boolean muted = FcmService.NotifHelper.isMuted(chatId, context, chatType);
        // Лимит от спама (>10 уведомлений/мин) затрагивает лишь звук/вибрацию:
        // само уведомление приходит всегда.
        boolean tooRapid = false;
        SharedPreferences prefs6 = context.getSharedPreferences("notif_rate", Context.MODE_PRIVATE);
        long now6 = System.currentTimeMillis();
        if (now6 < prefs6.getLong("quietUntil", 0L)) {
            tooRapid = true;
        } else {
            long winStart = prefs6.getLong("winStart", 0L);
            int count = prefs6.getInt("count", 0);
            if (now6 - winStart > 60_000L) {
                winStart = now6;
                count = 0;
            }
            count++;
            SharedPreferences.Editor edit6 = prefs6.edit().putLong("winStart", winStart).putInt("count", count);
            if (count > 10) {
                edit6.putLong("quietUntil", now6 + 60_000L).apply();
                tooRapid = true;
            } else {
                edit6.apply();
            }
        }
        // 1 when this notification should alert (sound / vibration), 0 when it is posted silently.
        int alert = (muted && !sound) || tooRapid || this.$tooRapid ? 0 : 1;
        int smallIcon = NotificationChannels.getSmallIcon();
        RemoteInput remoteInput = new RemoteInput.Builder("key_text_reply")
            .setLabel("\u0631\u062f")
            .build();
        int requestBase = notificationId * 10;
        PendingIntent replyIntent = PendingIntent.getBroadcast(context, requestBase + 1,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_REPLY", chatType, chatName),
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0) | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Action.Builder replyBuilder = new NotificationCompat.Action.Builder(smallIcon, "\u0631\u062f", replyIntent);
        replyBuilder.addRemoteInput(remoteInput);
        replyBuilder.setAllowGeneratedReplies(true);
        // Guess: the reply action is marked as a reply for the system.
        replyBuilder.setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY);
        NotificationCompat.Action replyAction = replyBuilder.build();
        PendingIntent markReadIntent = PendingIntent.getBroadcast(context, requestBase + 2,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_MARK_READ", chatType, chatName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action markReadAction = new NotificationCompat.Action.Builder(smallIcon, "\u062a\u0639\u0644\u064a\u0645 \u0643\u0645\u0642\u0631\u0648\u0621", markReadIntent).build();
        PendingIntent muteIntent = PendingIntent.getBroadcast(context, requestBase + 3,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_MUTE", chatType, chatName), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action muteAction = new NotificationCompat.Action.Builder(smallIcon, muted ? "\u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u0643\u062a\u0645" : "\u0643\u062a\u0645",
                muteIntent).build();
        boolean hideMute = FcmService.NotifHelper.hidesMuteAction(chatId, context, chatType);
        boolean important = this.$important;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, important ? "rs_important_v6" : "rs_messages_v8");
        builder.setSmallIcon(smallIcon);
        builder.setColor(-11775068);
        builder.setLargeIcon((Bitmap) null);
        builder.setStyle(style);
        builder.setNumber(messages.size());
        builder.setGroup("resalaty_messages");
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(false);
        builder.setWhen(currentTimeMillis);
        builder.setShowWhen(true);
        // Newer notifications get a smaller sort key.
        builder.setSortKey(String.format("%020d", Long.MAX_VALUE - currentTimeMillis));
        builder.setCategory("msg");
        builder.setPriority(alert);
        builder.setSilent(alert == 0);
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN);
        builder.setContentIntent(pendingIntentBuildPendingIntent);
        builder.addAction(replyAction);
        builder.addAction(markReadAction);
        if (!hideMute) {
            builder.addAction(muteAction);
        }
        if (alert != 0) {
            if (important) {
                Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                builder.setSound(uri);
                builder.setDefaults(6);
            } else {
                builder.setDefaults(-1);
            }
        } else if (tooRapid && !muted) {
            builder.setVibrate(new long[]{0L, 40L});
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        try {
            NotificationChannelSetup.captureNotification(builder);
            manager.notify(notificationId, builder.build());
            FcmService.NotifHelper.updateMessagesSummary(smallIcon, context);
        } catch (SecurityException ignored) {
        }
    }
}
