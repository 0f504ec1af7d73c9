/*
 * Retrofit callback for the evaluation screen's subject load. Both outcomes stop the swipe-refresh
 * spinner. A failure is logged with the student id and shown with its message. A successful
 * response is filtered to non-completed subjects and bound to a new SubjectsAdapter with a
 * management entry on top. A non-successful HTTP status only stops the spinner.
 */
package com.welvilin.resalaty;

import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionDispatcher2;
import unnamed.ApiResult;
import unnamed.SubjectData;
import retrofit2.Call;
import kotlin.collections.CollectionsKt;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enrolled-subjects load result of the evaluation screen.
 */
public final class EnrolledSubjectsCallback implements Callback {

    final EvaluationActivity owner;
    final RecyclerView rv;

    public EnrolledSubjectsCallback(EvaluationActivity owner, RecyclerView rv) {
        this.owner = owner;
        this.rv = rv;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        SwipeRefreshLayout sw = owner.findViewById(R.id.swipeRefresh);
        if (sw != null) sw.setRefreshing(false);
        Log.e("EVAL_FAIL", "getEnrolledSubjects failed (studentId=" + EvaluationActivity.getStudentId(owner) + ")", t);
        // Some throwables carry no message, so the class's simple name is shown instead; a bare
        // SocketTimeoutException with no message shows "SocketTimeoutException".
        String detail = t.getMessage() != null ? t.getMessage() : t.getClass().getSimpleName();
        Snackbar.makeText(owner, "خطأ في الاتصال بالخادم: " + detail, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Call call, Response resp) {
        // A response that arrives while the screen is closing is dropped before any view lookup.
        if (owner.isFinishing() || owner.isDestroyed()) return;
        SwipeRefreshLayout sw = owner.findViewById(R.id.swipeRefresh);
        if (sw != null) sw.setRefreshing(false);
        if (resp.raw().isSuccessful()) {
            ApiResult result = (ApiResult) resp.body();
            List<SubjectData> raw = result != null ? result.getSubjects() : null;
            // Only show actively running cycles — exclude completed ones
            List<SubjectData> list = new ArrayList<>();

            if (raw != null) {
                int len = raw.size();
                int i = 0;
                while (i < len) {
                    int i2 = i + 1;
                    SubjectData item = raw.get(i);
                    String status = item.getStatus();
                    // A subject with no status counts as active, so only an explicit "completed"
                    // removes it. For example, statuses [null, "completed", "paused"] keep the
                    // first and third.
                    if (status == null) status = "active";

                    if (!status.equals("completed")) {
                        list.add(item);
                        i = i2;
                    } else {
                        i = i2;
                    }
                }
            }

            // An empty filtered list shows a notice and leaves the previous adapter, if any, on
            // the RecyclerView.
            if (list.isEmpty()) {
                Snackbar.makeText(owner, "لا توجد مواد مسجلة لتقييمها", Toast.LENGTH_SHORT).show();
            } else {
                // Prepend an "Overall Management" entry as the first item
                SubjectData adminEntry = new SubjectData(
                        -1, "تقييم الإدارة العامة", "إدارة المعهد", 32760);
                // The management entry has id -1, and plus builds a new list, so three kept
                // subjects give four rows with the entry at position 0.
                SubjectsAdapter adapter = new SubjectsAdapter(CollectionsKt.plus(CollectionsKt.listOf(adminEntry), list));
                rv.setAdapter(adapter);
                adapter.setOnItemClick((kotlin.jvm.functions.Function1) new ActionDispatcher2(14, owner));
            }
        }
    }
}
