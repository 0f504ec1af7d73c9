/*
 * Shows the server's reply to a change request as a toast through TextUtil, using a fixed fallback
 * text when the body or its message is null. Only a reply whose status equals "success" runs the
 * stored onChanged callback. A network failure shows a connection-error toast and never runs the
 * callback.
 */
package com.welvilin.resalaty;

import android.content.Context;

import unnamed.ApiResponse;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PostData;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function0;
public final class ChangeNotifyCallback implements Callback<ApiResponse> {
    final Context context;

    final Function0 onChanged;

    public ChangeNotifyCallback(Context context, PostData function0) {
        this.context = context;
        this.onChanged = function0;
    }

    @Override public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
        Snackbar snackbar = Snackbar.INSTANCE;
        Context context = this.context;
        ApiResponse e = (ApiResponse) response.body();
        String message;
        if (e == null || (message = e.getMessage()) == null) {
            message = "تعذّر التنفيذ";
        }
        TextUtil.showToastWithContext(snackbar, context, message, 0);
        // A null body yields a null status, which compares unequal to "success", so the callback
        // is skipped.
        if (Intrinsics.areEqual(e != null ? e.getStatus() : null, "success")) {
            this.onChanged.invoke();
        }
    }

    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
        TextUtil.showToastWithContext(Snackbar.INSTANCE, this.context, "تعذّر الاتصال", 0);
    }
}
