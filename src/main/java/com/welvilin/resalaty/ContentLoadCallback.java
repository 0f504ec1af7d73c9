/*
 * Retrofit callback for a content list request. On either outcome it hides the helper's loading
 * state and stops the swipe-refresh spinner, then shows a failure toast or passes the returned
 * items to the helper. Items are applied only when the fragment is still added, the HTTP status is
 * successful and the body's status equals "success". An empty item list shows a toast instead of
 * showItems.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ApiResult;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class ContentLoadCallback implements Callback {
    final ActivityHelper helper;

    public ContentLoadCallback(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        // hideLoading runs before any isAdded check, so the loading state is cleared even after
        // the fragment has been detached.
        ActivityHelper.hideLoading(helper);
        View inflated = helper.getView();
        if (inflated != null) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflated.findViewById(R.id.swipeRefresh);
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // requireContext throws when the fragment is not attached, so the toast is shown only
        // while it is added.
        if (helper.isAdded()) {
            Snackbar.INSTANCE.getClass();
            Snackbar.makeText(helper.requireContext(), "فشل الاتصال", Toast.LENGTH_SHORT).show();
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        Object body = response.body();
        ActivityHelper.hideLoading(this.helper);
        if (this.helper.isAdded()) {
            View inflated = this.helper.getView();
            if (inflated != null) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflated.findViewById(R.id.swipeRefresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            if (this.helper.isAdded() && response.raw().isSuccessful()) {
                ApiResult result = (ApiResult) body;
                // A null body yields a null status, which never equals "success", so nothing is
                // applied or shown in that case.
                if (Intrinsics.areEqual(result != null ? result.getStatus() : null, "success")) {
                    List list;
                    // Missing data becomes an empty list rather than null, so setItems and the
                    // isEmpty check below never see null.
                    if (result == null || (list = result.getData()) == null) {
                        list = CollectionsKt.emptyList();
                    }
                    ActivityHelper.setItems(this.helper, list);
                    if (list.isEmpty()) {
                        Snackbar.INSTANCE.getClass();
                        Snackbar.makeText(this.helper.requireContext(), "لا توجد مواد متاحة", Toast.LENGTH_SHORT).show();
                    } else {
                        this.helper.showItems();
                    }
                }
            }
        }
    }
}
