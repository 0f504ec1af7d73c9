package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.welvilin.resalaty.ApiClient;
import com.welvilin.resalaty.LessonAlarmActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The teacher's lesson-end alarms: one AlarmManager alarm per lesson of the day, keyed on its
 * schedule_id, that opens LessonAlarmActivity when the lesson's effective end comes. The day's
 * lessons come from lesson_alarm_today; an extension reschedules the one lesson, and ending it
 * cancels its alarm. While the alarm screen rings an ongoing notification leads back to it.
 */
public final class LessonAlarmScheduler {
    public static final String CHANNEL = "lesson_alarm";
    public static final int NOTIFICATION_ID = 7310;
    /** A resync that is not forced runs at most once in this many milliseconds. */
    private static final long SYNC_INTERVAL = 10 * 60 * 1000L;

    private LessonAlarmScheduler() {
    }

    private static PendingIntent screenIntent(Context context, int scheduleId, int flags) {
        Intent intent = new Intent(context, LessonAlarmActivity.class)
                .putExtra(LessonAlarmActivity.EXTRA_SCHEDULE_ID, scheduleId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return PendingIntent.getActivity(context, scheduleId, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Sets (or moves) the alarm of scheduleId to triggerAt; reason only tags the request. */
    public static void scheduleAlarm(int scheduleId, long triggerAt, Context context, String reason) {
        if (triggerAt <= System.currentTimeMillis()) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        PendingIntent pi = screenIntent(context, scheduleId, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(triggerAt, pi), pi);
        } catch (SecurityException noExactAlarms) {
            // Without the exact-alarm permission the alarm may come a little late.
            am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pi);
        }
        context.getSharedPreferences("LessonAlarms", Context.MODE_PRIVATE).edit()
                .putString("reason_" + scheduleId, reason).apply();
    }

    public static void cancelAlarms(int scheduleId, Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = screenIntent(context, scheduleId, PendingIntent.FLAG_NO_CREATE);
        if (am != null && pi != null) {
            am.cancel(pi);
            pi.cancel();
        }
    }

    /** The ongoing "lesson over" notification of the ringing screen. */
    public static void showNotification(Context context, int scheduleId, String subject) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && nm.getNotificationChannel(CHANNEL) == null) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "منبّه الحصص", NotificationManager.IMPORTANCE_HIGH));
        }
        nm.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_lock_idle_alarm)
                .setContentTitle("انتهى وقت حصّتك")
                .setContentText(subject == null ? "" : subject)
                .setOngoing(true)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setContentIntent(screenIntent(context, scheduleId, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    public static void cancelNotification(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * Loads the teacher's lessons of today and sets an alarm at each one's effective end (the
     * extended end when there is one); lessons already ended get theirs cancelled. Only teachers
     * have lesson alarms. Unless force is set, a sync within the last ten minutes is enough.
     */
    public static void syncLessonAlarms(Context context, boolean force) {
        Context app = context.getApplicationContext();
        SharedPreferences session = app.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        int userId = session.getInt("USER_ID", 0);
        if (userId <= 0 || !"teacher".equals(session.getString("USER_ROLE", ""))) {
            return;
        }
        SharedPreferences prefs = app.getSharedPreferences("LessonAlarms", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (!force && now - prefs.getLong("last_sync", 0L) < SYNC_INTERVAL) {
            return;
        }
        prefs.edit().putLong("last_sync", now).apply();
        ApiClient.getApiService().lessonAlarmToday("lesson_alarm_today", userId, "teacher")
                .enqueue(new Callback<LessonTodayResponse>() {
                    @Override
                    public void onResponse(Call<LessonTodayResponse> call, Response<LessonTodayResponse> response) {
                        LessonTodayResponse body = response.body();
                        List items = body != null && "success".equals(body.getStatus()) ? body.getData() : null;
                        if (items == null) {
                            return;
                        }
                        for (Object o : items) {
                            LessonTodayItem item = (LessonTodayItem) o;
                            if (item.isEnded()) {
                                cancelAlarms(item.getScheduleId(), app);
                                continue;
                            }
                            String end = item.getEndEffective() != null ? item.getEndEffective() : item.getEndTime();
                            Long at = LessonAlarmActivity.parseDateTime(item.getDate(), end);
                            if (at != null) {
                                scheduleAlarm(item.getScheduleId(), at, app, "sync");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LessonTodayResponse> call, Throwable t) {
                        // The next resume tries again.
                        prefs.edit().remove("last_sync").apply();
                    }
                });
    }
}
