/*
 * Handles the server's reply to a file upload made through an ActivityHelper. Nothing is shown
 * once the helper is detached. Success requires an HTTP 2xx, a body and the status "success"; it
 * shows the server's message or a default toast and reloads the current section. Every other reply
 * and any network failure show a long error toast.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.ApiResponse2;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.TextUtil;
import retrofit2.Call;
import retrofit2.Response;

public final class UploadCallback implements Callback {

    final ActivityHelper helper;

    public UploadCallback(ActivityHelper helper) {
        this.helper = helper;
    }


    @Override
    public final void onResponse(Call call, Response response) {
        ApiResponse2 apiResponse2 = (ApiResponse2) response.body();
        // Checked before any UI work, because the host context may be gone once the helper is
        // detached.
        if (!helper.isAttached()) return;
        // A 2xx with a "failed" status, or a missing body, falls to the error branch.
        if (response.raw().isSuccessful() && apiResponse2 != null && Intrinsics.areEqual(apiResponse2.getStatus(), "success")) {
            AppToast.makeText(helper.getHostContext(), apiResponse2.getMessage() == null ? "تم الرفع بنجاح" : apiResponse2.getMessage(), Toast.LENGTH_SHORT).show();
            // The current section is read from the helper again, so the reload shows the section
            // now in view, including the new upload.
            helper.loadSection("المادة", ActivityHelper.getCurrentSection(helper), null, null);
        } else {
            AppToast.makeText(helper.getHostContext(), (apiResponse2 == null || apiResponse2.getMessage() == null) ? "فشل الرفع من السيرفر" : apiResponse2.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public final void onFailure(Call call, Throwable th) {
        if (!helper.isAttached()) return;
        // The fallback toast points to file size as a likely cause of the failure.
        AppToast.makeText(helper.getHostContext(), "خطأ بالاتصال: تأكد من أن الملف ليس ضخماً جداً", Toast.LENGTH_LONG).show();
    }
}
