/*
 * Handles the reply to saving an exam question from TeacherExamEditorActivity. If the body's
 * status equals "success", it dismisses the bottom-sheet dialog, shows a confirmation toast and
 * reloads the exam. On any other reply, or a network failure, it re-enables the save button,
 * restores its full opacity and shows an error toast.
 */
package unnamed;

import android.widget.TextView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class TeacherExamSaveCallback implements Callback {
    final TeacherExamEditorActivity this$0;
    final BottomSheetDialog $dlg;
    final TextView $save;

    public TeacherExamSaveCallback(TeacherExamEditorActivity teacherExamEditorActivity, BottomSheetDialog progressDialog, TextView textView) {
        this.this$0 = teacherExamEditorActivity;
        this.$dlg = progressDialog;
        this.$save = textView;
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // The save button gets back its enabled state and full alpha so the user can retry.
        this.$save.setEnabled(true);
        this.$save.setAlpha(1.0f);
        this.this$0.showToast("تعذّر الوصول إلى نبراس");
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // All UI work is skipped once the activity is finishing or destroyed, so a late reply does
        // not touch its views.
        if (this.this$0.isFinishing() || this.this$0.isDestroyed()) {
            return;
        }
        // Retrofit gives a null body for non-2xx responses, so those take the error branch below.
        TaeSaveResponse taeSaveResponse = (TaeSaveResponse) response.body();
        if (Intrinsics.areEqual(taeSaveResponse != null ? taeSaveResponse.getStatus() : null, "success")) {
            this.$dlg.dismiss();
            this.this$0.showToast("حُفظ السؤال");
            this.this$0.loadExam();
            return;
        }
        this.$save.setEnabled(true);
        this.$save.setAlpha(1.0f);
        // Shows the server's message when there is one, otherwise a fixed fallback text.
        String message = taeSaveResponse != null ? taeSaveResponse.getMessage() : null;
        if (message == null) {
            message = "تعذّر الحفظ";
        }
        this.this$0.showToast(message);
    }
}
