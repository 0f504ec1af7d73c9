/*
 * Turns an incoming push data map into a posted announcement notification. It returns false
 * without posting anything when the type is not "announcement" or ann_id is blank. Otherwise it
 * reads the badge, vibration, title and body fields and builds a coloured title line and a
 * PendingIntent into the announcements screen. On Android O and later it also ensures a channel
 * chosen by the vibe key exists, then posts the notification and refreshes the alerts summary.
 * PATTERNS is read by channel creation, by the builder's vibrate setting and by the direct
 * vibration used when Do Not Disturb is filtering, so a given vibe key gives the same waveform on
 * each of those paths.
 */
package com.welvilin.resalaty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import unnamed.p3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class AnnouncementNotifier {

    public static final AnnouncementNotifier INSTANCE = new AnnouncementNotifier();

    private AnnouncementNotifier() {}

    /**
     * Vibration waveforms keyed by the "vibe" value. Each array alternates off and on durations in
     * milliseconds and starts with a 0 ms delay, as Android's vibration pattern format expects.
     * Keys also become channel ids ("rs_ann_<key>_v2"), so adding a key adds a channel.
     */
    private static final Map<String, long[]> PATTERNS = MapsKt.mapOf(
        new Pair("double", new long[]{0L, 120L, 80L, 120L, 260L, 120L, 80L, 120L}),
        new Pair("triple", new long[]{0L, 70L, 60L, 70L, 60L, 70L, 300L, 70L, 60L, 70L, 60L, 70L}),
        new Pair("alarm",  new long[]{0L, 600L, 200L, 600L, 200L, 600L})
    );
    /**
     * Channel id used when vibe matches no key in PATTERNS; ids rs_ann_v1 to rs_ann_v4 are deleted
     * when a missing channel is created.
     */
    private static final String CH_BASE = "rs_ann_v5";

    /**
     * Returns true once the announcement path is taken, even when notify throws SecurityException
     * and nothing appears; false only for a non-announcement type or a missing or blank ann_id.
     */
    public static boolean showAnnouncement(FcmService service, Map<String, String> data) {
        String type = data.get("type") != null ? data.get("type") : "";
        if (!type.equals("announcement")) return false;
        CharSequence annId = data.get("ann_id");
        if (annId == null || StringsKt.isBlank(annId)) return false;

        String badgeType  = data.get("badge_type") != null ? data.get("badge_type") : "";
        // An urgent badge always uses the fixed red and ignores any badge_color sent; for other
        // types badgeColor may be null.
        String badgeColor = badgeType.equals("urgent") ? "#E5484D" : data.get("badge_color");
        String vibe       = data.get("vibe") != null     ? data.get("vibe")     : "";
        String title      = data.get("title") != null    ? data.get("title")    : "";
        String body       = data.get("body") != null     ? data.get("body")     : "";
        if (StringsKt.isBlank(title)) title = "إعلان جديد";

        int bc;
        try {
            // Color.parseColor throws on malformed text such as "#12"; both that case and a null
            // or blank value fall back to 0xFF4C53A4.
            bc = (badgeColor != null && !StringsKt.isBlank(badgeColor))
                    ? Color.parseColor(badgeColor) : 0xFF4C53A4;
        } catch (Exception e) { bc = 0xFF4C53A4; }

        // Badge label: fixed urgent text, the trimmed badge_text for "custom", and empty for any
        // other type, which leaves the title line without a badge prefix.
        String bl = badgeType.equals("urgent") ? "● عاجل"
                : badgeType.equals("custom")
                ? StringsKt.trim(data.get("badge_text") != null ? data.get("badge_text") : "").toString()
                : "";

        // ── Title line: "[badge] · [title]" ───────────────────────────────────
        SpannableStringBuilder titleLine = new SpannableStringBuilder();
        if (bl.length() > 0) {
            titleLine.append(bl);
            // Both spans cover the badge text as it stands before the separator and title are
            // appended.
            titleLine.setSpan(new ForegroundColorSpan(bc),
                    0, titleLine.length(), 0);
            titleLine.setSpan(new StyleSpan(Typeface.BOLD),
                    0, titleLine.length(), 0);
            titleLine.append(" · ");
        }
        titleLine.append(title);

        // ── IDs for PendingIntent ──────────────────────────────────────────────
        String notifIdStr = data.get("notif_id");
        Integer parsedNid = notifIdStr != null ? StringsKt.toIntOrNull(notifIdStr) : null;
        // A missing or non-numeric notif_id yields 0, which skips the NOTIF_ID extra and the
        // delivery mark and makes the notify id fall back to the request code.
        int notifId = parsedNid != null ? parsedNid : 0;

        String annIdStr = data.get("ann_id");
        Integer parsedAid = annIdStr != null ? StringsKt.toIntOrNull(annIdStr) : null;
        int annId2 = parsedAid != null ? parsedAid : 0;

        // Request code and notification id are both derived from the announcement id
        int reqCode = 7600 + (annId2 % 300);
        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses an
        // existing announcements screen, clearing activities stacked above it.
        Intent annIntent = new Intent(service, AllAnnouncementsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String annIdFinal = data.get("ann_id");
        Integer parsedFinal = annIdFinal != null ? StringsKt.toIntOrNull(annIdFinal) : null;
        // A non-blank but non-numeric ann_id passes the earlier check yet is sent here as 0.
        annIntent.putExtra("OPEN_ANN_ID", parsedFinal != null ? parsedFinal : 0);
        if (notifId > 0) annIntent.putExtra("NOTIF_ID", notifId);
        // For ann_id "1234": 1234 % 300 = 34, so reqCode is 7634. Ids that differ by a multiple of
        // 300 share a request code, and FLAG_UPDATE_CURRENT then makes the later intent's extras
        // replace the earlier ones. FLAG_IMMUTABLE supplies the mutability flag that Android 12
        // and later require.
        PendingIntent pi = PendingIntent.getActivity(service, reqCode, annIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // ── Reminder tracking ──────────────────────────────────────────────────
        if (notifId > 0) {
            NotifReminder.INSTANCE.markDelivered(notifId, service);
        }

        // ── Channel ────────────────────────────────────────────────────────────
        String channelId;
        // vibe "alarm" gives "rs_ann_alarm_v2"; an empty or unknown vibe uses CH_BASE.
        if (PATTERNS.containsKey(vibe)) {
            channelId = "rs_ann_" + vibe + "_v2";
        } else {
            channelId = CH_BASE;
        }

        // Channels exist only from API 26; on older devices the builder's priority and setVibrate
        // alone decide how the notification alerts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = service.getSystemService(NotificationManager.class);
            // A channel's sound and vibration cannot be changed once it is created, so they are
            // set only here. Legacy cleanup runs whenever the current channel id is absent.
            if (nm.getNotificationChannel(channelId) == null) {
                // Clean up old versions
                List<String> oldChannels = CollectionsKt.listOf(new String[]{
                        "rs_ann_v1", "rs_ann_v2", "rs_ann_v3", "rs_ann_v4"});
                Set<String> patternKeys = PATTERNS.keySet();
                ArrayList<String> patternNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(patternKeys, 10));
                Iterator<String> keyIterator = patternKeys.iterator();
                while (keyIterator.hasNext()) {
                    patternNames.add("rs_ann_" + keyIterator.next() + "_v1");
                }
                // Each deletion failure is swallowed so that one legacy id that cannot be removed
                // does not stop the new channel from being created.
                for (Object legacy : CollectionsKt.plus(patternNames, oldChannels)) {
                    try { nm.deleteNotificationChannel((String) legacy); } catch (Exception ignored) {}
                }

                String channelName;
                switch (vibe) {
                    case "alarm":  channelName = "إعلانات عاجلة — اهتزاز إنذار"; break;
                    case "double": channelName = "إعلانات — اهتزاز نبضتين";     break;
                    case "triple": channelName = "إعلانات — اهتزاز ثلاثيّ";     break;
                    default:       channelName = "إعلانات المعهد";               break;
                }
                p3.l();
                NotificationChannel ch = new NotificationChannel(
                        channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                ch.setDescription("إعلانات الإدارة الموجّهة إليك، بوسمها ونمط اهتزازها");
                ch.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                .build());
                ch.enableVibration(true);
                // An unknown vibe falls back to NotificationChannels.vibe(), the same fallback the
                // builder uses below.
                long[] pattern = PATTERNS.get(vibe);
                ch.setVibrationPattern(pattern != null ? pattern
                        : NotificationChannels.vibe());
                ch.enableLights(true);
                ch.setLightColor(0xFF4C53A4);
                nm.createNotificationChannel(ch);
            }
        }

        NotificationCompat.Builder nb = new NotificationCompat.Builder(service, channelId);
        NotificationChannels.applyNotificationStyle(nb, NotificationChannels.NotificationKind.ANNOUNCE);
        // The badge colour is set after the shared ANNOUNCE style, so it takes precedence over any
        // colour that style set.
        nb.setColor(bc);
        NotificationChannels ni = NotificationChannels.INSTANCE;
        nb.setLargeIcon(ni.drawIcon(service, NotificationChannels.NotificationKind.ANNOUNCE));
        nb.setContentTitle(titleLine);
        nb.setContentText(body);
        {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(body);
            nb.setStyle(bigStyle);
        }
        nb.setCategory("event");
        // 1 is PRIORITY_HIGH, which mirrors the channel's IMPORTANCE_HIGH on devices without
        // channels.
        nb.setPriority(1);
        nb.setAutoCancel(true);
        nb.setContentIntent(pi);
        long[] vibePattern = PATTERNS.containsKey(vibe) ? PATTERNS.get(vibe)
                : NotificationChannels.vibe();
        nb.setVibrate(vibePattern);
        nb.setGroup("resalaty_alerts");
        // 2 is GROUP_ALERT_CHILDREN: within the "resalaty_alerts" group, only child notifications
        // make sound or vibrate, and the summary stays silent.
        nb.setGroupAlertBehavior(2);

        // Posting can throw SecurityException, for example without notification permission; it is
        // swallowed so the summary update below still runs.
        try {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(service);
            String annIdVal = data.get("ann_id");
            Integer parsed2 = annIdVal != null ? StringsKt.toIntOrNull(annIdVal) : null;
            // % binds tighter than +, so this equals reqCode and the notification id matches the
            // PendingIntent request code; a notification row's id (NOTIF_ID, which its opening cancels) comes first.
            int notifyId = notifId > 0 ? notifId : 7600 + (parsed2 != null ? parsed2 : 0) % 300;
            NotificationChannelSetup.captureNotification(nb);
            notificationManager.notify(notifyId, nb.build());
        } catch (SecurityException ignored) {}

        // Runs whether or not notify succeeded.
        FcmService.Companion.updateAlertsSummary(-1, service);

        // Vibrate directly when Do Not Disturb would otherwise silence the announcement
        if (Intrinsics.areEqual(data.get("bypass_dnd"), "1") && !badgeType.equals("none") && badgeType.length() > 0) {
            // An unknown vibe uses the "double" waveform here, not NotificationChannels.vibe();
            // getValue cannot fail because "double" is a fixed key.
            long[] vp = PATTERNS.get(vibe);
            if (vp == null) vp = (long[]) MapsKt.getValue(PATTERNS, "double");
            Object nmService = service.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationManager nm2 = (NotificationManager) nmService;
            // Any filter other than INTERRUPTION_FILTER_ALL means the system is holding back some
            // notifications. The waveform then plays once (repeat -1) with alarm usage, which Do
            // Not Disturb typically lets through.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm2.getCurrentInterruptionFilter()
                    != NotificationManager.INTERRUPTION_FILTER_ALL) {
                try {
                    Object vibratorService = service.getSystemService(Context.VIBRATOR_SERVICE);
                    Vibrator vib = (Vibrator) vibratorService;
                    vib.vibrate(
                            VibrationEffect.createWaveform(vp, -1),
                            new AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                    .build());
                } catch (Exception e) {}
            }
        }
        return true;
    }
}
