/*
 * Static one-call wrappers around Android and java.time APIs. They clear fields of
 * BitmapFactory.Options, look up three notification channels by fixed IDs, build a
 * foreground-service PendingIntent, format dates, enable a StrictMode check, build vibration
 * effects and seek a MediaPlayer. The class is abstract and has only static members, so callers
 * use it through the class name and never create an instance.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.StrictMode;
import android.os.VibrationEffect;

import com.welvilin.resalaty.PlaybackService;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public abstract class ApiHelper {
    public static void clearOutColorSpace(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static android.app.NotificationChannel classesChannel(NotificationManager notificationManager) {
        // Returns null when no channel with this ID has been created, so callers must handle a
        // missing channel; the other two channel lookups behave the same way.
        return notificationManager.getNotificationChannel("rs_classes_v5");
    }

    public static PendingIntent foregroundServiceIntent(PlaybackService playbackService, Intent intent, int i) {
        // The request code is fixed at 0, so intents that compare equal share one PendingIntent,
        // and the flags in i decide whether an existing one is reused or updated.
        return PendingIntent.getForegroundService(playbackService, 0, intent, i);
    }

    public static String formatIsoDate(LocalDateTime localDateTime) {
        // Produces only the date part in yyyy-MM-dd form; the time of day is dropped.
        return localDateTime.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static android.app.NotificationChannel messagesChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("rs_messages_v8");
    }

    public static VibrationEffect longPulseEffect() {
        // Lasts 90 ms at amplitude 120 on the 1–255 scale, so it is longer and stronger than
        // shortTapEffect's 10 ms at 50.
        return VibrationEffect.createOneShot(90, 120);
    }

    public static void seekMediaPlayer(MediaPlayer mediaPlayer, long pos) {
        // Mode 3 is MediaPlayer.SEEK_CLOSEST, which lands on the frame nearest pos rather than on
        // the nearest sync frame.
        mediaPlayer.seekTo(pos, 3);
    }

    public static VibrationEffect shortTapEffect() {
        return VibrationEffect.createOneShot(10, 50);
    }

    public static VibrationEffect waveformEffect(long[] timings) {
        // Repeat index -1 plays the waveform once; timings alternate off and on durations in
        // milliseconds, starting with off.
        return VibrationEffect.createWaveform(timings, -1);
    }

    public static OffsetDateTime toUtcOffset(Instant instant) {
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static android.app.NotificationChannel weatherChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("rs_weather_v2");
    }
}
