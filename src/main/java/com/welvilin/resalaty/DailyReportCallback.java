package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.DailyReport;
import unnamed.DailyReportResponse;
import unnamed.Quiz;

/**
 * The daily report's reply on a pull-to-refresh (DailyReportLoader): the day's date, and one row
 * per quiz of the day in the report list, or the empty text when there is none.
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
        List<String> rows = new ArrayList<>();
        if (data != null && data.getQuizzes() != null) {
            for (Object o : data.getQuizzes()) {
                Quiz q = (Quiz) o;
                rows.add(q.getTitle() + (q.getSubject() != null ? " • " + q.getSubject() : ""));
            }
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        list.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView t = new TextView(parent.getContext());
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                t.setPadding(pad, pad, pad, pad);
                return new RecyclerView.ViewHolder(t) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(rows.get(position));
            }
        });
    }

    @Override
    public void onFailure(@NonNull Call<DailyReportResponse> call, @NonNull Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        stopRefreshing();
        emptyView.setText("تعذّر الاتصال بالخادم");
        emptyView.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
    }

    private void stopRefreshing() {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(false);
    }
}
