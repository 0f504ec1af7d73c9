package com.welvilin.resalaty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.ChannelLookup;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

/**
 * إشعار تقدّم رفع الوسائط إلى المحادثات، مع زرّ لإلغاء الرفع.
 */
public final class UploadNotifier {
    /**
     * Channel settings can't be changed in code once the channel exists, so altering them needs a
     * new id.
     */
    private static final String CHANNEL = "resalaty_upload_v1";
    /**
     * A fixed id means each call replaces the one upload notification. The id is also the request
     * code for the tap intent, and the id plus one is the request code for the cancel broadcast.
     */
    private static final int NOTIF_ID = 4711;
    public static final String ACTION_CANCEL = "com.welvilin.resalaty.UPLOAD_CANCEL";
    public static final String EXTRA_IDS = "outbox_ids";

    /**
     * A single slot: each setOnCancel replaces the previous callback, and it is invoked with the
     * ArrayList of outbox ids. It is volatile because CancelReceiver reads it from a broadcast
     * while other code sets it.
     */
    private static volatile Function1 onCancel;

    public static final UploadNotifier INSTANCE = new UploadNotifier();

    public static final class CancelReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            // With no ids extra, an empty list goes to the callback or nothing is removed, but the
            // notification is still cleared.
            ArrayList<String> ids = intent.getStringArrayListExtra(EXTRA_IDS);
            if (ids == null) ids = new ArrayList<>();
            // إن كان مستمع الإلغاء مسجّلاً نمرّر إليه المعرّفات،
            // وإلا نحذف عناصر الـ outbox مباشرةً.
            Function1 cb = UploadNotifier.getOnCancel();
            if (cb != null) {
                cb.invoke(ids);
            } else {
                for (String id : ids) OutboxStore.INSTANCE.removeEntry(ctx, id);
            }
            UploadNotifier.cancelNotification(ctx);
        }
    }

    private UploadNotifier() {}

    public static Function1 getOnCancel() { return onCancel; }
    public static void setOnCancel(Function1 cb) { onCancel = cb; }

    public static void showUploadNotification(
        final MessagesActivity activity,
        final String chatName,
        List<String> kinds,
        final List<String> ids,
        final String chatType,
        int chatId,
        int index,
        int total,
        int percent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object svcObj = activity.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager nm = (NotificationManager) svcObj;
            // The channel is built only on Android 8 and later and only when missing, so calls
            // after the first skip it.
            if (nm.getNotificationChannel(CHANNEL) == null) {
                ChannelLookup.prepare();
                NotificationChannel ch = new NotificationChannel(CHANNEL, "رفع الوسائط", NotificationManager.IMPORTANCE_LOW);
                ch.setDescription("حالة رفع الصور والفيديو والملفات إلى المحادثات");
                ch.setShowBadge(false);
                ch.enableVibration(false);
                // A null sound, together with disabled vibration and low importance, keeps
                // progress updates silent.
                ch.setSound(null, null);
                nm.createNotificationChannel(ch);
            }
        }

        // الضغط على الإشعار يفتح المحادثة المعنيّة ويحدّد عنصر الـ outbox فيها.
        Intent openIntent = new Intent(activity, MessagesActivity.class);
        openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openIntent.putExtra("OPEN_CHAT_ID", chatId);
        openIntent.putExtra(
            "OPEN_CHAT_TYPE",
            chatType.equals("group") ? "group" : "user");
        openIntent.putExtra("OPEN_CHAT_NAME", chatName);
        // The chat opens scrolled to the first id of the batch, or with no highlight (null) when
        // ids is empty.
        openIntent.putExtra("HIGHLIGHT_OUTBOX", (String) CollectionsKt.firstOrNull(ids));
        // FLAG_UPDATE_CURRENT rewrites the extras of the existing PendingIntent with this request
        // code, so a tap opens the chat from the latest call.
        PendingIntent pi = PendingIntent.getActivity(
            activity,
            NOTIF_ID,
            openIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent cancelIntent = new Intent(activity, CancelReceiver.class)
            .setAction(ACTION_CANCEL)
            .putStringArrayListExtra(EXTRA_IDS, new ArrayList<>(ids));
        PendingIntent cancelPi = PendingIntent.getBroadcast(
            activity,
            NOTIF_ID + 1,
            cancelIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // العنوان بحسب نوع المرفقات وعددها
        String kind;
        if (kinds.isEmpty()) {
            kind = "مرفقات";
        } else {
            // The count n includes duplicates while the wording uses distinct kinds:
            // ["image","image","image"] gives the grouped image title with (3), and
            // ["image","video"] gives the mixed-media title with (2).
            Set<String> distinct = CollectionsKt.toSet(kinds);
            int n = kinds.size();
            if (distinct.size() > 1) {
                kind = n > 1 ? TextUtil.concat("مجموعة ميديا (", n, ")") : "مرفق";
            } else if (Intrinsics.areEqual(CollectionsKt.first(distinct), "image")) {
                kind = n > 1 ? TextUtil.concat("مجموعة صور (", n, ")") : "صورة";
            } else if (Intrinsics.areEqual(CollectionsKt.first(distinct), "video")) {
                kind = n > 1 ? TextUtil.concat("مجموعة فيديو (", n, ")") : "فيديو";
            } else if (Intrinsics.areEqual(CollectionsKt.first(distinct), "audio")) {
                kind = n > 1 ? TextUtil.concat("ملفات صوتية (", n, ")") : "رسالة صوتية";
            } else if (Intrinsics.areEqual(CollectionsKt.first(distinct), "pdf")) {
                kind = n > 1 ? TextUtil.concat("ملفات PDF (", n, ")") : "ملف PDF";
            } else {
                kind = n > 1 ? TextUtil.concat("ملفات (", n, ")") : "ملف";
            }
        }
        String title = "إرسال " + kind;
        // نص الإشعار: اسم الدردشة ورقم العنصر الحالي من المجموع.
        StringBuilder text = new StringBuilder();
        // A null or blank chat name leaves out the recipient part.
        if (chatName != null && !StringsKt.isBlank(chatName)) {
            text.append("إلى ").append(chatName);
        }
        // index is zero-based and shown one-based: index 1 of total 3 appends "2/3" after a
        // bullet. A single item gets no counter.
        if (total > 1) {
            if (text.length() > 0) text.append(" \u2022 ");
            text.append(index + 1).append("/").append(total);
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(activity, CHANNEL);
        nb.setSmallIcon(android.R.drawable.stat_sys_upload);
        nb.setContentTitle(title);
        nb.setContentText(text.toString());
        // Ongoing keeps the user from swiping the notification away, and only-alert-once stops
        // each progress update from alerting again.
        nb.setOngoing(true);
        nb.setOnlyAlertOnce(true);
        // -1 is the low priority, which sets the ranking on devices older than Android 8, where
        // channels do not apply.
        nb.setPriority(-1);
        nb.setContentIntent(pi);
        nb.addAction(ResourceIds.DrawableRes.ic_upload_cancel, "إلغاء", cancelPi);
        // شريط التقدّم؛ يبقى غير محدّد ما دامت النسبة صفراً.
        // percent is clamped to 0–100, so 140 shows full. Zero or below, including -5, leaves the
        // bar indeterminate.
        nb.setProgress(100, RangesKt.coerceIn(percent, 0, 100), percent <= 0);

        try {
            // If posting is refused with a SecurityException, the method returns without showing
            // anything.
            NotificationManagerCompat.from(activity).notify(NOTIF_ID, nb.build());
        } catch (SecurityException ignored) { }
    }

    public static void cancelNotification(Context context) {
        try {
            // Any failure while cancelling is ignored, so CancelReceiver always completes.
            NotificationManagerCompat.from(context).cancel(NOTIF_ID);
        } catch (Exception ignored) { }
    }
}
