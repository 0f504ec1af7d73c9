/*
 * Handles the server's answer to a lesson extension request. Both callbacks clear the activity's
 * busy state first. A non-success answer only shows a message. On success the callback combines
 * the lesson's date with the new effective end time and reschedules the alarm, then cancels the
 * notification, shows the server's message and closes the activity.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import unnamed.LessonAlarmResponse;
import unnamed.LessonAlarmScheduler;
import unnamed.LessonExtendResponse;
import unnamed.LessonInfo;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

/**
 * Extend-lesson callback: on success reschedules the alarm when the new time
 * can be parsed, cancels the notification, shows the server message and
 * closes the activity; otherwise shows the error message.
 */
public final class LessonExtendCallback implements Callback {
    final LessonAlarmActivity activity;

    public LessonExtendCallback(LessonAlarmActivity lessonAlarmActivity) {
        this.activity = lessonAlarmActivity;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        // Busy state is cleared on both paths, so the activity is never left waiting after a
        // network error.
        LessonAlarmActivity.clearBusy(this.activity);
        Snackbar.makeText(this.activity, "تعذّر التمديد — تحقّق من الاتصال", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        LessonAlarmActivity.clearBusy(this.activity);
        LessonExtendResponse lessonExtendResponse = (LessonExtendResponse) response.body();
        // A missing body counts as failure, the same as any status other than "success".
        if (!Intrinsics.areEqual(lessonExtendResponse != null ? lessonExtendResponse.getStatus() : null, "success")) {
            String message = lessonExtendResponse != null ? lessonExtendResponse.getMessage() : null;
            if (message == null) {
                message = "تعذّر التمديد";
            }
            Snackbar.makeText(this.activity, message, Toast.LENGTH_LONG).show();
            return;
        }
        LessonAlarmResponse alarmData = LessonAlarmActivity.getInfo(this.activity);
        LessonInfo lessonInfo = alarmData != null ? alarmData.getLesson() : null;
        // The new alarm time joins the lesson's existing date with the effective end time sent by
        // the server, so the date comes from the stored alarm info and not from the response.
        String date = lessonInfo != null ? lessonInfo.getDate() : null;
        String time = lessonExtendResponse.getEndEffective();
        LessonAlarmActivity lessonAlarmActivity2 = this.activity;
        Number nextAt = LessonAlarmActivity.parseDateTime(date, time);
        // If either part is missing or cannot be parsed, no alarm is rescheduled, but the
        // notification is still cancelled and the activity still closes.
        if (nextAt != null) {
            long triggerAt = nextAt.longValue();
            Context applicationContext = lessonAlarmActivity2.getApplicationContext();
            // The alarm keeps the activity's schedule id and is tagged "after_extend".
            LessonAlarmScheduler.scheduleAlarm(LessonAlarmActivity.getScheduleId(lessonAlarmActivity2), triggerAt, applicationContext, "after_extend");
        }
        LessonAlarmScheduler.cancelNotification(this.activity);
        String message = lessonExtendResponse.getMessage();
        if (message == null) {
            message = "مُدّدت الحصة";
        }
        Snackbar.makeText(this.activity, message, Toast.LENGTH_LONG).show();
        // The activity is finished only on the success path; on failure it stays open so the user
        // can try again.
        this.activity.finish();
    }
}
