package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import unnamed.DialogActionTask;
import unnamed.SubjectData;
import unnamed.ThemedActivity;

/**
 * "التقييمات": the student's enrolled subjects (get_enrolled_subjects, shown by
 * EnrolledSubjectsCallback with a general-management entry first). A tapped subject opens a sheet
 * with one face rating per question, notes and suggestions; saving sends them with
 * save_detailed_evaluation (EvaluationCallback). Pulling the list down reloads it.
 */
public final class EvaluationActivity extends ThemedActivity {
    /** The questions of a subject's evaluation: form key and label. */
    private static final String[][] QUESTIONS = {
            {"explanation", "وضوح الشرح"},
            {"interaction", "التفاعل مع الطلاب"},
            {"punctuality", "الالتزام بالمواعيد"},
            {"materials", "جودة المواد والملفات"},
    };

    private int studentId;
    private String role = "student";
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("AppSession", MODE_PRIVATE);
        studentId = sp.getInt("USER_ID", 0);
        role = sp.getString("USER_ROLE", "student");
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(this);
        swipe.setId(R.id.swipeRefresh);
        list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        swipe.addView(list);
        setContentView(swipe);
        setTitle("التقييمات");
        swipe.setOnRefreshListener(this::loadEvaluations);
        loadEvaluations();
    }

    public static int getStudentId(EvaluationActivity activity) {
        return activity.studentId;
    }

    /** Loads the subjects to evaluate; EnrolledSubjectsCallback fills the list. */
    public final void loadEvaluations() {
        SwipeRefreshLayout swipe = findViewById(R.id.swipeRefresh);
        swipe.setRefreshing(true);
        ApiClient.getApiService().getEnrolledSubjects("get_enrolled_subjects", studentId, role)
                .enqueue(new EnrolledSubjectsCallback(this, list));
    }

    /** Sends a subject's evaluation: a rating per question, the notes and the suggestions. */
    private void sendEvaluation(SubjectData subject, Map<?, ?> ratings, String notes, String suggestions) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : ratings.entrySet()) fields.put("rating_" + e.getKey(), String.valueOf(e.getValue()));
        Integer id = subject.getSubjectId();
        fields.put("student_id", String.valueOf(studentId));
        fields.put("subject_id", String.valueOf(id != null ? id : 0));
        fields.put("notes", notes);
        fields.put("suggestions", suggestions);
        ApiClient.getApiService().saveDetailedEvaluation("save_detailed_evaluation", fields)
                .enqueue(new EvaluationCallback(this));
    }

    /** The evaluation sheet of one subject: every question must get a face before it is sent. */
    public final void showEvaluation(SubjectData subject) {
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(this, true);
        LinearLayout root = sheet.getRoot();
        int color = UiDialogs.getPrimaryColor(this);
        String name = subject.getSubjectName() != null ? subject.getSubjectName() : "المادة";
        UiDialogs.addSheetHeader(this, root, 0, color, "تقييم " + name, subject.getTeacherName(), true);
        LinkedHashMap<String, FaceRatingBar> bars = new LinkedHashMap<>();
        for (String[] q : QUESTIONS) {
            TextView label = new TextView(this);
            label.setText(q[1]);
            root.addView(label);
            FaceRatingBar bar = new FaceRatingBar(this);
            bars.put(q[0], bar);
            root.addView(bar);
        }
        EditText notes = new EditText(this);
        notes.setHint("ملاحظات");
        root.addView(notes);
        EditText suggestions = new EditText(this);
        suggestions.setHint("اقتراحات");
        root.addView(suggestions);
        // Every question needs a face before the send goes out (DialogActionTask kind 0).
        DialogActionTask send = new DialogActionTask(bars, this, new Function3<Object, Object, Object, Object>() {
            @Override
            public Object invoke(Object ratings, Object notesText, Object suggestionsText) {
                sendEvaluation(subject, (Map<?, ?>) ratings, (String) notesText, (String) suggestionsText);
                return true;
            }
        }, notes, suggestions, 0);
        root.addView(UiDialogs.createButton(color, () -> {
            if (Boolean.TRUE.equals(send.invoke())) sheet.getDialog().dismiss();
            return Unit.INSTANCE;
        }, this, "إرسال التقييم"));
        sheet.getDialog().show();
    }
}
