package com.welvilin.resalaty;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.TeacherPerfResponse;

/**
 * The teacher_perf reply for TeacherPerformanceActivity.loadPerformance: stops the refresh
 * spinner, then shows the server's message as the screen's note (hidden when there is none);
 * a failed request or reply shows a fixed error note.
 */
public final class PerformanceReportCallback implements Callback<TeacherPerfResponse> {
    private final TeacherPerformanceActivity activity;
    private final SwipeRefreshLayout swipe;

    public PerformanceReportCallback(TeacherPerformanceActivity activity, SwipeRefreshLayout swipe) {
        this.activity = activity;
        this.swipe = swipe;
    }

    @Override
    public void onResponse(Call<TeacherPerfResponse> call, Response<TeacherPerfResponse> response) {
        // A reply that arrives after the screen is closing touches no view.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        swipe.setRefreshing(false);
        TeacherPerfResponse body = response.body();
        if (body == null) {
            activity.showNote("تعذّر تحميل الأداء");
        } else if ("success".equals(body.getStatus())) {
            activity.showNote(body.getMessage());
        } else {
            activity.showNote(body.getMessage() != null ? body.getMessage() : "تعذّر تحميل الأداء");
        }
    }

    @Override
    public void onFailure(Call<TeacherPerfResponse> call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        swipe.setRefreshing(false);
        activity.showNote("لا اتصال — تحقق من الشبكة");
    }
}
