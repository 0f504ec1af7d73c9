/*
 * Reports the outcome of sending an exam from TeacherExamEditorActivity as a Retrofit callback. A
 * network failure shows a fixed toast. A reply shows the server's message, or a fixed fallback
 * when it has none, and reloads the exam only when the status equals "success".
 */
package unnamed;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ExamSendCallback implements Callback {

	final TeacherExamEditorActivity activity;

	public ExamSendCallback(TeacherExamEditorActivity teacherExamEditorActivity) {
		this.activity = teacherExamEditorActivity;
	}

	@Override
	public final void onFailure(Call call, Throwable th) {
		this.activity.showToast("تعذّر الوصول إلى نبراس");
	}

	@Override
	public final void onResponse(Call call, Response response) {
		// A reply that arrives while the screen is finishing or destroyed is dropped, so no toast
		// or reload runs on a dead activity.
		if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
			TaeSaveResponse data = (TaeSaveResponse) response.body();
			// A null body, which Retrofit gives for unsuccessful replies, counts as failure and
			// takes the fallback path below.
			if (Intrinsics.areEqual(data != null ? data.getStatus() : null, "success")) {
				TeacherExamEditorActivity teacherExamEditorActivity = this.activity;
				String message = data.getMessage();
				if (message == null) {
					message = "أُرسل للمراجعة";
				}
				teacherExamEditorActivity.showToast(message);
				this.activity.loadExam();
				return;
			}
			TeacherExamEditorActivity teacherExamEditorActivity2 = this.activity;
			String message2 = data != null ? data.getMessage() : null;
			if (message2 == null) {
				message2 = "تعذّر الإرسال";
			}
			teacherExamEditorActivity2.showToast(message2);
		}
	}
}
