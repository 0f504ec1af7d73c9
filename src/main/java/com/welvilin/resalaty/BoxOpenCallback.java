/*
 * Handles the server's reply to a chest-opening request from the self-test result screen and
 * updates the tapped button in place. A success status with a reward stores any returned wallet,
 * puts the reward label on the button and vibrates. An error reply or a network failure sets the
 * button clickable and shows a toast. Both callbacks do nothing once the activity is finishing or
 * destroyed.
 */
package com.welvilin.resalaty;

import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import unnamed.OpenChestResponse;
import unnamed.ChestResult;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;
import unnamed.SelfTestCache;
import unnamed.StReward;
import unnamed.StWallet;
import unnamed.VibratorHelper;

public final class BoxOpenCallback<T> implements Callback<T> {
    final SelfTestResultActivity resultActivity;
    final TextView button;

    public BoxOpenCallback(SelfTestResultActivity resultActivity, TextView button) {
        this.resultActivity = resultActivity;
        this.button = button;
    }

    @Override public void onFailure(Call<T> call, Throwable t) {
        // Stopping here keeps the callback from touching views of an activity that is being torn
        // down.
        if (this.resultActivity.isFinishing() || this.resultActivity.isDestroyed()) return;
        button.setClickable(true);
        AppToast.makeText(resultActivity, "لا اتصال — صندوقك محفوظ، افتحه لاحقاً", Toast.LENGTH_SHORT).show();
    }

    @Override public void onResponse(Call<T> call, Response<T> response) {
        ChestResult data = null;
        Object raw = response.body();
        if (this.resultActivity.isFinishing() || this.resultActivity.isDestroyed()) return;
        // The cast assumes T is OpenChestResponse; a null body skips the success branch and shows
        // the fallback message.
        OpenChestResponse body = (OpenChestResponse) raw;

        if (body != null) data = body.getResult();
        // Success needs both the status "success" and a non-null reward, so a "success" reply
        // without a reward is handled as an error.
        if (Intrinsics.areEqual((body != null) ? body.getStatus() : null, "success") && ((data != null) ? data.getReward() : (StReward)null) != null) {
            StWallet w = ((data != null) ? data.getWallet() : (StWallet)null);
            if (w != null) {
                SelfTestCache.saveWallet(this.resultActivity, w);
            }
            button.setText((data != null) ? data.getReward().getLabel() : (String)null);
            VibratorHelper.vibrate(this.resultActivity);
            return;
        }
        button.setClickable(true);
        String message = (body != null) ? body.getMessage() : null;
        // Used when the body is null or carries no message.
        if (message == null) message = "تعذّر فتح الصندوق";
        AppToast.makeText(resultActivity, message, Toast.LENGTH_SHORT).show();
    }
}
