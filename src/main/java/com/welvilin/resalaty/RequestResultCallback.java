package com.welvilin.resalaty;

import unnamed.ApiResponse;
import unnamed.Call;
import unnamed.Objects2;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.StringUtils;

public final class RequestResultCallback implements ResponseListener {
    final MainActivity mainActivity;

    @Override
    public void onSuccess(Call call, Response response) {
        String msg = null;
        // Nothing is shown once the activity is finishing or destroyed.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            ApiResponse body = (ApiResponse) response.body;
            if (body != null) msg = body.getMessage();
            boolean ok;
            // A missing body counts as failure.
            if (body != null) ok = Objects2.areEqual(body.getStatus(), "success");
            else ok = false;
            // On success, a missing message falls back to the default text. On failure, a missing
            // message or one containing either marker is replaced with the fixed advice; any other
            // message is shown as received.
            if (ok) {
                if (msg == null) msg = "تم إرسال طلبك بنجاح، سيتم التواصل معك قريباً.";
            } else if (msg == null || StringUtils.contains(msg, "معروف", false)
                    || StringUtils.contains(msg, "unknown", true)) {
                msg = "تعذّر تنفيذ الطلب حالياً. يرجى التواصل مع إدارة المعهد لإعادة التعيين.";
            }
            AuthPrompt.makeText(mainActivity,
                    msg,
                    1).show();
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Unlike onSuccess, this runs without the finishing/destroyed check.
        AuthPrompt.makeText(mainActivity,
                "تعذّر الاتصال، تحقّق من اتصالك بالإنترنت",
                0).show();
    }

    public RequestResultCallback(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
}
