/*
 * Fetches the signed-in teacher's subjects, then sends one progress request per subject and folds
 * each subject's student rows into a SubjectAggregate through buildAggregate. renderSubjects reads
 * the aggregates from a map keyed by subject id and draws them as cards in subject order. It also
 * records them in shown, which showRadarDialog later reads. The follow-all flag lives in
 * SharedPreferences rather than a field, so the follow button, toggleFollowAll and
 * showSubjectSheet all read one stored value, and it outlives the fragment. onCreateView must run
 * before loadData, since loading writes to the status view it builds.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResult;
import unnamed.ButtonClickListener;
import unnamed.StudentProgress;
import unnamed.SubjectData;

/**
 * The teacher's per-subject performance tab: for each of the teacher's subjects
 * (get_enrolled_subjects), its students' progress (get_students_progress) summed up as a card
 * (students, average score, quizzes, study minutes). A card opens the subject's student list; the
 * follow button switches that list between all students and those needing follow-up (average
 * under 60); the radar button compares the subjects' averages. Built in code.
 */
public class SubjectPerformanceFragment extends Fragment {
    private static final String PREFS = "TeacherPerf";
    /**
     * Averages strictly below this count as needing follow-up, so a student at exactly 60 is
     * hidden when follow-all is off, while one with no score (0) is shown in either mode.
     */
    private static final double FOLLOW_UP_BELOW = 60.0;

    private LinearLayout list;
    private TextView status;
    private Button followButton;
    /**
     * Replaced wholesale on each render and empty until the first one, so the comparison dialog
     * shows its no-subjects text before data arrives.
     */
    private List<SubjectAggregate> shown = new ArrayList<>();

    /** One subject's summed progress. */
    public static final class SubjectAggregate {
        public final SubjectData subject;
        public final List<StudentProgress> students;
        /**
         * Rounded to one decimal over scored students only, and 0 when no student has a positive
         * score.
         */
        public final double average;
        public final int quizzes;
        public final int studyMinutes;

        public SubjectAggregate(SubjectData subject, List<StudentProgress> students, double average, int quizzes, int studyMinutes) {
            this.subject = subject;
            this.students = students;
            this.average = average;
            this.quizzes = quizzes;
            this.studyMinutes = studyMinutes;
        }

        public String getName() {
            // A null name reads as empty, so card text and dialog titles never print null.
            return subject.getSubjectName() != null ? subject.getSubjectName() : "";
        }
    }

    /** Sums a subject's student rows; the average counts only students with a positive score. */
    public static SubjectAggregate buildAggregate(SubjectData subject, List students) {
        List<StudentProgress> rows = new ArrayList<>();
        double sum = 0;
        int scored = 0, quizzes = 0, minutes = 0;
        for (Object o : students) {
            StudentProgress s = (StudentProgress) o;
            rows.add(s);
            // Students with a zero or negative score still count toward the student list, the quiz
            // total and the minute total, but not toward the average.
            if (s.getAverageScore() > 0) {
                sum += s.getAverageScore();
                scored++;
            }
            quizzes += s.getQuizzesCount();
            minutes += s.getTotalStudyMinutes();
        }
        // Example: scores 72.35, 0 and 80 give a sum of 152.35 over 2 scored students, which is
        // 76.175; times 10 that is 761.75, rounded to 762, so the average is 76.2.
        double avg = scored > 0 ? Math.round(sum / scored * 10.0) / 10.0 : 0.0;
        return new SubjectAggregate(subject, rows, avg, quizzes, minutes);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout actions = new LinearLayout(context);
        followButton = new Button(context);
        followButton.setOnClickListener(new ButtonClickListener(0, this));
        actions.addView(followButton);
        Button radar = new Button(context);
        radar.setText("مقارنة المواد");
        radar.setOnClickListener(new ButtonClickListener(1, this));
        actions.addView(radar);
        root.addView(actions);

        status = new TextView(context);
        root.addView(status);
        ScrollView scroll = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // Zero height with weight 1 lets the scroll area take whatever height the buttons and
        // status line leave.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Runs after followButton exists, so its label matches the stored flag from the start.
        updateFollowButton();
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because loadData writes to status and
        // rendering draws into list.
        loadData();
    }

    private int dp(int v) {
        // The cast truncates: 16 at density 2.625 gives 42 pixels.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private SharedPreferences prefs() {
        return requireContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private boolean isFollowAll() {
        // Defaults to true, so a teacher who never toggled sees every student.
        return prefs().getBoolean("follow_all", true);
    }

    private void updateFollowButton() {
        if (followButton != null) followButton.setText(isFollowAll() ? "كل الطلاب" : "من يحتاج متابعة");
    }

    /** Switches the student lists between all students and those needing follow-up. */
    public static void toggleFollowAll(SubjectPerformanceFragment fragment) {
        // apply updates the in-memory preferences at once, so the label update that follows
        // already reads the new value; an open sheet is not redrawn, and the next one opened uses
        // the new flag.
        fragment.prefs().edit().putBoolean("follow_all", !fragment.isFollowAll()).apply();
        fragment.updateFollowButton();
    }

    /** Loads the teacher's subjects, then every subject's student progress. */
    public void loadData() {
        // Skips the request when the fragment is not attached, since requireContext would throw.
        if (!isAdded()) return;
        SharedPreferences session = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // Missing session values fall back to id 0 and the teacher role, and are sent as they are.
        int teacherId = session.getInt("USER_ID", 0);
        String role = session.getString("USER_ROLE", "teacher");
        status.setText("جارٍ التحميل…");
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", teacherId, role).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                // Replies arriving after the fragment has left are dropped before any view is
                // touched.
                if (!isAdded()) return;
                ArrayList<SubjectData> subjects = new ArrayList<>();
                ApiResult body = response.body();
                // A null body, as Retrofit gives for an error status, is treated like a reply with
                // no subjects.
                if (body != null && body.getItems() != null) {
                    for (SubjectData s : body.getItems()) {
                        // Rows without an id, or with -1, get neither a progress request nor a
                        // card.
                        if (s.getSubjectId() != null && s.getSubjectId() != -1) subjects.add(s);
                    }
                }
                if (subjects.isEmpty()) {
                    // With no subjects no progress requests go out; rendering at once clears any
                    // old cards and shows the no-subjects status.
                    renderSubjects(SubjectPerformanceFragment.this, subjects, new HashMap<>());
                    return;
                }
                // One results map and one counter, which starts at the number of subjects, are
                // shared by all the per-subject callbacks created below.
                Map<Integer, SubjectAggregate> results = new java.util.concurrent.ConcurrentHashMap<>();
                AtomicInteger remaining = new AtomicInteger(subjects.size());
                for (SubjectData s : subjects) {
                    // The id was checked non-null above, so unboxing it cannot throw.
                    int id = s.getSubjectId();
                    ApiClient.getApiService().getStudentsProgress("get_students_progress", id)
                            .enqueue(new SubjectResultsCallback(results, id, SubjectPerformanceFragment.this, s, remaining, subjects));
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                // On failure any previous cards stay, and only the status line changes.
                if (isAdded()) status.setText("تعذّر التحميل");
            }
        });
    }

    /** Called by the last subject's reply: draws the cards on the main thread. */
    public void reloadOnUiThread(List<SubjectData> subjects, Map<Integer, SubjectAggregate> results) {
        if (!isAdded()) return;
        // isAdded is checked first because requireActivity throws once the fragment is detached;
        // renderSubjects checks again when the posted task runs.
        requireActivity().runOnUiThread(() -> renderSubjects(this, subjects, results));
    }

    /** One card per subject, in the subjects' order. */
    public static void renderSubjects(SubjectPerformanceFragment fragment, List subjects, Map results) {
        // list is null until onCreateView has run, so an early call draws nothing.
        if (!fragment.isAdded() || fragment.list == null) return;
        Context context = fragment.requireContext();
        fragment.list.removeAllViews();
        fragment.shown = new ArrayList<>();
        for (Object o : subjects) {
            SubjectData s = (SubjectData) o;
            // Looks up by the boxed subject id, so results must be keyed by those same Integer
            // ids.
            SubjectAggregate agg = (SubjectAggregate) results.get(s.getSubjectId());
            // A subject with no aggregate in results still gets a card, showing zero students,
            // average, quizzes and minutes.
            if (agg == null) agg = buildAggregate(s, new ArrayList<>());
            fragment.shown.add(agg);
            TextView card = new TextView(context);
            card.setPadding(fragment.dp(12), fragment.dp(12), fragment.dp(12), fragment.dp(12));
            card.setText(agg.getName() + "\n"
                    + "الطلاب: " + agg.students.size()
                    + " • المتوسط: " + formatScore(agg.average) + "%"
                    + " • الاختبارات: " + agg.quizzes
                    + " • الدراسة: " + agg.studyMinutes + " د");
            card.setOnClickListener(new ItemClickListener(fragment, agg, 0));
            fragment.list.addView(card);
        }
        // The status line is cleared once at least one card is drawn.
        fragment.status.setText(fragment.shown.isEmpty() ? "لا توجد مواد" : "");
    }

    private static String formatScore(double v) {
        // Whole values drop the decimal, so 76.0 prints as 76 and 76.2 as 76.2; Locale.US keeps a
        // dot as the separator whatever the device locale.
        return v == Math.floor(v) ? String.valueOf((long) v) : String.format(Locale.US, "%.1f", v);
    }

    /** The subject's students with their averages (only those needing follow-up unless follow-all). */
    public void showSubjectSheet(SubjectAggregate item) {
        // The flag is read once per sheet.
        boolean all = isFollowAll();
        StringBuilder sb = new StringBuilder();
        for (StudentProgress s : item.students) {
            // In follow-up mode only averages under 60 are listed.
            if (!all && s.getAverageScore() >= FOLLOW_UP_BELOW) continue;
            sb.append(s.getStudentName() != null ? s.getStudentName() : "—")
                    .append(": ").append(formatScore(s.getAverageScore())).append("%")
                    .append(" • ").append(s.getQuizzesCount()).append(" اختبار")
                    .append(" • ").append(s.getTotalStudyMinutes()).append(" د\n");
        }
        // trim drops the last row's trailing newline, and an empty result shows the no-students
        // text instead.
        new AlertDialog.Builder(requireContext())
                .setTitle(item.getName())
                .setMessage(sb.length() == 0 ? "لا يوجد طلاب" : sb.toString().trim())
                .setPositiveButton("حسناً", null)
                .show();
    }

    /** The subjects' averages side by side, as bars of text. */
    public void showRadarDialog() {
        StringBuilder sb = new StringBuilder();
        for (SubjectAggregate a : shown) {
            // One block per ten points, rounded: an average of 76.2 gives 7.62, so 8 blocks, and
            // 100 gives 10.
            int bars = (int) Math.round(a.average / 10.0);
            StringBuilder bar = new StringBuilder();
            for (int i = 0; i < bars; i++) bar.append('█');
            sb.append(a.getName()).append("  ").append(bar).append(' ').append(formatScore(a.average)).append("%\n");
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("مقارنة المواد")
                .setMessage(sb.length() == 0 ? "لا توجد مواد" : sb.toString().trim())
                .setPositiveButton("حسناً", null)
                .show();
    }
}
