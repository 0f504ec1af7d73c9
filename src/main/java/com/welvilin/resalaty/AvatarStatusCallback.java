package com.welvilin.resalaty;

import android.app.Dialog;
import android.widget.Toast;

import java.util.Arrays;

import kotlin.Unit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AvatarReqResponse;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reply to the avatar-request status query made when the screen opens. A request still under
 * review offers a new photo or cancelling it; otherwise the photo source dialog opens, with the
 * reason of a rejected request if there was one.
 */
public final class AvatarStatusCallback implements Callback<AvatarReqResponse> {
    final AvatarRequestActivity requestActivity;

    public AvatarStatusCallback(AvatarRequestActivity activity) {
        this.requestActivity = activity;
    }

    @Override
    public final void onFailure(Call<AvatarReqResponse> call, Throwable error) {
        if (requestActivity.isFinishing() || requestActivity.isDestroyed()) {
            return;
        }
        Snackbar.makeText(requestActivity, "لا اتصال بالإنترنت — حاول لاحقاً", Toast.LENGTH_LONG).show();
        requestActivity.finish();
    }

    @Override
    public final void onResponse(Call<AvatarReqResponse> call, Response<AvatarReqResponse> response) {
        if (requestActivity.isFinishing() || requestActivity.isDestroyed()) {
            return;
        }
        AvatarReqResponse body = response.body();
        if (body == null || !Intrinsics.areEqual(body.getStatus(), "pending")) {
            requestActivity.showSourceDialog(body);
            return;
        }
        // Closing the dialog without a choice ends the screen, as the source dialog does.
        final boolean[] picked = {false};
        Dialog dialog = UiDialogs.showSingleChoice(requestActivity, "لديك طلب قيد المراجعة",
                Arrays.asList("إرسال صورة أخرى", "إلغاء الطلب"), -1, null,
                "تراجع شؤون الطلاب صورتك المرسلة، وتبقى صورتك الحالية حتى الموافقة.",
                which -> {
                    picked[0] = true;
                    requestActivity.onPendingRequestChoice(which);
                    return Unit.INSTANCE;
                });
        dialog.setOnDismissListener(d -> {
            if (!picked[0]) {
                requestActivity.finish();
            }
        });
    }
}
