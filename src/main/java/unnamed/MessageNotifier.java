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

import androidx.core.graphics.drawable.IconCompat;

import com.welvilin.resalaty.FcmService;
import com.welvilin.resalaty.MessagesActivity;
import com.welvilin.resalaty.NotificationAlerts;
import com.welvilin.resalaty.NotificationHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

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
        t84 self = new t84();
        self.a = "أنا";
        self.b = createAvatarIcon;
        self.c = false;
        ts3 style = new ts3(self);
        if (chatType.equals("group")) {
            style.h = chatName;
            style.i = Boolean.TRUE;
        }
        long currentTimeMillis = System.currentTimeMillis();
        List messages = this.$messages;
        Iterator iterator = messages.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            // Fields of a message: sender, text, "1" when sent by self, avatar URL, media URL.
            List parts = cc5.w0(item, new String[]{"\u0002"});
            String sender = (String) vi0.M0(0, parts);
            if (sender == null || cc5.n0(sender)) {
                sender = this.$defaultSender;
            }
            String textPart = (String) vi0.M0(1, parts);
            String text = textPart == null ? "" : textPart;
            boolean fromSelf = p62.c(vi0.M0(2, parts), "1");
            String avatarUrl = (String) vi0.M0(3, parts);
            if (avatarUrl == null || cc5.n0(avatarUrl)) {
                avatarUrl = null;
            }
            String mediaUrl = (String) vi0.M0(4, parts);
            if (mediaUrl == null || cc5.n0(mediaUrl)) {
                mediaUrl = null;
            }
            t84 person;
            if (fromSelf) {
                person = self;
            } else {
                Bitmap avatar = null;
                if (avatarUrl != null && !cc5.n0(avatarUrl)) {
                    if (!kc5.c0(avatarUrl, "http", false)) {
                        avatarUrl = sq.j(System.getProperty("resalaty.backend", "https://media.example/"), cc5.K0(avatarUrl, '/'));
                    }
                    File file = new File(context.getCacheDir(), y65.s("notif_avatar_", ".png", avatarUrl.hashCode() & 0xffffffffL));
                    if (file.exists()) {
                        try {
                            avatar = BitmapFactory.decodeFile(file.getAbsolutePath());
                        } catch (Exception ignored) {
                        }
                    }
                    // The avatar is only downloaded off the main thread.
                    if (avatar == null && !p62.c(Looper.myLooper(), Looper.getMainLooper())) {
                        try {
                            URLConnection urlConnection = new URL(avatarUrl).openConnection();
                            HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                            httpURLConnection.setConnectTimeout(4000);
                            httpURLConnection.setReadTimeout(4000);
                            httpURLConnection.setInstanceFollowRedirects(true);
                            httpURLConnection.setDoInput(true);
                            httpURLConnection.connect();
                            Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(httpURLConnection.getInputStream());
                            httpURLConnection.disconnect();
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
                IconCompat icon = avatar != null ? IconCompat.b(avatar) : FcmService.NotifHelper.createAvatarIcon(sender);
                person = new t84();
                person.a = sender;
                person.b = icon;
                person.c = false;
            }
            ss3 message = new ss3(text, currentTimeMillis - (messages.size() - 1 - index) * 1000L, person);
            if (mediaUrl != null) {
                try {
                    Uri uri = Uri.parse(mediaUrl);
                    message.e = "image/jpeg";
                    message.f = uri;
                } catch (Exception ignored) {
                }
            }
            ArrayList styleMessages = style.e;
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
            String string = context.getSharedPreferences("chat_notif", 0).getString("ctype_".concat(conversationKey), null);
            openType = string != null ? string : chatType;
        }
        String role = context.getSharedPreferences("chat_notif", 0).getString("role_".concat(conversationKey), "");
        Intent baseIntent = openIntent.putExtra("OPEN_CHAT_TYPE", openType)
            .putExtra("OPEN_CHAT_NAME", chatName)
            .putExtra("OPEN_CHILD_ID", context.getSharedPreferences("chat_notif", 0).getInt("child_".concat(conversationKey), 0))
            .putExtra("OPEN_AS_ROLE", role != null ? role : "");
        FcmService.NotifHelper.addSupportExtra(context, baseIntent, chatId);
        PendingIntent pendingIntentBuildPendingIntent = FcmService.NotifHelper.buildPendingIntent(context, baseIntent, MessagesActivity.class, notificationId);
        // Определяем, замьючен ли данный чат — от этого зависят звук и текст кнопки «كتم/إلغاء الكتم».
        boolean muted = FcmService.NotifHelper.isMuted(chatId, context, chatType);
        // Лимит от спама (>10 уведомлений/мин) затрагивает лишь звук/вибрацию:
        // само уведомление приходит всегда.
        boolean tooRapid = false;
        SharedPreferences prefs6 = context.getSharedPreferences("notif_rate", 0);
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
        int smallIcon = NotificationHelper.smallIcon();
        HashSet set = new HashSet<>();
        Bundle bundle = new Bundle();
        zp4 remoteInput = new zp4(bundle, set);
        int requestBase = notificationId * 10;
        PendingIntent replyIntent = PendingIntent.getBroadcast(context, requestBase + 1,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_REPLY", chatType, chatName),
                (Build.VERSION.SDK_INT >= 31 ? 33554432 : 0) | 0x8000000);
        db3 replyBuilder = new db3(smallIcon, "\u0631\u062f", replyIntent);
        ArrayList remoteInputs = new ArrayList<>();
        replyBuilder.h = remoteInputs;
        remoteInputs.add(remoteInput);
        replyBuilder.a = true;
        replyBuilder.c = ReplyOptions.forContext(context);
        zr3 replyAction = replyBuilder.a();
        PendingIntent markReadIntent = PendingIntent.getBroadcast(context, requestBase + 2,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_MARK_READ", chatType, chatName), 201326592);
        zr3 markReadAction = new db3(smallIcon, "\u062a\u0639\u0644\u064a\u0645 \u0643\u0645\u0642\u0631\u0648\u0621", markReadIntent).a();
        PendingIntent muteIntent = PendingIntent.getBroadcast(context, requestBase + 3,
                FcmService.NotifHelper.buildActionIntent(chatId, context, "com.welvilin.resalaty.NOTIF_MUTE", chatType, chatName), 201326592);
        zr3 muteAction = new db3(smallIcon, muted ? "\u0625\u0644\u063a\u0627\u0621 \u0627\u0644\u0643\u062a\u0645" : "\u0643\u062a\u0645",
                muteIntent).a();
        boolean hideMute = FcmService.NotifHelper.hidesMuteAction(chatId, context, chatType);
        boolean important = this.$important;
        fs3 builder = new fs3(context, important ? "rs_important_v6" : "rs_messages_v8");
        Notification notification = builder.I;
        notification.icon = smallIcon;
        builder.z = -11775068;
        builder.i = null;
        builder.h(style);
        builder.j = messages.size();
        builder.t = "resalaty_messages";
        builder.e(16, true);
        builder.e(8, false);
        notification.when = currentTimeMillis;
        builder.l = true;
        // Newer notifications get a smaller sort key.
        builder.v = String.format("%020d", Long.MAX_VALUE - currentTimeMillis);
        builder.x = "msg";
        builder.k = alert;
        builder.J = alert == 0;
        builder.F = 2;
        builder.g = pendingIntentBuildPendingIntent;
        ArrayList actions = builder.b;
        actions.add(replyAction);
        actions.add(markReadAction);
        if (!hideMute) {
            actions.add(muteAction);
        }
        if (alert != 0) {
            if (important) {
                Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
                builder.g(uri);
                builder.d(6);
            } else {
                builder.d(-1);
            }
        } else if (tooRapid && !muted) {
            notification.vibrate = new long[]{0L, 40L};
        }
        ct3 manager = new ct3(context);
        try {
            NotificationAlerts.apply(builder);
            manager.b(notificationId, builder.b());
            FcmService.NotifHelper.updateMessagesSummary(smallIcon, context);
        } catch (SecurityException ignored) {
        }
    }
}
