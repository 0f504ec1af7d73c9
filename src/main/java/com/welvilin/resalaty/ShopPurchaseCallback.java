/*
 * Retrofit callback for a self-test shop purchase, tied to the shop activity and to the buy button
 * that started it. Each outcome ignores results for a finishing or destroyed activity and
 * otherwise re-enables the button. Failures and bodies that are not "success" show a short
 * message, either the server text or a fallback. A success vibrates the device and reloads the
 * wallet through the activity.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import com.google.android.material.button.MaterialButton;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.StBuyResponse;
import unnamed.VibratorHelper;

public final class ShopPurchaseCallback implements Callback {

    final SelfTestShopActivity shopActivity;
    final MaterialButton button;

    public ShopPurchaseCallback(SelfTestShopActivity activity, MaterialButton button) {
        this.shopActivity = activity;
        this.button = button;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (shopActivity.isFinishing() || shopActivity.isDestroyed()) {
            return;
        }
        // Re-enabled before the message so that a failed purchase can be tried again.
        button.setEnabled(true);
        Snackbar.makeText(
                shopActivity,
                "لا اتصال بالخادم",
                Toast.LENGTH_SHORT
        ).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        StBuyResponse body = (StBuyResponse) response.body();
        if (shopActivity.isFinishing() || shopActivity.isDestroyed()) {
            return;
        }
        button.setEnabled(true);
        // A null body compares null with "success", so missing payloads show the fallback text
        // rather than counting as a purchase.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            String message = body != null ? body.getMessage() : null;
            if (message == null) {
                message = "تعذّر الشراء";
            }
            Snackbar.makeText(
                    shopActivity,
                    message,
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }
        VibratorHelper.vibrate(shopActivity);
        shopActivity.loadWallet();
    }
}
