/*
 * Builds and posts one notification per call that asks whether to keep its recording, with keep,
 * download and delete actions sent as broadcasts to CallRecActionReceiver, and a tap that opens
 * CallHistoryActivity. showCallRecordNotification first works out how much of the 24-hour window
 * is left. It uses that for the text, a countdown badge and a progress ring, which it draws into a
 * large-icon bitmap. Recordings that are not temporary also get a drawn big-picture card with the
 * name, the duration and a waveform. buildActionIntent creates the keep and delete intents, and
 * gives each its own request code so they stay apart.
 */
package com.welvilin.resalaty;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import java.util.Random;
import java.util.regex.Pattern;

import unnamed.HashUtils;
import unnamed.MiscUtils;
import unnamed.RecordingDecisionHelper;
import kotlin.text.StringsKt;
import unnamed.TextUtil;
import kotlin.ranges.RangesKt;
import androidx.core.content.res.ResourcesCompat;

public final class CallRecordNotifier {
    public static final CallRecordNotifier INSTANCE;

    private CallRecordNotifier() {}

    public static void showCallRecordNotification(Context context, final int callId, String name, int durationSecs, long startedAtMillis, boolean isTemporary) {
        NotificationChannels.INSTANCE.getClass();
        // Channel setup runs before the builder is created, because the notification below is
        // posted on the channel id rs_call_rec_v2.
        NotificationChannels.setupNotificationChannels(context);
        // recordings are kept for 24 hours after the call
        long endMillis = startedAtMillis + 86400000L;
        long remainingMillis = endMillis - System.currentTimeMillis();
        // Negative remainders are clamped to zero, and the integer division rounds down. For
        // example, 5.5 hours left gives hoursLeft 5, and a window that has already passed gives 0.
        int hoursLeft = (int) ((remainingMillis < 0L ? 0L : remainingMillis) / 3600000L);
        // Fraction of the day still left, used as the ring's sweep. 12 hours left gives 0.5. The
        // lower bound of 0.02 keeps a short arc visible after the window has passed, and the value
        // is capped at 1.0 if the start time lies in the future.
        float progress = RangesKt.coerceIn((endMillis - System.currentTimeMillis()) / 8.64E7F, 0.02F, 1.0F);
        String displayName;
        // A null or blank name falls back to a fixed label, so displayName is never null for the
        // drawing code below.
        if ((name == null || StringsKt.isBlank(name))) {
            displayName = "هذا الحساب";
        } else {
            displayName = name;
        }
        String title;
        if (isTemporary) {
            title = "يُحذف تسجيل مكالمتك بعد ساعة";
        } else {
            title = HashUtils.concatThreeStrings("احفظ تسجيل مكالمتك مع ", displayName, "؟");
        }
        RecordingDecisionHelper.INSTANCE.getClass();
        String durationLabel = RecordingDecisionHelper.formatDuration(durationSecs);
        final String bigPicTitleText;
        if (isTemporary) {
            bigPicTitleText = MiscUtils.concat5("مع ", displayName, " · ", durationLabel, " دقيقة");
        } else {
            // A value of 23 or more rounds up to 24, so a fresh recording reads as a full day.
            // Lower values are clamped to at least 1, so 0 hours left still shows 1.
            int autoDeleteHours = hoursLeft >= 23 ? 24 : Math.max(hoursLeft, 1);
            bigPicTitleText = new StringBuilder(durationLabel).append(" دقيقة · يُحذف تلقائياً بعد ").append(autoDeleteHours).append(" ساعة").toString();
        }
        // The same id posts and replaces this call's notification, and it also serves as the tap
        // intent's request code. Showing it again for the same callId updates the notification in
        // place instead of adding a second one.
        int notificationId = 79000 + callId;
        Intent tapIntent = new Intent(context, CallHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching pending intent that already
        // exists. FLAG_IMMUTABLE is required for pending intents on Android 12 and later.
        PendingIntent notificationCompatActionIntent = PendingIntent.getActivity(context, notificationId, tapIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "rs_call_rec_v2");
        builder.setContentTitle(title);
        builder.setContentText(bigPicTitleText);
        String badgeText;
        // Temporary recordings always get a badge. Between 1 and 3 hours left shows that count,
        // and any other value, such as 0 or 10, ends up as the fixed one-hour text. Recordings
        // that are not temporary get null here, which selects the microphone icon further down.
        if (isTemporary) {
            badgeText = TextUtil.concatIntString(hoursLeft, " س");
            if (1 <= hoursLeft) {
                if (hoursLeft >= 4) {
                    badgeText = null;
                }
            } else {
                badgeText = null;
            }
            if (badgeText == null) {
                badgeText = "1 س";
            }
        } else {
            badgeText = null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        int iconSize = (int) (64.0F * density);
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap icon = Bitmap.createBitmap(iconSize, iconSize, config);
        icon.getClass();
        Canvas iCanvas = new Canvas(icon);
        Paint iPaint = new Paint(1);
        // The 4dp inset is more than half the 5dp stroke, so the ring's outer edge stays inside
        // the bitmap.
        float inset = 4.0F * density;
        float sizeF = iconSize;
        float right = sizeF - inset;
        RectF arcBounds = new RectF(inset, inset, right, right);
        iPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = 5.0F * density;
        iPaint.setStrokeWidth(strokeWidth);
        iPaint.setStrokeCap(Paint.Cap.ROUND);
        iPaint.setColor(870664269);
        // Full background ring first, so the progress arc drawn next covers it.
        iCanvas.drawArc(arcBounds, 0.0F, 360.0F, false, iPaint);
        iPaint.setColor(-1750963);
        // Starts at the top (-90 degrees) and sweeps counter-clockwise by the fraction left.
        // Progress 0.5 gives -180 degrees.
        iCanvas.drawArc(arcBounds, -90.0F, progress * -360.0F, false, iPaint);
        iPaint.setStyle(Paint.Style.FILL);
        iPaint.setColor(-13951452);
        float center = sizeF / 2;
        // The filled disc's radius is 9dp less than half the icon, which leaves room for the ring
        // around it.
        iCanvas.drawCircle(center, center, center - 9.0F * density, iPaint);
        if (badgeText != null) {
            iPaint.setColor(-25955);
            iPaint.setTextAlign(Paint.Align.CENTER);
            iPaint.setTextSize(15.0F * density);
            iPaint.setFakeBoldText(true);
            Typeface typeface = null;
            // If the font fails to load it is ignored, and the default typeface is used instead.
            try { typeface = ResourcesCompat.getFont(context, ResourceIds.FontRes.cairo);
            } catch (Exception ignored) {}
            if (typeface == null) {
                typeface = Typeface.DEFAULT;
                typeface.getClass();
            }
            iPaint.setTypeface(typeface);
            // Moving the baseline down by the stroke width places the centred text roughly in the
            // middle of the disc.
            iCanvas.drawText(badgeText, center, center + strokeWidth, iPaint);
        } else {
            Drawable mic = context.getDrawable(ResourceIds.DrawableRes.ic_call_rec_mic);
            if (mic != null) {
                // mutate() gives this drawable its own state, so the tint does not carry over to
                // other uses of the same resource.
                Drawable mutated = mic.mutate();
                if (mutated != null) {
                    mutated.setTint(-25955);
                    int micSize = (int) (22.0F * density);
                    // Centres a 22dp square. At density 3, iconSize is 192 and micSize is 66,
                    // which gives bounds from 63 to 129.
                    int offset = (iconSize - micSize) / 2;
                    int micEnd = (iconSize + micSize) / 2;
                    mutated.setBounds(offset, offset, micEnd, micEnd);
                    mutated.draw(iCanvas);
                }
            }
        }
        builder.setLargeIcon(icon);
        builder.setAutoCancel(true);
        builder.setContentIntent(notificationCompatActionIntent);
        // Keep and delete use notificationId*2+1 and *2, and download uses *2+7. The three actions
        // of one call do not replace each other: callId 5 gives 158011, 158010 and 158017. The
        // download intent also carries its own action, so it never matches another call's keep.
        builder.addAction(0, "احفظ التسجيل", CallRecordNotifier.buildActionIntent(context, callId, true));
        Intent downloadIntent = new Intent(context, CallRecActionReceiver.class).setAction("com.welvilin.resalaty.CALL_REC_DOWNLOAD").putExtra("call_id", callId).putExtra("download", true);
        PendingIntent downloadAction = PendingIntent.getBroadcast(context, notificationId * 2 + 7, downloadIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(0, "حفظ في التنزيلات", downloadAction);
        String deleteText;
        if (isTemporary) {
            deleteText = "احذفه الآن";
        } else {
            deleteText = "احذفه";
        }
        builder.addAction(0, deleteText, CallRecordNotifier.buildActionIntent(context, callId, false));
        // Only recordings that are not temporary get the expanded big-picture card.
        if (!isTemporary) {
            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            float density2 = context.getResources().getDisplayMetrics().density;
            int bigWidth = (int) (360.0F * density2);
            int bigHeight = (int) (150.0F * density2);
            Bitmap bigPic = Bitmap.createBitmap(bigWidth, bigHeight, config);
            bigPic.getClass();
            Canvas bigCanvas = new Canvas(bigPic);
            Paint bigPaint = new Paint(1);
            Typeface cairo = null;
            try { cairo = ResourcesCompat.getFont(context, ResourceIds.FontRes.cairo);
            } catch (Exception ignored) {}
            if (cairo == null) {
                cairo = Typeface.DEFAULT;
                cairo.getClass();
            }
            // Radial gradient centred near the top-right corner, with the second colour held from
            // 75% of the radius outward.
            bigPaint.setShader(new RadialGradient((float) bigWidth * 0.8F, (float) bigHeight * 0.2F, (float) bigWidth * 0.9F, new int[]{-431205468, -15394767}, new float[]{0.0F, 0.75F}, Shader.TileMode.CLAMP));
            RectF bgRect = new RectF(0.0F, 0.0F, (float) bigWidth, (float) bigHeight);
            float rc = 18.0F * density2;
            bigCanvas.drawRoundRect(bgRect, rc, rc, bigPaint);
            bigPaint.setShader(null);
            float avCx = (float) bigWidth - 34.0F * density2;
            float avCy = 36.0F * density2;
            bigPaint.setColor(704643071);
            bigCanvas.drawCircle(avCx, avCy, 19.0F * density2, bigPaint);
            bigPaint.setColor(-1);
            bigPaint.setTypeface(cairo);
            bigPaint.setTextAlign(Paint.Align.CENTER);
            bigPaint.setTextSize(17.0F * density2);
            bigPaint.setFakeBoldText(true);
            // the avatar shows the first letter of the name without the guardian prefix
            Pattern namePattern = Pattern.compile("^وليّ أمر\\s+");
            namePattern.getClass();
            String stripped = namePattern.matcher(displayName).replaceAll("");
            stripped.getClass();
            String trimmedNameInitial = StringsKt.trim(stripped).toString();
            bigCanvas.drawText(StringsKt.take(trimmedNameInitial, 1), avCx, avCy + 6.0F * density2, bigPaint);
            bigPaint.setTextAlign(Paint.Align.RIGHT);
            bigPaint.setTextSize(14.5F * density2);
            float textRightX = avCx - 28.0F * density2;
            // Right-aligned text ends 28dp left of the avatar centre, so the name and the subtitle
            // below it sit beside the circle.
            bigCanvas.drawText(displayName, textRightX, avCy - 2.0F * density2, bigPaint);
            bigPaint.setFakeBoldText(false);
            bigPaint.setTextSize(12.0F * density2);
            bigPaint.setAlpha(190);
            bigCanvas.drawText("مكالمة صوتية عبر سنبلة", textRightX, avCy + 16.0F * density2, bigPaint);
            bigPaint.setAlpha(255);
            bigPaint.setTextAlign(Paint.Align.LEFT);
            bigPaint.setTextSize(24.0F * density2);
            bigPaint.setTypeface(Typeface.create(cairo, Typeface.NORMAL));
            bigCanvas.drawText(RecordingDecisionHelper.formatDuration(durationSecs), 16.0F * density2, avCy + 9.0F * density2, bigPaint);
            // waveform bars drawn right to left, seeded by the duration
            Random rng = new Random((long) durationSecs + 7L);
            // 46 bars share the width left after a 16dp margin on each side.
            float barStep = ((float) bigWidth - 32.0F * density2) / 46.0F;
            float cy = 96.0F * density2;
            bigPaint.setStyle(Paint.Style.FILL);
            int bar = 0;

            while (bar < 46) {
                float r = rng.nextFloat() * 24.0F;
                float barIndex = bar;
                // A sine factor between 0 and 1, times a random amount up to 24, plus 6, gives bar
                // heights from 6dp to 30dp.
                float h = (((float) Math.sin(barIndex / 4.0F) * 0.5F + 0.5F) * r + 6.0F) * density2;
                bigPaint.setColor(-1);
                // Bars with index 0 to 32 are drawn brighter and bars 33 to 45 dimmer. Since bars
                // are placed from the right, the bright part sits on the right.
                bigPaint.setAlpha(barIndex < 32.2F ? 235 : 100);
                float waveRight = (float) bigWidth - 16.0F * density2;
                float beamW = 0.25F * barStep;
                float halfH = h / 2.0F;
                // ++bar advances the loop counter inside the expression. Bar i spans from right
                // minus (i+1) steps to right minus i steps, and a quarter step is trimmed from
                // each side, so each bar is half a step wide.
                bigCanvas.drawRoundRect(new RectF(waveRight - ++bar * barStep + beamW, cy - halfH, waveRight - barIndex * barStep - beamW, cy + halfH), 2.0F * density2, 2.0F * density2, bigPaint);
            }

            bigPaint.setAlpha(255);
            bigPaint.setColor(-1750963);
            bigCanvas.drawCircle((float) bigWidth - 20.0F * density2, (float) bigHeight - 20.0F * density2, 3.5F * density2, bigPaint);
            bigPaint.setColor(-19531);
            bigPaint.setTextAlign(Paint.Align.RIGHT);
            bigPaint.setTextSize(12.0F * density2);
            bigPaint.setTypeface(cairo);
            bigCanvas.drawText("تسجيل مؤقّت · يُحذف بعد 24 ساعة إن لم تحفظه", (float) bigWidth - 30.0F * density2, (float) bigHeight - 16.0F * density2, bigPaint);
            bigPicStyle.bigPicture(bigPic);
            // Passing null hides the large icon while the notification is expanded, leaving the
            // picture to carry the layout.
            bigPicStyle.bigLargeIcon((Bitmap) null);
            bigPicStyle.setSummaryText(bigPicTitleText);
            builder.setStyle(bigPicStyle);
        }

        NotificationChannels channels = NotificationChannels.INSTANCE;
        NotificationChannels.NotificationKind call = NotificationChannels.NotificationKind.CALL;
        channels.getClass();
        NotificationChannels.applyNotificationStyle(builder, call);

        // posting fails without the notification permission
        try {
            // A SecurityException, for example when the notification permission is missing, is
            // swallowed, and the notification is simply not shown.
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        } catch (SecurityException ignored) {}

    }

    /**
     * Builds the keep action when keep is true and the delete action otherwise. The request codes
     * are odd for keep and even for delete. Intent matching ignores extras, so without these
     * different codes the two pending intents would collapse into one and the latest extras would
     * win.
     */
    public static final PendingIntent buildActionIntent(Context context, int callId, boolean keep) {
        CallRecordNotifier notifier = INSTANCE;
        notifier.getClass();
        Intent intent = new Intent(context, CallRecActionReceiver.class).putExtra("call_id", callId).putExtra("keep", keep);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, (79000 + callId) * 2 + (keep ? 1 : 0), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pendingIntent;
    }

    static {
        // Singleton instance, read by buildActionIntent.
        INSTANCE = new CallRecordNotifier();
    }
}
