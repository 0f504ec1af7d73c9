package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.TeacherExamEditorActivity
import java.util.LinkedHashSet
import kotlin.jvm.internal.Ref

// Switches the exam audience between sections and students, or opens the picker.
class ExamFilterListener(
    val selectionHolder: Ref.ObjectRef<Any?>,
    val filterHolder: Ref.ObjectRef<Any?>,
    val container: LinearLayout,
    val titleView: TextView,
    val titleKey: TextView,
    val summaryView: TextView,
    val editor: TeacherExamEditorActivity,
    val selectedIds: LinkedHashSet<*>,
    val selectedNames: LinkedHashSet<*>
) : View.OnClickListener {

    /**
     * The parameter order differs from the primary constructor.
     */
    constructor(
        selectionHolder: Ref.ObjectRef<Any?>,
        titleView: TextView,
        titleKey: TextView,
        container: LinearLayout,
        editor: TeacherExamEditorActivity,
        summaryView: TextView,
        selectedIds: LinkedHashSet<*>,
        selectedNames: LinkedHashSet<*>,
        filterHolder: Ref.ObjectRef<Any?>,
        mode: Int
    ) : this(selectionHolder, filterHolder, container, titleView, titleKey, summaryView, editor, selectedIds, selectedNames) {
        // The mode is assigned after primary construction. 0 selects sections, 1 selects students,
        // and any other value opens the picker.
        this.mode = mode
    }

    /**
     * Listeners built with the primary constructor keep mode 2 and so always take the picker path.
     */
    var mode: Int = 2
        private set

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Modes 0 and 1 store the audience kind in filterHolder and then re-render the
                // audience section with the shared state.
                filterHolder.element = "sections"
                TeacherExamEditorActivity.renderAudienceSection(
                    selectionHolder, filterHolder, container, titleView, titleKey, summaryView, editor, selectedIds, selectedNames
                )
            }
            1 -> {
                filterHolder.element = "students"
                TeacherExamEditorActivity.renderAudienceSection(
                    selectionHolder, filterHolder, container, titleView, titleKey, summaryView, editor, selectedIds, selectedNames
                )
            }
            else -> {
                // This branch requires selectionHolder.element to be a Collection. If it is
                // non-empty the picker opens at once; if it is empty the students are fetched
                // first, and the same state is passed to the callback.
                if ((selectionHolder.element as Collection<*>).isNotEmpty()) {
                    TeacherExamEditorActivity.showSectionPicker(
                        selectionHolder, filterHolder, container, titleView, titleKey, summaryView, editor, selectedIds, selectedNames
                    )
                } else {
                    // Students are not loaded yet: fetch them first
                    ApiClient.getApiService().taeStudents(teacherId = editor.teacherId).enqueue(
                        ExamStudentsCallback(selectionHolder, filterHolder, container, titleView, titleKey, summaryView, editor, selectedIds, selectedNames)
                    )
                }
            }
        }
    }
}
