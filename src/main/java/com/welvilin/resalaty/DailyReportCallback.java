package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DailyReport;
import unnamed.DailyReportResponse;

/**
 * The daily report's reply (DailyReportActivity, and DailyReportLoader on a pull-to-refresh): the
 * day's date, the check-in and check-out kept in the prefs, and the day's quizzes as a horizontal
 * carousel of quiz cards, or the empty text when there is none.
 */
public final class DailyReportCallback implements Callback<DailyReportResponse> {
    final DailyReportActivity activity;
    final TextView dateView;
    final SharedPreferences prefs;
    final TextView emptyView;
    final RecyclerView list;

    public DailyReportCallback(DailyReportActivity activity, TextView dateView, SharedPreferences prefs, TextView emptyView, RecyclerView list) {
        this.activity = activity;
        this.dateView = dateView;
        this.prefs = prefs;
        this.emptyView = emptyView;
        this.list = list;
    }

    @Override
    public void onResponse(@NonNull Call<DailyReportResponse> call, @NonNull Response<DailyReportResponse> response) {
        // The reply can arrive after the screen has closed.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        stopRefreshing();
        DailyReportResponse body = response.body();
        // A non-2xx reply or a status other than "success" leaves the screen as it was.
        if (!response.isSuccessful() || body == null || !"success".equals(body.getStatus())) return;
        DailyReport data = body.getData();
        String date = data != null && data.getDate() != null ? data.getDate() : "اليوم";
        dateView.setText("تقرير يوم: " + date);
        // Missing times are stored as "--:--".
        prefs.edit()
                .putString("LAST_CHECK_IN", data != null && data.getCheckIn() != null ? data.getCheckIn() : "--:--")
                .putString("LAST_CHECK_OUT", data != null && data.getCheckOut() != null ? data.getCheckOut() : "--:--")
                .apply();
        List<?> quizzes = data != null ? data.getQuizzes() : null;
        if (quizzes == null || quizzes.isEmpty()) {
            if (emptyView.getTag() instanceof CharSequence) emptyView.setText((CharSequence) emptyView.getTag());
            emptyView.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            // Horizontal and ungrouped (24), one card per quiz; each reply installs a fresh adapter.
            list.setAdapter(new QuizListAdapter(quizzes, false, QuizListAdapter.isFemale(activity, data.getGender()), 24));
        }
    }

    @Override
    public void onFailure(@NonNull Call<DailyReportResponse> call, @NonNull Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        stopRefreshing();
        if (emptyView.getTag() == null) emptyView.setTag(emptyView.getText());
        emptyView.setText("تعذّر الاتصال بالخادم");
        emptyView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);
    }
}
