package com.welvilin.resalaty;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.DescendingComparator2;
import unnamed.SearchTextWatcher3;
import unnamed.StudentPayment;

/**
 * Teacher: the payments of the students in the teacher's courses (get_teacher_students_payments),
 * highest total paid first, with a search by student or subject name and a filter for students who
 * still owe. Built in code inside activity_teacher_students_payments.
 */
public class TeacherStudentsPaymentsActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /** 0 shows every student, 1 only those whose total paid is below the course price. */
    public static int filterMode = 0;

    private final DecimalFormat money = new DecimalFormat("#,##0");
    private List<StudentPayment> students = new ArrayList<>();
    private EditText etSearch;
    private LinearLayout listBox;
    private TextView tvEmpty;
    private TextView tvFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_students_payments);
        FrameLayout root = (FrameLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        int pad = UiDialogs.INSTANCE.dp(16, this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setPadding(pad, pad, pad, pad);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(this);
        back.setText("→");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        back.setPadding(0, 0, pad, 0);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("مدفوعات الطلاب");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        bar.addView(title);
        column.addView(bar);

        etSearch = new EditText(this);
        etSearch.setHint("ابحث باسم الطالب أو المادة");
        etSearch.setSingleLine(true);
        etSearch.addTextChangedListener(new SearchTextWatcher3(this));
        column.addView(etSearch);

        tvFilter = new TextView(this);
        tvFilter.setPadding(0, pad / 2, 0, pad / 2);
        tvFilter.setOnClickListener(v -> {
            filterMode = filterMode == 0 ? 1 : 0;
            applySearch(etSearch.getText().toString());
        });
        column.addView(tvFilter);

        tvEmpty = new TextView(this);
        tvEmpty.setText("لا توجد مدفوعات");
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setVisibility(View.GONE);
        column.addView(tvEmpty);

        ScrollView scroll = new ScrollView(this);
        listBox = new LinearLayout(this);
        listBox.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listBox);
        column.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        filterStudents("");
        int teacherId = getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().getTeacherStudentsPayments("get_teacher_students_payments", teacherId)
                .enqueue(new StudentPaymentsCallback(this));
    }

    /** Replaces the loaded list, highest total paid first. */
    public static void setStudents(TeacherStudentsPaymentsActivity activity, List students) {
        List<StudentPayment> sorted = new ArrayList<>(students);
        Collections.sort(sorted, new DescendingComparator2<>());
        activity.students = sorted;
    }

    public static EditText getEtSearch(TeacherStudentsPaymentsActivity activity) {
        return activity.etSearch;
    }

    public void applySearch(String query) {
        filterStudents(query);
    }

    /** Shows the students whose name or subject contains query (case-insensitive), after filterMode. */
    public void filterStudents(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        tvFilter.setText(filterMode == 0 ? "عرض: الكل" : "عرض: من عليه مبلغ متبقٍّ");
        listBox.removeAllViews();
        int shown = 0;
        for (StudentPayment p : students) {
            if (filterMode == 1 && p.getTotalPaid() >= p.getTotalPrice()) continue;
            String name = p.getStudentName() != null ? p.getStudentName() : "";
            String subject = p.getSubjectName() != null ? p.getSubjectName() : "";
            if (!q.isEmpty() && !name.toLowerCase(Locale.ROOT).contains(q)
                    && !subject.toLowerCase(Locale.ROOT).contains(q)) continue;
            listBox.addView(row(name, subject, p));
            shown++;
        }
        tvEmpty.setVisibility(shown == 0 ? View.VISIBLE : View.GONE);
    }

    private View row(String name, String subject, StudentPayment p) {
        int pad = UiDialogs.INSTANCE.dp(10, this);
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        TextView tvName = new TextView(this);
        tvName.setText(subject.isEmpty() ? name : name + " · " + subject);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        row.addView(tvName);
        TextView tvPaid = new TextView(this);
        double remaining = Math.max(0, p.getTotalPrice() - p.getTotalPaid());
        tvPaid.setText("المدفوع " + money.format(p.getTotalPaid()) + " من " + money.format(p.getTotalPrice())
                + (remaining > 0 ? " · المتبقي " + money.format(remaining) : " · مسدَّد"));
        row.addView(tvPaid);
        return row;
    }
}
