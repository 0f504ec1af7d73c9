/*
 * Shows one of two fixed messages once the call returns, chosen by whether the body's status is
 * "success", and a short connection notice if the call fails.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.widget.Toast;

import unnamed.ApiResponse2;
import unnamed.TextUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Tells the user whether the request to student affairs was sent. */
public final class SendResultCallback2 implements Callback {
    final Context app;
    public SendResultCallback2(Context app) { this.app = app; }

    @Override public void onFailure(Call call, Throwable t) {
        Snackbar.makeText(app, "تعذّر الإرسال — تحقّق من الاتصال", Toast.LENGTH_SHORT).show();
    }
    @Override public void onResponse(Call call, Response response) {
        ApiResponse2 res = (ApiResponse2) response.body();
        // A null body counts the same as any status other than "success", so both pick the second
        // message.
        TextUtil.showToast(Snackbar.INSTANCE, app, res != null && "success".equals(res.getStatus())
                ? "أُرسلت إلى شؤون الطلاب: سأقوم بالتسديد بأقرب فرصة"
                : "تعذّر الإرسال — راسل شؤون الطلاب من التطبيق", 1);
    }
}
