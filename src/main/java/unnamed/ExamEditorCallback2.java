/*
 * Reports the result of a Retrofit call to TeacherExamEditorActivity. A network failure or a
 * non-success reply shows a toast, and a status of exactly "success" calls onDeleted.
 */
package unnamed;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ExamEditorCallback2<T> implements Callback<T> {
    final TeacherExamEditorActivity activity;

    public ExamEditorCallback2(TeacherExamEditorActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(Call<T> call, Throwable throwable) {
        this.activity.showToast("\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u0631\u0633\u0627\u0644\u062a\u064a");
    }

    public final void onResponse(Call<T> call, Response<T> response) {
        Object object = response.body();
        // Nothing is shown once the activity is finishing or destroyed, so a closing screen's UI
        // is never touched.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) return;
        TaeSaveResponse response2 = (TaeSaveResponse) object;
        // A null body counts as failure, and so does any status other than "success".
        boolean bl = Intrinsics.areEqual(response2 == null ? null : response2.getStatus(), "success");
        TeacherExamEditorActivity teacherExamEditorActivity2 = this.activity;
        if (bl) {
            teacherExamEditorActivity2.onDeleted();
        } else {
            String message = "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062d\u0630\u0641";
            // The server's message replaces the fixed text only when the body exists and its
            // message is non-null.
            if (response2 != null) {
                message = response2.getMessage();
                message = message == null ? "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u062d\u0630\u0641" : message;
            }
            teacherExamEditorActivity2.showToast(message);
        }
    }
}
