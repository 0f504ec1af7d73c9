/*
 * Retrofit callback for opening a chest in the self-test shop. The caller's button is re-enabled
 * only on failure, so a retry is possible. On success the returned wallet is cached, the device
 * vibrates, the reward label is shown and the host reloads its wallet.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import com.google.android.material.button.MaterialButton;

import unnamed.OpenChestResponse;
import unnamed.ChestResult;
import unnamed.SelfTestCache;
import unnamed.StWallet;
import unnamed.VibratorHelper;
import retrofit2.Call;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class SelfTestShopCallback implements Callback {
    final SelfTestShopActivity host;
    final MaterialButton button;

    public SelfTestShopCallback(SelfTestShopActivity host, MaterialButton button) {
        this.host = host;
        this.button = button;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        if (host.isFinishing() || host.isDestroyed()) return;
        button.setEnabled(true);
        AppToast.makeText(host,
                "لا اتصال — صندوقك محفوظ، افتحه لاحقاً", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (host.isFinishing() || host.isDestroyed()) return;

        OpenChestResponse r = (OpenChestResponse) body;
        ChestResult data = r != null ? r.getResult() : null;
        // Success needs both status "success" and a non-null reward. A success status without a
        // reward is treated as a failure.
        boolean ok = Intrinsics.areEqual(r != null ? r.getStatus() : null, "success")
                && (data != null ? data.getReward() : null) != null;
        if (!ok) {
            button.setEnabled(true);
            String err = (r == null) ? null : r.getMessage();
            if (err == null) err = "تعذّر فتح الصندوق";
            AppToast.makeText(host, err, Toast.LENGTH_SHORT).show();
            return;
        }
        // The cache is updated only when the response carries a wallet. loadWallet runs
        // regardless.
        StWallet wallet = data.getWallet();
        if (wallet != null) {
            SelfTestCache.INSTANCE.getClass();
            SelfTestCache.saveWallet(host, wallet);
        }
        VibratorHelper.INSTANCE.getClass();
        VibratorHelper.vibrate(host);
        AppToast.makeText(host, data.getReward().getLabel(), Toast.LENGTH_LONG).show();
        host.loadWallet();
    }
}
