/*
 * Handles the reply to saving a study session for subject sid. On a success status it records sid
 * as last_subject, vibrates, marks the "study" discover card done, reloads the study log, and
 * reports true through done. Any other status shows the server message, or a fallback, and reports
 * false. A network failure shows a no-connection message and reports false.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.GenericResponse;
import unnamed.VibratorHelper;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/** حفظ جلسة دراسة: عند النجاح يُحدَّث سجل الدراسة ويُبلَّغ المستدعي بالنتيجة. */
public final class StudyHoursSaveCallback implements Callback {
    final StudyHoursActivity activity;
    /**
     * The subject id, stored as last_subject after a successful save.
     */
    final int sid;
    /** يُبلَّغ بحالة النجاح. */
    final Function1 done;

    public StudyHoursSaveCallback(StudyHoursActivity activity, int sid,
                                  Function1 done) {
        this.activity = activity;
        this.sid = sid;
        this.done = done;
    }

    @Override
    public void onResponse(Call call, Response res) {
        // When the activity is finishing, the method returns before done is invoked, so the caller
        // gets no report for that reply.
        if (activity.isFinishing()) return;
        GenericResponse body = (GenericResponse) res.body();
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            // Every follow-up step runs before done(true), so the caller is told only after the
            // log reload has been requested.
            activity.getPrefs().edit().putInt("last_subject", sid).apply();
            VibratorHelper.vibrate(activity);
            DiscoverCard.markDone(activity, "study");
            activity.loadStudyLog();
            done.invoke(Boolean.TRUE);
        } else {
            String msg = body != null ? body.getMessage() : null;
            // "تعذّر الحفظ" is shown when the body or its message is missing.
            if (msg == null) msg = "تعذّر الحفظ";
            com.welvilin.resalaty.Snackbar.makeText(activity, msg, Toast.LENGTH_LONG).show();
            done.invoke(Boolean.FALSE);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Unlike onResponse, this path does not check whether the activity is finishing before
        // showing the message and invoking done(false).
        com.welvilin.resalaty.Snackbar.makeText(activity, "لا اتصال بالإنترنت", Toast.LENGTH_SHORT).show();
        done.invoke(Boolean.FALSE);
    }
}
