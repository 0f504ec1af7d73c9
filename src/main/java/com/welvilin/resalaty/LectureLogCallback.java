/*
 * Retrofit callback that hands a live lecture log fetch back to TeacherLiveLogActivity. Both
 * outcomes first return early if the activity is finishing or destroyed, then stop the
 * swipe-refresh spinner. A network failure shows a fixed error. A body whose status is not
 * "success" shows the server message or a fallback. Only a success stores the log and its subject
 * id on the activity and then renders it.
 */
package com.welvilin.resalaty;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.LiveLectureLog;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Callback;

public final class LectureLogCallback implements Callback<LiveLectureLog> {

    final TeacherLiveLogActivity logActivity;

    public LectureLogCallback(TeacherLiveLogActivity activity) {
        this.logActivity = activity;
    }

    @Override
    public final void onFailure(Call<LiveLectureLog> call, Throwable t) {
        // Skips all view work for an activity the user left while the request was in flight.
        if (logActivity.isFinishing() || logActivity.isDestroyed()) {
            return;
        }
        ((SwipeRefreshLayout) logActivity.findViewById(
                R.id.swipeRefresh
        )).setRefreshing(false);
        logActivity.showError("تعذّر الوصول إلى منصة المثال");
    }

    @Override
    public final void onResponse(Call<LiveLectureLog> call, Response<LiveLectureLog> response) {
        if (logActivity.isFinishing() || logActivity.isDestroyed()) {
            return;
        }
        ((SwipeRefreshLayout) logActivity.findViewById(
                R.id.swipeRefresh
        )).setRefreshing(false);
        LiveLectureLog body = (LiveLectureLog) response.body();
        // A null body, as Retrofit gives for non-2xx responses, compares null with "success" and
        // so takes the error branch.
        if (!Intrinsics.areEqual(body != null ? body.getStatus() : null, "success")) {
            String message = body != null ? body.getMessage() : null;
            if (message == null) {
                message = "تعذّر تحميل السجلّ";
            }
            logActivity.showError(message);
            return;
        }
        TeacherLiveLogActivity.setLog(logActivity, body);
        TeacherLiveLogActivity.setSubjectId(logActivity, body.getSubjectId());
        logActivity.renderLog(body);
    }
}
