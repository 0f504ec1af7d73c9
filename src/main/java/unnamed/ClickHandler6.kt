/*
 * Handles clicks for several screens through one listener: the integer chosen at construction
 * picks the body onClick runs, and first, second and position hold that body's inputs. Most bodies
 * close a popup or bottom sheet and pass position on as the chosen index; others queue a
 * chest-opening request, show a sort dialog, or store the index and render again. The two
 * four-argument constructors differ only in parameter order, so callers must match that order to
 * the kind they pass.
 */
package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.content.Context
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.BoxOpenCallback
import com.welvilin.resalaty.OfficeViewerActivity
import com.welvilin.resalaty.ReportFragment
import com.welvilin.resalaty.SelfTestResultActivity
import com.welvilin.resalaty.SubjectListHelper
import com.welvilin.resalaty.UiDialogs
import kotlin.jvm.internal.Ref

/**
 * Click listeners of several screens boxed into a single class. `kind`
 * selects the body; the other fields are the values that body needs.
 */
class ClickHandler6 : View.OnClickListener {
    val kind: Int

    val first: Any?

    val position: Int

    val second: Any?

    constructor(chest: Int, fragment: ReportFragment, title: String) {
        // Only this constructor fixes the kind, at 4, the subject-selection body, and it keeps the
        // index under the name chest.
        kind = 4
        position = chest
        first = fragment
        second = title
    }

    constructor(first: Any?, position: Int, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.position = position
        this.second = second
    }

    constructor(first: Any?, second: Any?, position: Int, kind: Int) {
        this.kind = kind;
        this.first = first
        this.second = second;
        this.position = position
    }

    override fun onClick(v: View) {
        val chest = position
        val title = second
        val activity = first
        when (kind) {
            // The popup is dismissed before the callback receives the index, so the callback runs
            // with the popup already closed.
            0 -> {
                (activity as PopupWindow).dismiss();
                (title as (Int) -> Unit).invoke(chest)
            }

            // Here, and in kind 2, the selection is delivered before the sheet is dismissed.
            1 -> {
                val dr = activity as ColorTints
                val sheet = title as BottomSheetDialog
                dr.onSelected(chest)
                sheet.dismiss()
            }

            2 -> {
                val dr = activity as OptionHandler
                val sheet = title as BottomSheetDialog
                dr.onSelected(chest)
                sheet.dismiss()
            }

            // The order is reversed here: the sheet closes first, then the activity receives the
            // index.
            3 -> {
                val sheet = activity as BottomSheetDialog
                val pickerActivity = title as OfficeViewerActivity
                sheet.dismiss()
                pickerActivity.onSheetItemSelected(chest)
            }

            4 -> ReportFragment.selectSubject(chest, activity as ReportFragment, title as String)

            5 -> {
                val activity = activity as SelfTestResultActivity
                val btn = title as TextView
                // The button becomes unclickable before the request is queued, so further taps do
                // nothing until something makes it clickable again; the callback receives the same
                // button.
                btn.isClickable = false
                // A missing USER_ID reads as 0 and is still sent as the student id.
                val candidate = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
                ApiClient.apiService.stOpenChest(
                    studentId = candidate,
                    chestId = chest
                ).enqueue(BoxOpenCallback(activity, btn))
            }

            6 -> {
                SubjectListHelper.showSortDialog(
                    chest,
                    title as PageActionTask,
                    activity as Context
                )
            }

            7 -> {
                val holder = activity as Ref.IntRef
                val renderRef = title as Ref.ObjectRef<*>
                // The index is written into the shared IntRef before rendering, so the render
                // callback sees the new selection.
                holder.element = chest
                // A render reference that was never set throws here, so nothing is invoked.
                val render = renderRef.element ?: throw UninitializedPropertyAccessException("render")
                (render as NoArgCallback).invoke()
            }

            else -> {
                // Any kind not handled above, not only 8, reaches this body, which dismisses the
                // dialog before the listener receives the index.
                val builder = activity as UiDialogs.SheetHolder
                val listener = title as ActionCallback
                builder.dialog.dismiss(); listener.invoke(chest)
            }
        }
    }
}
