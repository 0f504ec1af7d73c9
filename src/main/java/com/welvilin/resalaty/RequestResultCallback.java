/*
 * Retrofit callback for a request sent from MainActivity, reporting the outcome in a long toast.
 * Success requires a body whose status equals "success", and a missing message then gets a fixed
 * success notice. On failure the server's message is shown unless it is null or contains the
 * Arabic word in the check or "unknown", in which case a fixed generic notice replaces it. Network
 * failures show a short connection-error toast.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import unnamed.ApiResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.text.StringsKt;

public final class RequestResultCallback implements Callback {
    final MainActivity mainActivity;

    @Override
    public void onResponse(Call call, Response response) {
        String msg = null;
        // Responses that arrive after the activity is finishing or destroyed are dropped without a
        // toast.
        if (!mainActivity.isFinishing() && !mainActivity.isDestroyed()) {
            // Retrofit leaves body() null for non-2xx responses, so those fall through to the
            // generic failure notice.
            ApiResponse body = (ApiResponse) response.body();
            if (body != null) msg = body.getMessage();
            boolean ok;
            if (body != null) ok = Intrinsics.areEqual(body.getStatus(), "success");
            else ok = false;
            if (ok) {
                if (msg == null) msg = "تم إرسال طلبك بنجاح، سيتم التواصل معك قريباً.";
            } else if (msg == null || StringsKt.contains(msg, "معروف", false)
                    || StringsKt.contains(msg, "unknown", true)) {
                msg = "تعذّر تنفيذ الطلب حالياً. يرجى التواصل مع إدارة المعهد لإعادة التعيين.";
            }
            AppToast.makeText(mainActivity,
                    msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        AppToast.makeText(mainActivity,
                "تعذّر الاتصال، تحقّق من اتصالك بالإنترنت",
                Toast.LENGTH_SHORT).show();
    }

    public RequestResultCallback(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
}
