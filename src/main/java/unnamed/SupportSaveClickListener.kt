package unnamed

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.welvilin.resalaty.ApiClient

class SupportSaveClickListener(
    val submitButton: TextView,
    val hintView: TextView,
    val supportKey: String,
    val supportType: Int,
    val nameInput: ValueRef<EditText?>,
    val emailInput: ValueRef<EditText?>,
    val phoneInput: ValueRef<EditText?>,
    val subjectInput: ValueRef<EditText?>,
    val categoryInput: ValueRef<String?>,
    val messageInput: ValueRef<EditText?>,
    val listener: SaveProgressView,
    val layout: FrameLayout,
    val activity: Activity,
    val checkBox: CheckBox,
    val onResult: (String?) -> Unit,
    val navigator: Navigator
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Disable the button and hide the hint while the request is running.
        submitButton.isEnabled = false
        submitButton.alpha = 0.6f
        hintView.visibility = View.GONE

        // The call is enqueued, so onClick returns at once and RegistrationCallback handles the
        // response with the same views.
        ApiClient.apiService.supPfSave(
            key = supportKey,
            type = supportType,
            name = nameInput.value?.text?.toString() ?: "",
            email = emailInput.value?.text?.toString() ?: "",
            phone = phoneInput.value?.text?.toString() ?: "",
            subject = subjectInput.value?.text?.toString() ?: "",
            category = when (phoneInput.value != null) {
                true -> categoryInput.value
                else -> ""
            },
            message = messageInput.value?.text?.toString() ?: ""
        ).enqueue(
            RegistrationCallback(
                submitButton,
                hintView,
                nameInput,
                emailInput,
                phoneInput,
                subjectInput,
                listener,
                layout,
                activity,
                checkBox,
                onResult,
                navigator,
                supportKey,
                supportType
            )
        )
    }
}
