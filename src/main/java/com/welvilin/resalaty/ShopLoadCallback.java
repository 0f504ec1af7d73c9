/*
 * Completes the wallet load for SelfTestShopActivity. On both success and failure it first hides
 * the loading indicator, unless the activity is already finishing or destroyed. The wallet is
 * passed to showWallet only when the status is "success" and the data is present. Every other
 * outcome ends in a toast with the server message or a fixed fallback.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import unnamed.WalletData;
import unnamed.WalletResponse;
import retrofit2.Call;
import retrofit2.Response;

public final class ShopLoadCallback implements Callback {

    final SelfTestShopActivity owner;

    public ShopLoadCallback(SelfTestShopActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call call, Response result) {
        WalletResponse resp = (WalletResponse) result.body();
        if (owner.isFinishing() || owner.isDestroyed()) return;
        // The indicator is hidden before branching, so it never stays visible after any reply.
        SelfTestShopActivity.getPbLoading(owner).setVisibility(View.GONE);
        WalletData wallet = resp != null ? resp.getData() : null;
        // A "success" status with null data still counts as a failure and shows the toast.
        if (Intrinsics.areEqual(resp != null ? resp.getStatus() : null, "success") && wallet != null) {
            owner.showWallet(wallet);
        } else {
            String msg = resp != null ? resp.getMessage() : null;
            AppToast.makeText(owner,
                    msg != null ? msg : "\u062a\u0639\u0630\u0651\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0645\u062d\u0641\u0638\u0629",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Same guard as in onResponse, so the activity's view is never touched after it is gone.
        if (owner.isFinishing() || owner.isDestroyed()) return;
        SelfTestShopActivity.getPbLoading(owner).setVisibility(View.GONE);
        AppToast.makeText(owner, "لا اتصال بالخادم",
                Toast.LENGTH_SHORT).show();
    }
}
