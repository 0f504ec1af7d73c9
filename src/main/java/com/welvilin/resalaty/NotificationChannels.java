package com.welvilin.resalaty;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * The app's notification channels and the look its notifications share: the status-bar icon, the
 * accent colour and a round large icon per kind, both taken from the kind's NoticeCategory.
 */
public final class NotificationChannels {
    public static final NotificationChannels INSTANCE = new NotificationChannels();

    private NotificationChannels() {
    }

    public enum NotificationKind {
        ANNOUNCE(NoticeCategory.ANN),
        TASK(NoticeCategory.TODO),
        WEATHER(NoticeCategory.WEATHER),
        CALL(NoticeCategory.GENERAL);

        final NoticeCategory category;

        NotificationKind(NoticeCategory category) {
            this.category = category;
        }
    }

    /** The vibration of notifications without a pattern of their own (the timings are a guess). */
    public static long[] vibe() {
        return new long[]{0L, 250L, 150L, 250L};
    }

    public static int getSmallIcon() {
        return ResourceIds.DrawableRes.ic_stat_notification;
    }

    public static String getDeviceId(Context context) {
        return context.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "");
    }

    /**
     * Creates the channels that notifications are posted to right after this call; creating an
     * existing channel changes nothing. The names and importances are a guess.
     */
    public static void setupNotificationChannels(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        if (nm == null) return;
        create(nm, "rs_important_v6", "تنبيهات مهمّة", NotificationManager.IMPORTANCE_HIGH);
        create(nm, "rs_messages_v8", "الرسائل", NotificationManager.IMPORTANCE_HIGH);
        create(nm, "rs_weather_v2", "الطقس", NotificationManager.IMPORTANCE_DEFAULT);
        create(nm, "rs_weather_soon_v2", "تنبيهات الطقس", NotificationManager.IMPORTANCE_DEFAULT);
        create(nm, "rs_weather_alert_v5", "تنبيهات الطقس العاجلة", NotificationManager.IMPORTANCE_HIGH);
        create(nm, "rs_call_rec_v2", "تسجيلات المكالمات", NotificationManager.IMPORTANCE_DEFAULT);
    }

    private static void create(NotificationManager nm, String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        if (importance >= NotificationManager.IMPORTANCE_HIGH) {
            channel.enableVibration(true);
            channel.setVibrationPattern(vibe());
        }
        nm.createNotificationChannel(channel);
    }

    /** The app's status-bar icon and the kind's colour; callers may set their own after it. */
    public static void applyNotificationStyle(NotificationCompat.Builder builder, NotificationKind kind) {
        builder.setSmallIcon(getSmallIcon());
        builder.setColor(kind.category.themedColor(builder.mContext));
    }

    /**
     * The status-bar icon of a kind: with a non-blank vars "hours_left" that number drawn as the
     * icon (e.g. a task's hours until due), else the app's icon.
     */
    public androidx.core.graphics.drawable.IconCompat buildIcon(Context context, NotificationKind kind, java.util.Map<String, String> vars) {
        String text = vars == null ? null : vars.get("hours_left");
        if (text == null || text.trim().isEmpty()) {
            return androidx.core.graphics.drawable.IconCompat.createWithResource(context, getSmallIcon());
        }
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * (text.length() > 1 ? 0.7f : 0.85f));
        new Canvas(bitmap).drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return androidx.core.graphics.drawable.IconCompat.createWithBitmap(bitmap);
    }

    /** The large icon: the kind's glyph in white on a circle of its colour. */
    public Bitmap drawIcon(Context context, NotificationKind kind) {
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(kind.category.themedColor(context));
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        Drawable glyph = ContextCompat.getDrawable(context, kind.category.getIcon());
        if (glyph != null) {
            glyph = glyph.mutate();
            int inset = size / 4;
            glyph.setBounds(inset, inset, size - inset, size - inset);
            glyph.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
            glyph.draw(canvas);
        }
        return bitmap;
    }
}
