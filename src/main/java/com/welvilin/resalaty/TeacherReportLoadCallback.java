/*
 * Receives the teacher's subject list and shows it in the activity's RecyclerView. When there is
 * nothing to show or the call fails, it shows a message instead. Each path that reaches the views
 * first stops the pull-to-refresh spinner, so it does not keep spinning after a result.
 */
package com.welvilin.resalaty;

import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import unnamed.ActionHandler2;
import unnamed.ApiResult;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import retrofit2.Callback;

public final class TeacherReportLoadCallback implements Callback {
    final TeacherReportActivity owner;

    public TeacherReportLoadCallback(TeacherReportActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
        // The refresh view is looked up by id on each call and may be absent, so a null result is
        // skipped.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) owner.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        Snackbar snackbar = Snackbar.INSTANCE;
        TeacherReportActivity activity = owner;
        String message = "خطأ في الاتصال بالخادم";
        snackbar.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (owner.isFinishing()) return;
        if (owner.isDestroyed()) return;

        // 1. إيقاف الدائرة أولاً (نجح الاتصال أو فشل)
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) owner.findViewById(R.id.swipeRefresh);
        if (swipeRefresh != null) swipeRefresh.setRefreshing(false);

        // This checks the raw HTTP status, accepting 2xx only; any other status falls to the short
        // read-error message at the end.
        if (response.raw().isSuccessful()) {
            ApiResult apiResponse = (ApiResult) response.body();
            // A missing body and a null item list both become an empty list, which shows the long
            // no-subjects message instead of an empty adapter.
            List items = CollectionsKt.emptyList();
            if (apiResponse != null) {
                List items2 = apiResponse.getItems();
                if (items2 != null) {
                    items = items2;
                }
            }
            if (items.isEmpty()) {
                Snackbar snackbar = Snackbar.INSTANCE;
                TeacherReportActivity activity = owner;
                String message = "لا توجد مواد مسندة إليك حالياً";
                snackbar.makeText(activity, message, Toast.LENGTH_LONG).show();
            } else {
                TeacherReportActivity activity = owner;
                ActionHandler2 onSubjectClick = new ActionHandler2(7, activity);
                // A new adapter is built on every successful load, replacing any previous one; the
                // two false flags and the click handler are passed as given.
                SubjectListAdapter adapter = new SubjectListAdapter(items, false, false, onSubjectClick);
                RecyclerView rvSubjects = TeacherReportActivity.getSubjectsView(owner);
                if (rvSubjects != null) {
                    rvSubjects.setAdapter(adapter);
                } else {
                    // This branch is reached when the activity's subject list view is read before
                    // it was assigned; the Kotlin helper throws, naming rvSubjects.
                    Intrinsics.throwUninitializedPropertyAccessException("rvSubjects");
                    throw null;
                }
            }
        } else {
            Snackbar snackbar = Snackbar.INSTANCE;
            TeacherReportActivity activity = owner;
            String message = "خطأ في قراءة البيانات";
            snackbar.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
