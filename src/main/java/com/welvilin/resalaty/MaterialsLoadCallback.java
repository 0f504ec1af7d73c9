/*
 * Retrofit callback for the materials list. Both paths stop the pull-to-refresh spinner first. A
 * response counts only when the HTTP call succeeded and the body status is "success". It then
 * stores the list in the host and either reports that nothing is available or shows the materials.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ApiResult;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;
import retrofit2.Response;

public final class MaterialsLoadCallback implements Callback {
    final MaterialsActivity host;

    public MaterialsLoadCallback(MaterialsActivity host) {
        this.host = host;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        SwipeRefreshLayout srl = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (srl != null) srl.setRefreshing(false);
        AppToast.makeText(host, "فشل الاتصال", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        if (host.isFinishing() || host.isDestroyed()) return;
        SwipeRefreshLayout srl = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (srl != null) srl.setRefreshing(false);

        ApiResult result = (ApiResult) body;
        // On failure the method returns silently: the spinner is already stopped and the stored
        // materials are left unchanged.
        if (!response.raw().isSuccessful() || !Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) return;

        List items = result != null ? result.getData() : null;
        // A null data list is replaced by CollectionsKt.emptyList(), so the calls below never get null.
        if (items == null) items = CollectionsKt.emptyList();
        // The list is stored before the empty check, so an empty result still replaces earlier
        // materials.
        MaterialsActivity.setMaterials(host, items);

        if (items.isEmpty()) {
            AppToast.makeText(host, "لا توجد مواد متاحة", Toast.LENGTH_SHORT).show();
        } else {
            host.showMaterials();
        }
    }
}
