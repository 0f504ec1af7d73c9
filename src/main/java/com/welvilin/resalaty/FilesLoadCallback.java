/*
 * Delivers a file-list reply to ActivityHelper. Both outcomes stop the swipe-to-refresh spinner,
 * and then, only while the helper is attached, replace its items and update the empty state. A
 * failure swaps in an empty list and shows a short message. A reply with no body or no items also
 * yields an empty list, followed by a data-changed notification.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import unnamed.FileListResult;
import retrofit2.Response;
import retrofit2.Callback;

public final class FilesLoadCallback implements Callback {
    final ActivityHelper helper;

    public FilesLoadCallback(ActivityHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // On failure the spinner is stopped before the attachment check, so it stops even for a
        // detached helper.
        View rootView = helper.getRootView();
        if (rootView != null) {
            SwipeRefreshLayout refresh = rootView.findViewById(R.id.swipeRefresh);
            if (refresh != null) {
                refresh.setRefreshing(false);
            }
        }
        if (!helper.isAttached()) {
            return;
        }
        ActivityHelper.setItems(helper, CollectionsKt.emptyList());
        helper.updateEmptyState();
        Snackbar instance = Snackbar.INSTANCE;
        Context ctx = helper.requireContext();
        instance.getClass();
        Snackbar.makeText(ctx, "\u0641\u0634\u0644 \u062A\u062D\u0645\u064A\u0644 \u0627\u0644\u0645\u0644\u0641\u0627\u062A", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!helper.isAttached()) {
            return;
        }
        View root = helper.getRootView();
        if (root != null) {
            SwipeRefreshLayout refresh = root.findViewById(R.id.swipeRefresh);
            if (refresh != null) {
                refresh.setRefreshing(false);
            }
        }
        if (!helper.isAttached()) {
            return;
        }
        ActivityHelper p = helper;
        // Retrofit gives a null body for error statuses, so those end as an empty list, the same
        // as a body without items.
        FileListResult r = (FileListResult) response.body();
        List items;
        if (r != null) {
            items = r.getItems();
            if (items == null) {
                items = CollectionsKt.emptyList();
            }
        } else {
            items = CollectionsKt.emptyList();
        }
        ActivityHelper.setItems(p, items);
        helper.updateEmptyState();
        helper.notifyDataChanged();
    }
}
