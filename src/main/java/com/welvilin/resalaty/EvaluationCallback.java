/*
 * Reports the outcome of an evaluation submission to the user through Snackbar on the owning
 * activity.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.GenericResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class EvaluationCallback implements Callback {
    final EvaluationActivity activity;

    public EvaluationCallback(EvaluationActivity evaluationActivity) {
        this.activity = evaluationActivity;
    }

    /**
     * Does nothing once the activity is finishing or destroyed. Success needs both an HTTP success
     * code and a body whose status is "success"; then the server message, or a default thank-you
     * when it is null, is shown long. Any other outcome, including a null body, shows a short
     * send-failure message.
     */
    @Override
    public final void onResponse(Call call, Response resultWrapper) {
        Object body = resultWrapper.body();
        EvaluationActivity evaluationActivity = this.activity;
        if (evaluationActivity.isFinishing() || evaluationActivity.isDestroyed()) {
            return;
        }
        if (resultWrapper.raw().isSuccessful()) {
            GenericResponse response = (GenericResponse) body;
            if (Intrinsics.areEqual(response != null ? response.getStatus() : null, "success")) {
                String message = response != null ? response.getMessage() : null;
                if (message == null) {
                    message = "تم إرسال التقييم شكراً لك!";
                }
                Snackbar.makeText(evaluationActivity, message, Toast.LENGTH_LONG).show();
                return;
            }
        }
        Snackbar.makeText(evaluationActivity, "فشل الإرسال", Toast.LENGTH_SHORT).show();
    }

    /**
     * Network or conversion failures show a short prompt to check the connection.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        Snackbar.makeText(this.activity, "تأكد من اتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
    }
}
