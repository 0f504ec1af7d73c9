/*
 * Loads the signed-in student's automatic exams from the server and lists them, with
 * pull-to-refresh. onCreate wires the list and the refresh listener, then calls loadExams.
 * loadExams turns the spinner on, asks get_auto_exams for the session's USER_ID, and on a reply
 * stops the spinner, shows or hides the empty text and installs a new ExamAdapter. The adapter
 * fills each row and hands a tapped exam to the dispatcher. Each load replaces the whole adapter
 * rather than updating rows.
 */
package com.welvilin.resalaty;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ActionDispatcher2;
import unnamed.AutoExam;
import unnamed.AutoExamsResponse;
import unnamed.ThemedActivity;

/**
 * The student's automatic exams (get_auto_exams), one row each. A tapped exam opens
 * AutoExamActivity when its dates and times are all set (ActionDispatcher2 kind 8). Pulling the
 * list down reloads it.
 */
public final class AutoExamsListActivity extends ThemedActivity {
    /** The Compose compiler's stability marker ($stable) of this class; ActionDispatcher4 reads it. */
    public static final int STABILITY = 8;

    private RecyclerView list;
    private SwipeRefreshLayout swipe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_exams_list);
        setupToolbar("الاختبارات الآلية", false);
        list = findViewById(R.id.rvExams);
        list.setLayoutManager(new LinearLayoutManager(this));
        swipe = findViewById(R.id.swipeRefresh);
        // A pull runs the same load as the first one, so both paths share the spinner and error
        // handling.
        swipe.setOnRefreshListener(this::loadExams);
        loadExams();
    }

    public final void loadExams() {
        // The spinner is turned on here so the first load from onCreate shows it too; both
        // callbacks turn it off.
        swipe.setRefreshing(true);
        // With no stored user this sends 0 as the student id.
        int studentId = getSharedPreferences("AppSession", MODE_PRIVATE).getInt("USER_ID", 0);
        ApiClient.getApiService().getAvailableAutoExams("get_auto_exams", studentId).enqueue(new Callback<AutoExamsResponse>() {
            @Override
            public void onResponse(Call<AutoExamsResponse> call, Response<AutoExamsResponse> response) {
                // The reply can come after the screen has closed; its views are then left alone.
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                AutoExamsResponse body = response.body();
                // A missing body or a null exam list is treated as an empty list, so the empty
                // text shows and the adapter gets zero rows.
                List<AutoExam> exams = body != null && body.getExams() != null ? body.getExams() : new ArrayList<>();
                TextView empty = findViewById(R.id.tvEmpty);
                empty.setText("لا توجد اختبارات متاحة");
                empty.setVisibility(exams.isEmpty() ? View.VISIBLE : View.GONE);
                list.setAdapter(new ExamAdapter(exams, new ActionDispatcher2(8, AutoExamsListActivity.this)));
            }

            @Override
            public void onFailure(Call<AutoExamsResponse> call, Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                swipe.setRefreshing(false);
                // A failed load keeps whatever list was already shown.
                Snackbar.makeText(AutoExamsListActivity.this, "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The exam rows (item_auto_exam); a tap hands the row's exam to onClick. */
    static final class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.Holder> {
        private final List<AutoExam> exams;
        private final ActionDispatcher2 onClick;

        ExamAdapter(List<AutoExam> exams, ActionDispatcher2 onClick) {
            this.exams = exams;
            this.onClick = onClick;
        }

        @Override
        public int getItemCount() {
            return exams.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_exam, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            AutoExam exam = exams.get(position);
            holder.title.setText(exam.getTitle());
            String teacher = exam.getTeacherName();
            // The teacher follows a bullet only when present, so subject "Math" with teacher ""
            // shows just "Math".
            holder.subject.setText(exam.getSubjectName() + (teacher != null && !teacher.isEmpty() ? " • " + teacher : ""));
            String date = exam.getExamDate();
            // A null or empty date shows the not-set text; a date with a null time still ends in a
            // trailing space.
            holder.date.setText(date == null || date.isEmpty() ? "غير محدد"
                    : date + " " + (exam.getExamTime() != null ? exam.getExamTime() : ""));
            // The listener is set again on every bind, so a recycled row always passes the exam
            // now bound to it.
            holder.itemView.setOnClickListener(v -> onClick.invoke(exam));
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView title, subject, date;

            Holder(View v) {
                super(v);
                title = v.findViewById(R.id.tvExamTitle);
                subject = v.findViewById(R.id.tvSubjectName);
                date = v.findViewById(R.id.tvExamDate);
            }
        }
    }
}
