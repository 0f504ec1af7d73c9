/*
 * Retrofit callback that fills the subjects RecyclerView. Both paths stop the pull-to-refresh
 * spinner. A successful HTTP response always installs a fresh SubjectsAdapter built from the
 * body's data list, with item clicks routed to the host.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ApiResult;
import retrofit2.Call;
import kotlin.jvm.functions.Function1;
import unnamed.ActionHandler2;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

public final class SubjectsLoadCallback<T> implements Callback<T> {
    final SubjectsActivity host;
    final RecyclerView rv;

    public SubjectsLoadCallback(SubjectsActivity host, RecyclerView rv) {
        this.host = host;
        this.rv = rv;
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);
        AppToast.makeText(host, "فشل الاتصال بالخادم",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        Object body = response.body();
        if (host.isFinishing() || host.isDestroyed()) return;
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) host.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);

        List data = null;
        // Only the HTTP result is checked, not the body status. A non-2xx response returns and
        // leaves the current adapter in place.
        if (!response.raw().isSuccessful()) return;
        ApiResult result = (ApiResult) body;
        data = result != null ? result.getData() : null;
        // A null list still produces an adapter, built on CollectionsKt.emptyList().
        if (data == null) data = CollectionsKt.emptyList();
        // A new adapter replaces the previous one on every successful response.
        SubjectsAdapter adapter = new SubjectsAdapter(data);
        adapter.setOnItemClick((Function1) new ActionHandler2(2, host));
        rv.setAdapter(adapter);
    }
}
