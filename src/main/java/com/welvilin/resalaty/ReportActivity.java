/*
 * Shows a student's report screen. refresh first fetches the enrolled subjects, rebuilds the
 * spinner from them while keeping the current choice if it is still listed, and then calls
 * loadReport. loadReport sends get_report_data for the selected subject, or for all subjects when
 * the id is 0, and hands the reply to ReportUpdateListener. The static getters expose the stat
 * views, containers, subject list and selection to code outside the class. addSubjectRow appends
 * one row and onSubjectsLoaded finishes a pass by stopping the refresh indicator and showing
 * either the completed section or an empty message.
 */
package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResult;
import unnamed.ReportSpinnerAdapter;
import unnamed.ReportUpdateListener;
import unnamed.SubjectData;

/**
 * The student's report: the average and the number of quizzes (get_report_data), and one row per
 * enrolled subject (get_enrolled_subjects) with its percentage, the completed ones in their own
 * section. The spinner narrows the report to one subject ("كل المواد" = all).
 */
public final class ReportActivity extends AppCompatActivity {
    /**
     * Stands for "all subjects" in the selection, for a subject without an id, and for a missing
     * user id.
     */
    public static final int DEFAULT_VALUE = 0;

    private SwipeRefreshLayout swipe;
    private Spinner spinner;
    private TextView tvAverage;
    private TextView tvQuizzes;
    private LinearLayout activeSubjectsContainer;
    private LinearLayout completedSubjectsContainer;
    private TextView completedTitle;
    /** The enrolled subjects; entry 0 of the spinner is "all" and is not in this list. */
    private final List<SubjectData> subjectList = new ArrayList<>();
    /**
     * The subject the report is filtered by; it changes only through the spinner or when refresh
     * finds that the chosen subject is gone.
     */
    private int selectedSubjectId = DEFAULT_VALUE;

    public static TextView getTvAverage(ReportActivity a) {
        return a.tvAverage;
    }

    public static TextView getTvQuizzes(ReportActivity a) {
        return a.tvQuizzes;
    }

    public static ViewGroup getActiveSubjectsContainer(ReportActivity a) {
        return a.activeSubjectsContainer;
    }

    public static ViewGroup getCompletedSubjectsContainer(ReportActivity a) {
        return a.completedSubjectsContainer;
    }

    public static List<SubjectData> getSubjectList(ReportActivity a) {
        return a.subjectList;
    }

    public static int getSelectedSubjectId(ReportActivity a) {
        return a.selectedSubjectId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackgroundColor(getColor(R.color.surface));
        TextView title = label("تقريري", 18f, R.color.ink, true);
        title.setPadding(dp(16), dp(14), dp(16), dp(6));
        root.addView(title);
        spinner = new Spinner(this);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner position 0 is the "all" entry, so position n maps to subjectList entry n
                // - 1; for example, position 3 reads subjectList.get(2).
                int subjectId = position == 0 ? DEFAULT_VALUE : idOf(subjectList.get(position - 1));
                // When the spinner reports the selection that refresh has just set, the ids match
                // and no second report request goes out.
                if (subjectId != selectedSubjectId) {
                    selectedSubjectId = subjectId;
                    loadReport();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        LinearLayout.LayoutParams spinnerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        spinnerLp.setMargins(dp(16), 0, dp(16), dp(6));
        root.addView(spinner, spinnerLp);
        swipe = new SwipeRefreshLayout(this);
        ScrollView scroll = new ScrollView(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(4), dp(16), dp(16));
        LinearLayout stats = new LinearLayout(this);
        tvAverage = label("0.0%", 22f, R.color.ink, true);
        tvQuizzes = label("0", 22f, R.color.ink, true);
        stats.addView(statBox("المعدّل", tvAverage), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        stats.addView(statBox("الاختبارات", tvQuizzes), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(stats);
        content.addView(sectionTitle("المواد الحالية"));
        activeSubjectsContainer = new LinearLayout(this);
        activeSubjectsContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(activeSubjectsContainer);
        completedTitle = sectionTitle("المواد المكتملة");
        content.addView(completedTitle);
        completedSubjectsContainer = new LinearLayout(this);
        completedSubjectsContainer.setOrientation(LinearLayout.VERTICAL);
        content.addView(completedSubjectsContainer);
        scroll.addView(content);
        swipe.addView(scroll);
        swipe.setOnRefreshListener(this::refresh);
        // A height of 0 with weight 1 lets the refresh area fill whatever space the title and
        // spinner leave.
        root.addView(swipe, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        refresh();
    }

    /** Subjects first (they fill the spinner and the rows), then the report. */
    public void refresh() {
        swipe.setRefreshing(true);
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", studentId(), null).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (isFinishing() || isDestroyed()) return;
                ApiResult body = response.body();
                // The list is cleared even when the body is null, so a bad reply leaves only the
                // "all" entry.
                subjectList.clear();
                if (body != null && body.getData() != null) subjectList.addAll(body.getData());
                ArrayList<String> names = new ArrayList<>();
                ArrayList<SubjectData> entries = new ArrayList<>();
                names.add("كل المواد");
                // A placeholder entry keeps names and entries aligned by position with the
                // spinner's items.
                entries.add(new SubjectData(DEFAULT_VALUE, "كل المواد", null, 0));
                int selection = 0;
                for (SubjectData s : subjectList) {
                    names.add(s.getSubjectName() == null ? "مادة" : s.getSubjectName());
                    entries.add(s);
                    // The previous choice is kept only if that subject is still enrolled; its
                    // spinner position is found here.
                    if (idOf(s) == selectedSubjectId) selection = entries.size() - 1;
                }
                // A subject that is no longer listed falls back to the whole report, so the filter
                // never points at a missing subject.
                if (selection == 0) selectedSubjectId = DEFAULT_VALUE;
                spinner.setAdapter(new ReportSpinnerAdapter(ReportActivity.this, names, entries));
                // Passing false selects without animation.
                spinner.setSelection(selection, false);
                // The report is requested only after the spinner is rebuilt, so selectedSubjectId
                // is final when it is sent.
                loadReport();
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                // On failure the spinner and previous figures stay as they were; only the error
                // text is added to the active list.
                swipe.setRefreshing(false);
                activeSubjectsContainer.removeAllViews();
                activeSubjectsContainer.addView(label("تعذّر التحميل — تحقّق من الاتصال.", 14f, R.color.ink_muted, false));
            }
        });
    }

    private void loadReport() {
        // Shows the refresh indicator even when loadReport is started from the spinner rather than
        // by a swipe.
        swipe.setRefreshing(true);
        ApiClient.getApiService().getReportData("get_report_data", studentId(), selectedSubjectId)
                .enqueue(new ReportUpdateListener(this));
    }

    /** One subject: name, percentage and a bar; completed subjects (or 100%) go to their section. */
    public void addSubjectRow(String name, double percentage, String status) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(12), dp(10), dp(12), dp(10));
        row.setBackground(UiDialogs.createRoundedBackgroundNoStroke(getColor(R.color.bg_card), (float) dp(12)));
        LinearLayout head = new LinearLayout(this);
        head.addView(label(name, 15f, R.color.ink, true), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Formatted with one decimal using Locale.US; for example, 87.46 is shown as "87.5%".
        head.addView(label(String.format(Locale.US, "%.1f%%", percentage), 14f, R.color.ink_muted, false));
        row.addView(head);
        ProgressBar bar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        // The bar takes the rounded value, for example 87.46 becomes 87; ProgressBar clamps values
        // above the max of 100.
        bar.setProgress((int) Math.round(percentage));
        row.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = dp(8);
        // A row counts as completed by its status or by reaching 100%; for example, status
        // "active" at 100.0 still goes to the completed section.
        boolean completed = "completed".equals(status) || percentage >= 100.0;
        (completed ? completedSubjectsContainer : activeSubjectsContainer).addView(row, lp);
    }

    /** After the rows: the completed section shows only when it has rows. */
    public void onSubjectsLoaded() {
        swipe.setRefreshing(false);
        // The completed heading is shown only when that container has at least one row.
        boolean anyCompleted = completedSubjectsContainer.getChildCount() > 0;
        completedTitle.setVisibility(anyCompleted ? View.VISIBLE : View.GONE);
        // The placeholder text is added only when neither section got a row.
        if (activeSubjectsContainer.getChildCount() == 0 && !anyCompleted) {
            activeSubjectsContainer.addView(label("لا موادّ لعرضها.", 14f, R.color.ink_muted, false));
        }
    }

    private int studentId() {
        SharedPreferences sp = getSharedPreferences("AppSession", MODE_PRIVATE);
        // Returns 0 when no user is stored, and requests are then sent with that id.
        return sp.getInt("USER_ID", DEFAULT_VALUE);
    }

    private static int idOf(SubjectData s) {
        Integer id = s.getSubjectId();
        // A subject with a null id maps to 0, the same value as the "all" entry.
        return id == null ? DEFAULT_VALUE : id;
    }

    private LinearLayout statBox(String caption, TextView value) {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(dp(8), dp(12), dp(8), dp(12));
        value.setGravity(Gravity.CENTER);
        box.addView(value);
        TextView cap = label(caption, 13f, R.color.ink_muted, false);
        cap.setGravity(Gravity.CENTER);
        box.addView(cap);
        return box;
    }

    private TextView sectionTitle(String text) {
        TextView tv = label(text, 15f, R.color.ink, true);
        tv.setPadding(0, dp(14), 0, dp(8));
        return tv;
    }

    private TextView label(String text, float size, int color, boolean bold) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(getColor(color));
        // Keeps the view's current font family and only adds bold.
        if (bold) tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        return tv;
    }

    private int dp(int v) {
        // Converts density-independent pixels to pixels through UiDialogs for every size and
        // padding set on this screen.
        return UiDialogs.dp(v, this);
    }
}
