package com.welvilin.resalaty;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ApiResult;
import unnamed.ItemClickAction;
import unnamed.h60;
import unnamed.hb1;
import unnamed.u80;
import unnamed.ws4;

public final class SubjectsLoadCallback implements u80 {
    final SubjectsActivity host;
    final RecyclerView rv;

    public SubjectsLoadCallback(SubjectsActivity host, RecyclerView rv) {
        this.host = host;
        this.rv = rv;
    }

    @Override
    public final void j(h60 call, Throwable t) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);
        AppToast.make(host, "فشل الاتصال بالخادم",
                0).show();
    }

    @Override
    public final void w(h60 call, ws4 response) {
        Object body = response.b;
        if (host.isFinishing() || host.isDestroyed()) return;
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);

        List data = null;
        // When response.a.c() is false, the current adapter and list stay as they are.
        if (!response.a.c()) return;
        ApiResult result = (ApiResult) body;
        data = result != null ? result.getData() : null;
        // A null list still produces an adapter, built on hb1.c.
        if (data == null) data = hb1.c;
        // A new adapter is built on every successful response, and its click action is set before
        // it is attached.
        SubjectsAdapter adapter = new SubjectsAdapter(data);
        adapter.setOnItemClick(new ItemClickAction(2, host));
        rv.setAdapter(adapter);
    }
}
