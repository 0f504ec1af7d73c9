package com.welvilin.resalaty;

import android.view.View;

import unnamed.SubmitExamResponse;
import unnamed.h60;
import unnamed.p62;
import unnamed.u80;
import unnamed.ws4;

public final class AutoExamSubmitCallback implements u80 {
    final AutoExamActivity examActivity;

    public AutoExamSubmitCallback(AutoExamActivity activity) { this.examActivity = activity; }

    @Override
        public void j(h60 call, Throwable t) {
        // The response can arrive after the activity is closing, and touching its views then must
        // be avoided.
        if (this.examActivity.isFinishing() || this.examActivity.isDestroyed()) return;
        // Resetting the submit state and re-enabling the button lets the user retry after a
        // connection failure.
        AutoExamActivity.resetSubmitState(this.examActivity);
            View view = AutoExamActivity.getProgressBar(this.examActivity);
            if (view == null) {
                p62.N("progressBar");
                throw null;
            }
            view.setVisibility(8);
            view = AutoExamActivity.getBtnSubmitExam(this.examActivity);
            if (view == null) {
                p62.N("btnSubmitExam");
                throw null;
            }
            view.setEnabled(true);
        Snackbar.make(this.examActivity, "خطأ في الاتصال", 0).a();
        }

        @Override
        public void w(h60 call, ws4 r) {
        Object body = r.b;
        if (this.examActivity.isFinishing() || this.examActivity.isDestroyed()) return;
        View pb = AutoExamActivity.getProgressBar(this.examActivity);
        if (pb == null) { p62.N("progressBar"); throw null; }
        pb.setVisibility(8);
        // A result is shown only when r.a.c() holds and the body status is "success". Anything
        // else, including a null body, re-enables submission.
        if (r.a.c() && p62.c(body == null ? null : ((SubmitExamResponse) body).getStatus(), "success")) {
            AutoExamActivity activity = this.examActivity;
            SubmitExamResponse resp = (SubmitExamResponse) body;
            // A missing score is shown as 0.0.
            double score = (resp == null || resp.getScore() == null) ? 0.0 : resp.getScore();
            activity.showResult(score);
        } else {
            AutoExamActivity.resetSubmitState(this.examActivity);
            View btn = AutoExamActivity.getBtnSubmitExam(this.examActivity);
            if (btn == null) { p62.N("btnSubmitExam"); throw null; }
            btn.setEnabled(true);
            SubmitExamResponse resp = (SubmitExamResponse) body;
            // A server message takes priority. Without one, a fixed failure text is used.
            String msg = (resp != null && resp.getMessage() != null) ? resp.getMessage() : "فشل في تسليم الاختبار";
            Snackbar.make(this.examActivity, msg, 1).a();
        }
    }

}
