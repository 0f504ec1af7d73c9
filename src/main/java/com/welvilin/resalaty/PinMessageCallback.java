/*
 * Retrofit callback for pinning or unpinning a message. It reports the outcome with a toast and
 * reloads the message list only on success.
 */
package com.welvilin.resalaty;

import unnamed.ApiResponse;
import unnamed.TextUtil;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

// pin: true = pin, false = unpin.
public final class PinMessageCallback implements Callback {
    final MessagesActivity host;
    final boolean pin;

    public PinMessageCallback(MessagesActivity host, boolean pin) {
        this.host = host;
        this.pin = pin;
    }

    @Override
    public final void onFailure(Call call, Throwable e) {
        TextUtil.showToast(AppToast.INSTANCE, host, "تعذّر الاتصال", 0);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (host.isFinishing() || host.isDestroyed()) return;
        ApiResponse result = (ApiResponse) body;
        // Only the "success" status triggers reloadMessages(false, false). Any other status, or a
        // null body, shows the server message or a fixed fallback.
        if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
            TextUtil.showToast(AppToast.INSTANCE, host,
                    pin ? "ثُبّتت الرسالة" : "أُلغي التثبيت", 0);
            host.reloadMessages(false, false);
        } else {
            String err = (result == null) ? null : result.getMessage();
            if (err == null) err = "تعذّر التثبيت";
            TextUtil.showToast(AppToast.INSTANCE, host, err, 0);
        }
    }
}
