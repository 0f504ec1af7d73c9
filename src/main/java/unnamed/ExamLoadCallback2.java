/*
 * Retrofit callback for a subjects request that stores the returned list on the exam editor
 * activity and then runs a follow-up task, doing nothing once the activity is going away.
 */
package unnamed;

import com.welvilin.resalaty.TeacherExamEditorActivity;

import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.functions.Function0;

public final class ExamLoadCallback2 implements Callback {
    final TeacherExamEditorActivity activity;
    final Function0 then;

    public ExamLoadCallback2(TeacherExamEditorActivity activity, ActivityTask then) {
        this.activity = activity;
        this.then = then;
    }

    @Override
    public final void onFailure(Call call, Throwable err) {
        // On failure no subjects are set, but the follow-up still runs; only isFinishing is
        // checked here.
        if (!activity.isFinishing()) {
            then.invoke();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            TeacherExamEditorActivity activity = this.activity;
            SubjectsResponse body = (SubjectsResponse) response.body();
            List list = body != null ? body.getData() : null;
            // A missing body or null data becomes an empty list, so setSubjects never receives
            // null.
            TeacherExamEditorActivity.setSubjects(activity, list == null ? kotlin.collections.CollectionsKt.emptyList() : list);
            then.invoke();
        }
    }
}
