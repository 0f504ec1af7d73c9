/*
 * Handles the reply to the request that loads an exam into TeacherExamEditorActivity. Both
 * callbacks do nothing once the activity is finishing or destroyed. Otherwise they first stop the
 * swipe-refresh spinner. A "success" status that carries an exam stores the exam and its questions
 * on the activity and renders it; every other outcome shows a toast.
 */
package unnamed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ExamLoadCallback implements Callback {
    final TeacherExamEditorActivity activity;

    public ExamLoadCallback(TeacherExamEditorActivity teacherExamEditorActivity) {
        this.activity = teacherExamEditorActivity;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        SwipeRefreshLayout swipe = TeacherExamEditorActivity.getSwipe(this.activity);
        if (swipe != null) {
            swipe.setRefreshing(false);
            this.activity.showToast("تعذّر الوصول إلى سامبل");
        } else {
            // A null swipe raises Kotlin's uninitialized-property error; the throw null after it
            // is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        SwipeRefreshLayout swipe = TeacherExamEditorActivity.getSwipe(this.activity);
        if (swipe == null) {
            Intrinsics.throwUninitializedPropertyAccessException("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        TaeGetResponse taeGetResponse = (TaeGetResponse) response.body();
        // A null body fails this comparison, so the getData calls below only run on a non-null
        // body.
        if (Intrinsics.areEqual(taeGetResponse != null ? taeGetResponse.getStatus() : null, "success")) {
            TaeExamData data = taeGetResponse.getData();
            if ((data != null ? data.getExam() : null) != null) {
                TeacherExamEditorActivity.setExam(this.activity, taeGetResponse.getData().getExam());
                TeacherExamEditorActivity teacherExamEditorActivity = this.activity;
                List questions = taeGetResponse.getData().getQuestions();
                // Missing questions are replaced with an empty list, so renderExam never receives
                // null here.
                TeacherExamEditorActivity.setQuestions(teacherExamEditorActivity, questions == null ? kotlin.collections.CollectionsKt.emptyList() : questions);
                this.activity.renderExam();
                return;
            }
        }
        TeacherExamEditorActivity teacherExamEditorActivity2 = this.activity;
        // Also reached on "success" without an exam; a null body or message falls back to the
        // fixed text.
        String message = taeGetResponse == null ? null : taeGetResponse.getMessage();
        if (message == null) {
            message = "تعذّر فتح الاختبار";
        }
        teacherExamEditorActivity2.showToast(message);
    }
}
