package unnamed

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.ApiClient
import kotlin.jvm.internal.Ref

/**
 * The completion sheet's save button (ApprovalViews.showCompletionSheet): sends the fields that
 * were built (sup_pf_save) and lets RegistrationCallback show the result with the same views.
 */
class SupportSaveClickListener(
    val submitButton: TextView,
    val hintView: TextView,
    val contactType: String,
    val targetId: Int,
    val dobInput: Ref.ObjectRef<EditText?>,
    val natInput: Ref.ObjectRef<EditText?>,
    val parentPhone: Ref.ObjectRef<EditText?>,
    val parentAltPhone: Ref.ObjectRef<EditText?>,
    val parentRel: Ref.ObjectRef<String?>,
    val parentName: Ref.ObjectRef<EditText?>,
    val sheet: BottomSheetDialog,
    val layout: FrameLayout,
    val activity: Activity,
    val checkBox: CheckBox,
    val onResult: CompletionCallback,
    val profile: Navigator
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Disable the button and hide the hint while the request is running.
        submitButton.isEnabled = false
        submitButton.alpha = 0.6f
        hintView.visibility = View.GONE

        // The call is enqueued, so onClick returns at once and RegistrationCallback handles the
        // response with the same views. Fields that were not built are sent empty; the relation
        // is sent only with the parent fields.
        ApiClient.apiService.supPfSave(
            contactType = contactType,
            targetId = targetId,
            birthDate = dobInput.element?.text?.toString()?.trim() ?: "",
            nationalityId = natInput.element?.text?.toString()?.trim() ?: "",
            parentPhone = parentPhone.element?.text?.toString()?.trim() ?: "",
            parentPhone2 = parentAltPhone.element?.text?.toString()?.trim() ?: "",
            relation = when (parentPhone.element != null) {
                true -> parentRel.element ?: ""
                else -> ""
            },
            parentName = parentName.element?.text?.toString()?.trim() ?: ""
        ).enqueue(
            RegistrationCallback(
                submitButton,
                hintView,
                dobInput,
                natInput,
                parentPhone,
                parentAltPhone,
                sheet,
                layout,
                activity,
                checkBox,
                onResult,
                profile,
                contactType,
                targetId
            )
        )
    }
}
