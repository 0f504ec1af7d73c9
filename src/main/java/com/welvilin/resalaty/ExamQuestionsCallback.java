/*
 * Handles the reply to a request for exam questions made from AutoExamActivity. Both callbacks do
 * nothing once the activity is finishing or destroyed, and otherwise hide the progress bar first.
 * The questions are stored and the exam is shown only when the HTTP reply succeeded and its status
 * is "success"; every other outcome shows a short error toast.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.collections.CollectionsKt;
import unnamed.ExamQuestionsResponse;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;

/* ════════════════════════════════════════════════
   بدء الاختبار
   ════════════════════════════════════════════════ */
public final class ExamQuestionsCallback implements Callback {

    final AutoExamActivity activity;

    public ExamQuestionsCallback(AutoExamActivity autoExamActivity) {
        activity = autoExamActivity;
    }


    @Override
    public final void onFailure(Call call, Throwable error) {
        // This check comes before any view access, so a late failure never touches the views of a
        // closed activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AutoExamActivity.getProgressBar(activity).setVisibility(View.GONE);
        AppToast.makeText(activity, "\u062e\u0637\u0623 \u0641\u064a \u0627\u0644\u0627\u062a\u0635\u0627\u0644", Toast.LENGTH_SHORT).show();
    }


    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        AutoExamActivity.getProgressBar(activity).setVisibility(View.GONE);
        ExamQuestionsResponse res;
        // A non-2xx reply skips straight to the failure toast at the end.
        if (response.raw().isSuccessful()) {
            res = (ExamQuestionsResponse) body;
            if (Intrinsics.areEqual(res != null ? res.getStatus() : null, "success")) {


                AutoExamActivity examActivity = activity;
                List questions;
                if (res != null) {
                    questions = res.getQuestions();
                } else {
                    questions = null;
                }
                // A success reply with no question list stores an empty list, so the stored value
                // is never null.
                if (questions == null) {
                    questions = CollectionsKt.emptyList();
                }
                AutoExamActivity.setQuestions(examActivity, questions);


                activity.showExam();
                // This return skips the failure toast below.
                return;
            }
        }
        // Reached for a non-2xx reply, a null body, or any status other than "success".
        AppToast.makeText(activity, "\u0641\u0634\u0644 \u0641\u064a \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0623\u0633\u0626\u0644\u0629", Toast.LENGTH_SHORT).show();
    }
}
