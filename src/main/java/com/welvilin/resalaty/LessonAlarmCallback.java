/*
 * Handles the reply to a lesson-status request for the alarm screen. A failed call shows a fixed
 * Arabic message in the subject field. A successful reply either ends the alarm or passes the
 * lesson info to the activity for display. Neither handler does anything once the activity is
 * finishing.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.TextView;

import unnamed.LessonAlarmResponse;
import retrofit2.Call;
import unnamed.LessonAlarmScheduler;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class LessonAlarmCallback implements Callback {
    final LessonAlarmActivity activity;

    public LessonAlarmCallback(LessonAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // The finishing check comes first so that a late reply never touches the views of a screen
        // that is closing.
        if (activity.isFinishing()) {
            return;
        }
        // Every outcome that gets past the finishing check hides the loading indicator.
        activity.findViewById(ResourceIds.IdRes.laLoading).setVisibility(View.GONE);
        ((TextView) activity.findViewById(ResourceIds.IdRes.laSubject)).setText("انتهى وقت حصّتك");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(ResourceIds.IdRes.laLoading).setVisibility(View.GONE);
        LessonAlarmResponse lessonInfo = (LessonAlarmResponse) response.body();
        // A null body, a status other than "success" or a missing lesson leaves the screen as it
        // is, with only the loading view hidden. A null body already fails the status test, so
        // getLesson is never called on null.
        if (!Intrinsics.areEqual(lessonInfo != null ? lessonInfo.getStatus() : null, "success") || lessonInfo.getLesson() == null) {
            return;
        }
        // The lesson is already over: stop the alarm and close the screen.
        if (lessonInfo.getLesson().isEnded()) {
            LessonAlarmActivity lessonAlarmActivity = activity;
            lessonAlarmActivity.stopAlarm();
            LessonAlarmActivity alarmActivity = activity;
            LessonAlarmScheduler.cancelNotification(alarmActivity);
            activity.finish();
            return;
        }
        LessonAlarmActivity infoActivity = activity;
        // The reply goes to the activity through the static setInfo before bindInfo shows it on
        // screen.
        LessonAlarmActivity.setInfo(infoActivity, lessonInfo);
        activity.bindInfo(lessonInfo);
    }
}
