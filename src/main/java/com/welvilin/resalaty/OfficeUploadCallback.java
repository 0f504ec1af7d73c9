package com.welvilin.resalaty;

import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import unnamed.ApiResponse2;
import unnamed.GenericResponse;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Result of sending the edited office file. Always closes the progress dialog. On success it
 * tells the user, records the file's modification time as the new baseline and disables the
 * send button; otherwise it shows the server's message or a generic error.
 */
public final class OfficeUploadCallback implements Callback {
    private final BottomSheetDialog progress;
    private final OfficeViewerActivity owner;
    private final File file;

    public OfficeUploadCallback(BottomSheetDialog progress, OfficeViewerActivity owner, File file) {
        this.progress = progress;
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        // Dismissed before the lifecycle check, so the dialog closes even when the activity is
        // finishing.
        progress.dismiss();
        if (owner.isFinishing() || owner.isDestroyed()) return;
        // A homework's send answers an ApiResponse2, a send to the teacher's chat a GenericResponse.
        ApiResponse2 resp = body instanceof ApiResponse2 ? (ApiResponse2) body : null;
        GenericResponse chat = body instanceof GenericResponse ? (GenericResponse) body : null;
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : chat != null ? chat.getStatus() : null, "success")) {
            Snackbar.makeText(owner, "وصل الملف المعدَّل إلى مدرّسك", Toast.LENGTH_LONG).show();
            // The baseline moves only after a confirmed success. A failed send leaves the previous
            // time in place.
            OfficeViewerActivity.setSentModified(owner, file.lastModified());
            TextView btnSend = OfficeViewerActivity.getSendButton(owner);
            // The send button may be null. That case is skipped so a send that already succeeded
            // does not end in an exception.
            if (btnSend != null) owner.setSendEnabled(btnSend, false);
        } else {
            String message;
            // The generic text covers both a null body and a body with no message.
            if ((message = resp != null ? resp.getMessage() : chat != null ? chat.getMessage() : null) == null) {
                message = "تعذّر الإرسال";
            }
            Snackbar.makeText(owner, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        progress.dismiss();
        if (owner.isFinishing()) return;
        Snackbar.makeText(owner, "تعذّر الإرسال — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
    }
}
