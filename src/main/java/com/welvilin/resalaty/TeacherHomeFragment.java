package com.welvilin.resalaty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.AnnouncementItem;
import unnamed.AnnouncementsResponse;
import unnamed.ApiResult;
import unnamed.DailyReport;
import unnamed.DailyReportResponse;
import unnamed.Quiz;
import unnamed.Scrollable;
import unnamed.StudentProgress;
import unnamed.StudentsProgressResponse;
import unnamed.SubjectData;
import unnamed.TeacherHomeClickListener;

/**
 * The teacher's home tab ("الرئيسية", page 0 of TeacherHomeShellActivity): a welcome line (tap: the
 * students' reports tab), the day's quizzes (get_daily_report by teacher_id), the latest ten
 * announcements (get_announcements; a tap opens the detail) and the average of the teacher's
 * students over their subjects (get_enrolled_subjects, then get_students_progress per subject).
 * Pulling down reloads; tapping the tab again scrolls to the top and reloads everything.
 */
public final class TeacherHomeFragment extends Fragment implements Scrollable {
    private int teacherId;
    private String role;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_daily_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SharedPreferences prefs = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        teacherId = prefs.getInt("USER_ID", 0);
        role = prefs.getString("USER_ROLE", "teacher");
        String name = prefs.getString("USER_NAME", "").trim();
        ((TextView) view.findViewById(R.id.tvWelcome)).setText(name.isEmpty() ? "مرحباً بك" : "مرحباً بك، " + name);
        // The welcome block leads to the students' reports tab.
        View.OnClickListener toReports = new TeacherHomeClickListener(this, 0);
        view.findViewById(R.id.welcomeBlock).setOnClickListener(toReports);
        view.findViewById(R.id.tvWelcome).setOnClickListener(toReports);
        view.findViewById(R.id.annHeader).setOnClickListener(v -> open(AllAnnouncementsActivity.class));
        view.findViewById(R.id.quizHeader).setOnClickListener(v -> open(ExamHistoryActivity.class));
        ((RecyclerView) view.findViewById(R.id.rvDailyQuizzes)).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) view.findViewById(R.id.rvAnnouncements)).setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setOnRefreshListener(() -> {
            loadDailyReport();
            loadAnnouncements();
        });
        loadDailyReport();
        loadAnnouncements();
        loadStudentsAverage();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) getActivity().setTitle("الرئيسية");
    }

    /** Tab reselected: back to the top and reload; nothing happens while the view is gone. */
    @Override
    public void scrollToTop() {
        View view = getView();
        if (!isAdded() || view == null) return;
        ((ScrollView) view.findViewById(R.id.homeScroll)).smoothScrollTo(0, 0);
        loadDailyReport();
        loadAnnouncements();
        loadStudentsAverage();
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(requireContext(), screen));
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    private void stopRefreshing() {
        View view = getView();
        if (view != null) ((SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh)).setRefreshing(false);
    }

    private void loadDailyReport() {
        ApiClient.getApiService().getDailyReport("get_daily_report", null, teacherId, null).enqueue(new Callback<DailyReportResponse>() {
            @Override
            public void onResponse(Call<DailyReportResponse> call, Response<DailyReportResponse> response) {
                stopRefreshing();
                View view = getView();
                DailyReportResponse body = response.body();
                // On an error reply the date and quizzes keep what they showed.
                if (!isAdded() || view == null || body == null || !"success".equals(body.getStatus())) return;
                DailyReport data = body.getData();
                String date = data != null && data.getDate() != null ? data.getDate() : "اليوم";
                ((TextView) view.findViewById(R.id.tvDailyDate)).setText("تقرير يوم: " + date);
                List<String> rows = new ArrayList<>();
                if (data != null && data.getQuizzes() != null) {
                    for (Object o : data.getQuizzes()) {
                        Quiz q = (Quiz) o;
                        rows.add(q.getTitle() + (q.getSubject() != null ? " • " + q.getSubject() : ""));
                    }
                }
                show(view, R.id.rvDailyQuizzes, R.id.tvQuizzesEmpty, rows, null);
            }

            @Override
            public void onFailure(Call<DailyReportResponse> call, Throwable t) {
                stopRefreshing();
                View view = getView();
                if (!isAdded() || view == null) return;
                showError(view, R.id.rvDailyQuizzes, R.id.tvQuizzesEmpty, "تعذّر الاتصال بالخادم");
            }
        });
    }

    private void loadAnnouncements() {
        ApiClient.getApiService().getAnnouncements("get_announcements", teacherId, ApiClient.getUserRole()).enqueue(new Callback<AnnouncementsResponse>() {
            @Override
            public void onResponse(Call<AnnouncementsResponse> call, Response<AnnouncementsResponse> response) {
                stopRefreshing();
                View view = getView();
                if (!isAdded() || view == null) return;
                AnnouncementsResponse body = response.body();
                List<AnnouncementItem> items = new ArrayList<>();
                if (body != null && body.getData() != null) items.addAll(body.getData());
                // The ten announcements with the highest id, highest first.
                items.sort((a, b) -> Integer.compare(b.getId(), a.getId()));
                if (items.size() > 10) items = new ArrayList<>(items.subList(0, 10));
                List<String> rows = new ArrayList<>();
                for (AnnouncementItem a : items) rows.add(a.getTitle());
                show(view, R.id.rvAnnouncements, R.id.tvAnnEmpty, rows, items);
            }

            @Override
            public void onFailure(Call<AnnouncementsResponse> call, Throwable t) {
                stopRefreshing();
                View view = getView();
                if (!isAdded() || view == null) return;
                showError(view, R.id.rvAnnouncements, R.id.tvAnnEmpty, "تعذّر تحميل الإعلانات");
            }
        });
    }

    /**
     * The mean over every student (of every subject the teacher has) with a positive average
     * score, rounded to one decimal; "0%" with no subjects, "--%" while loading or when the
     * subject list fails.
     */
    private void loadStudentsAverage() {
        View root = getView();
        if (root == null) return;
        TextView tvPercent = root.findViewById(R.id.tvHomeEvalPercent);
        ((TextView) root.findViewById(R.id.tvHomeEvalLabel)).setText("متوسط الطلاب");
        tvPercent.setText("--%");
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", teacherId, role).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!isAdded()) return;
                List<Integer> subjectIds = new ArrayList<>();
                ApiResult body = response.body();
                if (body != null && body.getSubjects() != null) {
                    for (SubjectData s : body.getSubjects()) {
                        Integer id = s.getSubjectId();
                        if (id != null && id != -1) subjectIds.add(id);
                    }
                }
                if (subjectIds.isEmpty()) {
                    tvPercent.setText("0%");
                    return;
                }
                List<Double> scores = new ArrayList<>();
                // Every reply, success or failure, counts down once; the last one shows the mean.
                int[] remaining = {subjectIds.size()};
                for (int subjectId : subjectIds) {
                    ApiClient.getApiService().getStudentsProgress("get_students_progress", subjectId).enqueue(new Callback<StudentsProgressResponse>() {
                        @Override
                        public void onResponse(Call<StudentsProgressResponse> c, Response<StudentsProgressResponse> r) {
                            StudentsProgressResponse progress = r.body();
                            if (progress != null && progress.getStudents() != null) {
                                for (StudentProgress student : progress.getStudents()) {
                                    if (student.getAverageScore() > 0) scores.add(student.getAverageScore());
                                }
                            }
                            countDown();
                        }

                        @Override
                        public void onFailure(Call<StudentsProgressResponse> c, Throwable t) {
                            countDown();
                        }

                        private void countDown() {
                            if (--remaining[0] != 0 || !isAdded()) return;
                            double sum = 0;
                            for (double d : scores) sum += d;
                            double avg = scores.isEmpty() ? 0.0 : Math.round(sum / scores.size() * 10.0) / 10.0;
                            // Whole numbers drop the ".0": 80.0 shows "80%", 83.5 stays "83.5%".
                            tvPercent.setText((avg == (long) avg ? String.valueOf((long) avg) : String.valueOf(avg)) + "%");
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (isAdded()) tvPercent.setText("--%");
            }
        });
    }

    private static void showError(View view, int listId, int emptyId, String message) {
        TextView empty = view.findViewById(emptyId);
        empty.setText(message);
        empty.setVisibility(View.VISIBLE);
        view.findViewById(listId).setVisibility(View.GONE);
    }

    /** One text row per entry in listId, or emptyId when there are none; an announcement row opens its detail. */
    private void show(View view, int listId, int emptyId, List<String> rows, List<AnnouncementItem> items) {
        RecyclerView rv = view.findViewById(listId);
        view.findViewById(emptyId).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        rv.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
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
                if (items != null) holder.itemView.setOnClickListener(v -> openArticle(items.get(position)));
            }
        });
    }

    private void openArticle(AnnouncementItem item) {
        Intent intent = new Intent(requireContext(), AnnouncementDetailActivity.class);
        intent.putExtra("title", item.getTitle());
        // Tag and date never go out null; the other extras may.
        intent.putExtra("tag", item.getTag() != null ? item.getTag() : "إعلان");
        intent.putExtra("date", item.getCreatedAt() != null ? item.getCreatedAt() : "");
        intent.putExtra("image", item.getImage());
        intent.putExtra("content", item.getContent());
        intent.putExtra("article_url", item.getArticleUrl());
        intent.putExtra("video", item.getVideo());
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
