package com.welvilin.resalaty;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ApiResult;
import unnamed.h60;
import unnamed.hb1;
import unnamed.p62;
import unnamed.u80;
import unnamed.ws4;

public final class MaterialsLoadCallback implements u80 {
    final MaterialsActivity host;

    public MaterialsLoadCallback(MaterialsActivity host) {
        this.host = host;
    }

    @Override
    public final void j(h60 call, Throwable error) {
        SwipeRefreshLayout srl = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (srl != null) srl.setRefreshing(false);
        AppToast.make(host, "فشل الاتصال", 0).show();
    }

    @Override
    public final void w(h60 call, ws4 response) {
        Object body = response.b;
        if (host.isFinishing() || host.isDestroyed()) return;
        SwipeRefreshLayout srl = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (srl != null) srl.setRefreshing(false);

        ApiResult result = (ApiResult) body;
        // Any failed response or non-"success" status leaves the current list and screen
        // unchanged, with no toast. The refresh spinner was already stopped above.
        if (!response.a.c() || !p62.c(result != null ? result.getStatus() : null, "success")) return;

        List items = result != null ? result.getData() : null;
        // A null data list is replaced by hb1.c, so the calls below never get null.
        if (items == null) items = hb1.c;
        // The list is stored even when it is empty, before the empty check.
        MaterialsActivity.setMaterials(host, items);

        if (items.isEmpty()) {
            AppToast.make(host, "لا توجد مواد متاحة", 0).show();
        } else {
            host.showMaterials();
        }
    }
}
