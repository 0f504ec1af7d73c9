/*
 * Reports the result of a file upload from the materials screen. A failed call, or a reply that is
 * not a success, shows a long message that uses the server's text when there is one. On success it
 * shows a short message, then reopens the subject's file list. For that it takes the subject id
 * from the activity and the name from the action bar title.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.appcompat.app.ActionBar;
import unnamed.GenericResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class MaterialsUploadCallback implements Callback {
    final MaterialsActivity activity;

    public MaterialsUploadCallback(MaterialsActivity materialsActivity) {
        this.activity = materialsActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        MaterialsActivity materialsActivity = activity;
        Snackbar.makeText(materialsActivity, "خطأ بالاتصال: تأكد من أن الملف ليس ضخماً جداً", Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResponse(Call call, Response body) {
        GenericResponse apiResponse2 = (GenericResponse) body.body();
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        boolean isSuccess = body.raw().isSuccessful();
        MaterialsActivity materialsActivity = activity;
        // Both the HTTP status and the body status must pass. For example, an HTTP 200 reply whose
        // body status is "error" still counts as a failure, and a null body falls back to the
        // default failure text.
        if (!isSuccess || !Intrinsics.areEqual(apiResponse2 != null ? apiResponse2.getStatus() : null, "success")) {
            String message = apiResponse2 != null ? apiResponse2.getMessage() : null;
            Snackbar.makeText(materialsActivity, message == null ? "فشل الرفع من السيرفر" : message, Toast.LENGTH_LONG).show();
            return;
        }
        String successMessage = apiResponse2 != null ? apiResponse2.getMessage() : null;
        // A message from the server replaces the default success text.
        String text = successMessage == null ? "تم الرفع بنجاح" : successMessage;
        Snackbar.makeText(materialsActivity, text, Toast.LENGTH_SHORT).show();
        MaterialsActivity filesActivity = activity;
        int subjectId = MaterialsActivity.getSubjectId(filesActivity);
        ActionBar actionBar = materialsActivity.getSupportActionBar();
        CharSequence charSequence = actionBar != null ? actionBar.getTitle() : null;
        String titleText = charSequence != null ? charSequence.toString() : null;
        // Recover the subject name from the "files: <subject>" title.
        String subjectName = "المادة";
        if (titleText != null) {
            subjectName = titleText.replace("ملفات: ", "");
        }
        filesActivity.openSubjectFiles(subjectName, subjectId, null, null);
    }
}
