package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * TeacherReportFragment: the teacher home's report tab. The day's report for the teacher's
 * classes (get_daily_report with teacher_id): the report date and the quiz section
 * (QuizListAdapter.bindQuizSection, class averages), filled by TeacherReportCallback; pull to
 * refresh reloads, and a failed load offers a retry.
 */
public final class TeacherReportFragment extends Fragment {

    /** Whether the view still exists, so late responses can be dropped. */
    public boolean isViewAlive() {
        return isAdded() && getView() != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(ctx);
        swipe.setId(R.id.swipeRefresh);
        ScrollView scroll = new ScrollView(ctx);
        swipe.addView(scroll);
        LinearLayout content = new LinearLayout(ctx);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        scroll.addView(content);
        TextView tvDate = new TextView(ctx);
        tvDate.setTag("tvDate");
        tvDate.setTextSize(16);
        tvDate.setGravity(Gravity.START);
        tvDate.setText("تقرير يوم: اليوم");
        content.addView(tvDate);
        RecyclerView rvQuizzes = new RecyclerView(ctx);
        rvQuizzes.setId(R.id.rvDailyQuizzes);
        rvQuizzes.setLayoutManager(new LinearLayoutManager(ctx));
        rvQuizzes.setNestedScrollingEnabled(false);
        content.addView(rvQuizzes);
        TextView empty = new TextView(ctx);
        empty.setId(R.id.tvQuizzesEmpty);
        empty.setVisibility(View.GONE);
        content.addView(empty);
        return swipe;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view;
        swipe.setOnRefreshListener(this::reload);
        reload();
    }

    /** Reloads today's report. */
    public void reload() {
        View root = getView();
        if (root == null) return;
        SharedPreferences prefs = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        loadDaily(prefs.getInt("USER_ID", 0), root.findViewWithTag("tvDate"), prefs,
                root.findViewById(R.id.rvDailyQuizzes), root.findViewById(R.id.tvQuizzesEmpty), root);
    }

    /** get_daily_report for [teacherId]; TeacherReportCallback binds the result under [root]. */
    public void loadDaily(int teacherId, TextView tvDate, SharedPreferences prefs, RecyclerView rvQuizzes,
                          TextView tvQuizzesEmpty, View root) {
        if (!isViewAlive()) return;
        SwipeRefreshLayout sr = root.findViewById(R.id.swipeRefresh);
        if (sr != null) sr.setRefreshing(true);
        ApiClient.getApiService().getDailyReport("get_daily_report", null, teacherId, null)
                .enqueue(new TeacherReportCallback(this, root, tvDate, teacherId, prefs, rvQuizzes, tvQuizzesEmpty));
    }
}
