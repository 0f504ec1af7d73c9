/*
 * Handles the reply to checking self-test answers. Both outcomes clear the activity's checking
 * flag first. Then, if the screen is still alive, they turn loading off. A success status with
 * data shows the result; anything else shows the server message or a fallback. A network failure
 * shows a no-connection message.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.StCheckData;
import unnamed.CheckAnswerResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * نتيجة فحص إجابات الاختبار الذاتي: تُعرض عند النجاح، وإلا تظهر رسالة الخطأ.
 * في الحالتين يُلغى وضع الفحص والتحميل.
 */
public final class SelfTestCallback implements Callback {
    final SelfTestSessionActivity activity;

    public SelfTestCallback(SelfTestSessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response res) {
        CheckAnswerResponse body = (CheckAnswerResponse) res.body();
        // The checking flag is cleared before the lifecycle check, so it resets even when the
        // screen is closing.
        SelfTestSessionActivity.clearChecking(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setLoading(false);
        StCheckData d = body != null ? body.getData() : null;
        // Both a success status and non-null data are needed; success without data falls through
        // to the error message.
        if (Intrinsics.areEqual(body != null ? body.getStatus() : null, "success") && d != null) {
            activity.showResult(d);
            return;
        }
        String msg = body != null ? body.getMessage() : null;
        if (msg == null) msg = "تعذّر التحقق";
        // The fallback "تعذّر التحقق" is used when the body or its message is missing.
        com.welvilin.resalaty.Snackbar.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // The failure path clears the checking flag in the same order as onResponse.
        SelfTestSessionActivity.clearChecking(activity);
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setLoading(false);
        com.welvilin.resalaty.Snackbar.makeText(activity, "لا اتصال — حاول مجدداً", Toast.LENGTH_SHORT).show();
    }
}
