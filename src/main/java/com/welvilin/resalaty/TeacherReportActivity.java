package com.welvilin.resalaty;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The teacher's report screen: the subjects the teacher teaches (get_subjects); tapping one opens
 * the students' performance sheet for it (ActionHandler2 kind 7). Pull to refresh reloads.
 */
public class TeacherReportActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    private RecyclerView rvSubjects;

    public static RecyclerView getSubjectsView(TeacherReportActivity activity) {
        return activity.rvSubjects;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_report);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("تقارير الطلاب");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rvSubjects = findViewById(R.id.rvSubjects);
        rvSubjects.setLayoutManager(new LinearLayoutManager(this));
        SwipeRefreshLayout swipe = findViewById(R.id.swipeRefresh);
        swipe.setOnRefreshListener(this::refresh);
        refresh();
    }

    /** Reloads the teacher's subjects. */
    public void refresh() {
        SwipeRefreshLayout swipe = findViewById(R.id.swipeRefresh);
        if (swipe != null) swipe.setRefreshing(true);
        int userId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", DEFAULT_VALUE);
        ApiClient.getApiService().getSubjects("get_subjects", userId, "teacher")
                .enqueue(new TeacherReportLoadCallback(this));
    }
}
