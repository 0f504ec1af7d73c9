package com.welvilin.resalaty;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ActionHandler;
import unnamed.ApiResult;
import unnamed.Call;
import unnamed.EmptyList;
import unnamed.Objects2;
import unnamed.Response;
import unnamed.ResponseListener;

public final class TeacherReportLoadCallback implements ResponseListener {
    final TeacherReportActivity owner;

    public TeacherReportLoadCallback(TeacherReportActivity activity) {
        this.owner = activity;
    }

    /**
     * Unlike onSuccess, this path has no lifecycle check before it touches views.
     */
    @Override
    public final void onError(Call call, Throwable error) {
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) owner.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        Snackbar snackbar = Snackbar.INSTANCE;
        TeacherReportActivity activity = owner;
        String message = "خطأ في الاتصال بالخادم";
        snackbar.makeText(activity, message, 0).getTop();
    }

    @Override
    public final void onSuccess(Call call, Response response) {
        // When the activity is finishing, the method returns before the refresh spinner is
        // stopped.
        if (owner.isFinishing()) return;
        if (owner.isDestroyed()) return;

        // 1. إيقاف الدائرة أولاً (نجح الاتصال أو فشل)
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) owner.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        // A non-success status shows a data-read error, which differs from the connection error
        // shown in onError.
        if (response.status.isSuccess()) {
            ApiResult apiResponse = (ApiResult) response.body;
            List items = EmptyList.INSTANCE;
            if (apiResponse != null) {
                List items2 = apiResponse.getItems();
                if (items2 != null) {
                    items = items2;
                }
            }
            // An empty result shows a message and leaves any existing adapter in place.
            if (items.isEmpty()) {
                Snackbar snackbar = Snackbar.INSTANCE;
                TeacherReportActivity activity = owner;
                String message = "لا توجد مواد مسندة إليك حالياً";
                snackbar.makeText(activity, message, 1).getTop();
            } else {
                TeacherReportActivity activity = owner;
                ActionHandler onSubjectClick = new ActionHandler(7, activity);
                // Each successful load replaces the adapter with a new one.
                SubjectListAdapter adapter = new SubjectListAdapter(items, false, false, onSubjectClick);
                RecyclerView rvSubjects = TeacherReportActivity.getSubjectsView(owner);
                if (rvSubjects != null) {
                    rvSubjects.setAdapter(adapter);
                } else {
                    // A null list view means it was never initialised, and this throws.
                    Objects2.uninitialized("rvSubjects");
                    throw null;
                }
            }
        } else {
            Snackbar snackbar = Snackbar.INSTANCE;
            TeacherReportActivity activity = owner;
            String message = "خطأ في قراءة البيانات";
            snackbar.makeText(activity, message, 0).getTop();
        }
    }
}
