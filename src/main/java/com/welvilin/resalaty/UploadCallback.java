package com.welvilin.resalaty;

import unnamed.ApiResponse2;
import unnamed.Objects2;
import unnamed.ResponseListener;
import unnamed.TextUtil;
import unnamed.h60;
import unnamed.ws4;

/**
 * Handles the server reply to an upload. Nothing is shown once the helper is detached.
 */
public final class UploadCallback implements ResponseListener {

    final ActivityHelper helper;

    public UploadCallback(ActivityHelper helper) {
        this.helper = helper;
    }


    @Override
    public final void onSuccess(h60 call, ws4 response) {
        ApiResponse2 apiResponse2 = (ApiResponse2) response.b;
        if (!helper.isAttached()) return;
        // Success needs response.a.c(), a non-null body and status "success". Only then is the
        // section reloaded.
        if (response.a.c() && apiResponse2 != null && Objects2.equals(apiResponse2.getStatus(), "success")) {
            TextUtil.showToast(AuthPrompt.INSTANCE, helper.getHostContext(), apiResponse2.getMessage() == null ? "تم الرفع بنجاح" : apiResponse2.getMessage(), 0);
            helper.loadSection("المادة", ActivityHelper.getCurrentSection(helper), null, null);
        } else {
            TextUtil.showToast(AuthPrompt.INSTANCE, helper.getHostContext(), (apiResponse2 == null || apiResponse2.getMessage() == null) ? "فشل الرفع من السيرفر" : apiResponse2.getMessage(), 1);
        }
    }


    @Override
    public final void onError(h60 call, Throwable th) {
        if (!helper.isAttached()) return;
        AuthPrompt.INSTANCE.makeText(helper.getHostContext(), "خطأ بالاتصال: تأكد من أن الملف ليس ضخماً جداً", 1).show();
    }
}
