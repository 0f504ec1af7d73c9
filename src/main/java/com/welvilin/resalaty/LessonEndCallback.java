/*
 * Handles the server's reply to a request that ends a lesson, on behalf of the alarm screen that
 * sent it. The local lesson is ended whether or not the server answers. A reply with status
 * "success" that carries a lesson opens the summary on the same screen. Any other reply, or a
 * network failure, shows a message and closes the screen.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import unnamed.LessonAlarmResponse;
import retrofit2.Call;
import unnamed.LessonAlarmScheduler;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class LessonEndCallback implements Callback {
    final LessonAlarmActivity host;
    public LessonEndCallback(LessonAlarmActivity host) { this.host = host; }
    /**
     * The busy flag and spinner are cleared on both paths. The scheduled alarms are cancelled on
     * both paths as well.
     */
    public void onResponse(Call call, Response res) {
        LessonAlarmActivity.clearBusy(host);
        host.findViewById(ResourceIds.IdRes.laLoading).setVisibility(View.GONE);
        LessonAlarmScheduler.cancelNotification((Context) host);
        LessonAlarmScheduler.cancelAlarms(LessonAlarmActivity.getScheduleId(host), host.getApplicationContext());
        // A null body, a non-success status or a missing lesson all lead to the else branch; the
        // server's message is shown when present, otherwise a fixed fallback text.
        LessonAlarmResponse env = (LessonAlarmResponse) res.body();
        if (Intrinsics.areEqual(env != null ? env.getStatus() : null, "success") && env.getLesson() != null)
            host.showSummary(env);
        else {
            String text;
            Context context = (Context) host;
            if (env == null || (text = env.getMessage()) == null) text = "تعذّر إنهاء الحصة";
            Snackbar.makeText(context, text, Toast.LENGTH_LONG).show();
            host.finish();
        }
    }

    public void onFailure(Call call, Throwable t) {
        LessonAlarmActivity.clearBusy(host);
        host.findViewById(ResourceIds.IdRes.laLoading).setVisibility(View.GONE);
        LessonAlarmScheduler.cancelNotification((Context) host);
        LessonAlarmScheduler.cancelAlarms(LessonAlarmActivity.getScheduleId(host), host.getApplicationContext());
        Context context = (Context) host;
        // No server reply is available on this path, so a fixed message is shown before closing.
        Snackbar.makeText(context, "انتهت الحصة على جهازك — تعذّر إبلاغ الخادم", Toast.LENGTH_LONG).show();
        host.finish();
    }
}
