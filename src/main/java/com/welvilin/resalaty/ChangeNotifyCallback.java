package com.welvilin.resalaty;

import android.content.Context;

import unnamed.ApiResponse;
import unnamed.Call;
import unnamed.Objects2;
import unnamed.PostData;
import unnamed.Response;
import unnamed.ResponseListener;
import unnamed.TextUtil;
import unnamed.ValueSupplier;

public final class ChangeNotifyCallback implements ResponseListener {
    final Context context;

    final ValueSupplier onChanged;

    public ChangeNotifyCallback(Context context, PostData function0) {
        this.context = context;
        this.onChanged = function0;
    }

    @Override public void onSuccess(Call call, Response response) {
        Snackbar snackbar = Snackbar.INSTANCE;
        Context context = this.context;
        ApiResponse e = (ApiResponse) response.body;
        String message;
        if (e == null || (message = e.getMessage()) == null) {
            message = "تعذّر التنفيذ";
        }
        // The server message, or the fallback text, is shown whatever the status.
        TextUtil.showToastWithContext(snackbar, context, message, 0);
        if (Objects2.areEqual(e != null ? e.getStatus() : null, "success")) {
            // onChanged runs only on "success". A failure shows its message without refreshing.
            this.onChanged.get2();
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // On network failure onChanged is never run.
        TextUtil.showToastWithContext(Snackbar.INSTANCE, this.context, "تعذّر الاتصال", 0);
    }
}
