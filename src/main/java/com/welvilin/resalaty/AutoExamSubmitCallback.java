/*
 * Retrofit callback for an exam submission made by AutoExamActivity. Both outcomes return early if
 * the activity is finishing or destroyed, then hide the progress bar. On a network failure or a
 * rejected submission, the callback resets the submit state, re-enables the submit button and
 * shows a message. Only a successful HTTP response whose body has status "success" shows the score
 * instead. The Intrinsics calls throw the uninitialized-property error when the activity's views
 * were never set.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import unnamed.SubmitExamResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class AutoExamSubmitCallback implements Callback {
    final AutoExamActivity examActivity;

    public AutoExamSubmitCallback(AutoExamActivity activity) { this.examActivity = activity; }

    @Override
        public void onFailure(Call call, Throwable t) {
        // Callbacks can arrive after the screen has closed; touching its views then would act on a
        // dead activity.
        if (this.examActivity.isFinishing() || this.examActivity.isDestroyed()) return;
        // Submit state is reset before the button is re-enabled, so another tap can start a new
        // submission.
        AutoExamActivity.resetSubmitState(this.examActivity);
            View view = AutoExamActivity.getProgressBar(this.examActivity);
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                throw null;
            }
            view.setVisibility(View.GONE);
            view = AutoExamActivity.getBtnSubmitExam(this.examActivity);
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnSubmitExam");
                throw null;
            }
            view.setEnabled(true);
        // A network failure gets a short fixed message; server-reported failures below use
        // LENGTH_LONG.
        Snackbar.makeText(this.examActivity, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Call call, Response r) {
        // The body is read before the lifecycle guard but is used only after it.
        Object body = r.body();
        if (this.examActivity.isFinishing() || this.examActivity.isDestroyed()) return;
        View pb = AutoExamActivity.getProgressBar(this.examActivity);
        if (pb == null) { Intrinsics.throwUninitializedPropertyAccessException("progressBar"); throw null; }
        pb.setVisibility(View.GONE);
        // Both checks are required: a 2xx response with any other status, or with a null body,
        // takes the error branch.
        if (r.raw().isSuccessful() && Intrinsics.areEqual(body == null ? null : ((SubmitExamResponse) body).getStatus(), "success")) {
            AutoExamActivity activity = this.examActivity;
            SubmitExamResponse resp = (SubmitExamResponse) body;
            // A missing score is shown as 0.0.
            double score = (resp == null || resp.getScore() == null) ? 0.0 : resp.getScore();
            activity.showResult(score);
        } else {
            AutoExamActivity.resetSubmitState(this.examActivity);
            View btn = AutoExamActivity.getBtnSubmitExam(this.examActivity);
            if (btn == null) { Intrinsics.throwUninitializedPropertyAccessException("btnSubmitExam"); throw null; }
            btn.setEnabled(true);
            SubmitExamResponse resp = (SubmitExamResponse) body;
            // The server's message is preferred; the fixed text is used when the body or its
            // message is null.
            String msg = (resp != null && resp.getMessage() != null) ? resp.getMessage() : "فشل في تسليم الاختبار";
            Snackbar.makeText(this.examActivity, msg, Toast.LENGTH_LONG).show();
        }
    }

}
