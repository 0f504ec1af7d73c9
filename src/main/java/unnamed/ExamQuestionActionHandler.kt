/*
 * Runs one action on one exam question of the editor screen, chosen by kind. Kind 0 opens the
 * question editor for the question's type, kind 1 asks for confirmation, and any other kind sends
 * the delete request with its reply going to ExamEditorCallback2. A delete only starts from the
 * confirm dialog, because kind 1 hands that dialog a new kind 2 handler as its confirm action.
 */
package unnamed

import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.TeacherExamEditorActivity
import com.welvilin.resalaty.UiDialogs

class ExamQuestionActionHandler(
    val activity: TeacherExamEditorActivity,
    val question: ExamQuestion,
    val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        when (kind) {
            0 -> {
                activity.openQuestionEditor(question.getType(), question)
                return
            }

            1 -> {
                UiDialogs.showConfirm(
                    activity,
                    "حذف السؤال؟",
                    question.getText(),
                    "احذف",
                    null,
                    0,
                    null,
                    null,
                    ExamQuestionActionHandler(activity, question, 2))
                return
            }

            else -> {
                ApiClient.getApiService()
                    .taeDeleteQuestion(
                        teacherId = activity.getTeacherId(),
                        questionId = question.getId()
                    )
                    .enqueue(ExamEditorCallback2(activity))
                return
            }
        }
    }
}
