/*
 * Handles the result of a chat reports refresh for ChatReportsActivity and fills its views.
 * Nothing is touched once the activity is finishing or destroyed. Both outcomes first stop the
 * pull-to-refresh spinner. A failure shows an error snackbar. A reply whose status is not
 * "success" clears the list and summary and shows the server message, or a fixed fallback, in the
 * empty view. A successful reply passes its items and reports to showReports. A null view read
 * through the activity's accessors throws an uninitialized-property exception named after that
 * view.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;
import unnamed.ChatReportsResponse;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChatReportsRefreshCallback implements Callback {
    final ChatReportsActivity host;

    public ChatReportsRefreshCallback(ChatReportsActivity activity) {
        this.host = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Skips all view work when the activity has gone away while the request was in flight.
        if (!this.host.isFinishing() && !this.host.isDestroyed()) {
            SwipeRefreshLayout refreshLayout = ChatReportsActivity.getRefreshLayout(this.host);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
                Snackbar.show(Snackbar.INSTANCE, this.host, "لا اتصال — اسحب للتحديث", Snackbar.Severity.ERROR, false, 8);
            } else {
                // A null refresh layout means the activity's views were never set up; this throws
                // instead of skipping silently.
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (!this.host.isFinishing() && !this.host.isDestroyed()) {
            SwipeRefreshLayout refreshLayout = ChatReportsActivity.getRefreshLayout(this.host);
            if (refreshLayout != null) {
                // The spinner is stopped before the body is checked, so it also stops for error
                // replies.
                refreshLayout.setRefreshing(false);
                ChatReportsResponse reportsResponse = (ChatReportsResponse) response.body();
                // Retrofit gives a null body on an HTTP error status. That yields a null status,
                // which takes the error branch.
                String status = reportsResponse != null ? reportsResponse.getStatus() : null;

                if (!Intrinsics.areEqual(status, "success")) {
                    ViewGroup listContainer = ChatReportsActivity.getListContainer(this.host);
                    if (listContainer != null) {
                        // Old rows and summary text are cleared so stale reports do not stay next
                        // to the error message.
                        listContainer.removeAllViews();
                        TextView summaryView = ChatReportsActivity.getSummaryView(this.host);
                        if (summaryView != null) {
                            summaryView.setText("");
                            TextView emptyView = ChatReportsActivity.getEmptyView(this.host);
                            if (emptyView != null) {
                                String message = reportsResponse != null ? reportsResponse.getMessage() : null;
                                if (message == null) {
                                    message = "تعذّر تحميل البلاغات";
                                }
                                emptyView.setText(message);

                                View emptyView2 = ChatReportsActivity.getEmptyView(this.host);
                                if (emptyView2 != null) {
                                    emptyView2.setVisibility(View.VISIBLE);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("empty");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("summary");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("list");
                    throw null;
                }

                // Status equalled "success" here, so reportsResponse is non-null. A null report
                // list is replaced by an empty one before it reaches showReports.
                List reports = reportsResponse.getReports();
                List reportList = reports == null ? CollectionsKt.emptyList() : reports;

                this.host.showReports(reportsResponse.getItems(), reportList);

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("swipe");
                throw null;
            }
        }
    }
}
