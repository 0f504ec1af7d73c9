/*
 * Runs one of two save actions behind a no-argument function, chosen by the constructor that built
 * the instance and recorded in variant. The goal constructor stores a GroupInfo, a sheet holder
 * and a completion function; invoke shows a progress dialog and enqueues a goal-set request whose
 * callback gets the loader and a handler that closes the sheet and runs the completion. The group
 * constructor stores a name field, a details field and a set of selected members; invoke checks
 * them, then enqueues a group-save request and reports whether it was sent. Because source, target
 * and secondaryInput are typed Any?, invoke casts them back by variant, so the two must always
 * match.
 */
package unnamed

import android.app.Activity
import android.widget.EditText
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.ApiService
import com.welvilin.resalaty.GroupSaveCallback
import com.welvilin.resalaty.SendResultCallback
import com.welvilin.resalaty.Snackbar
import com.welvilin.resalaty.UiDialogs
import java.util.HashSet

class GroupSaveTask : Function0<Any?> {
    // 0 saves a goal, 1 creates or updates a group
    val variant: Int
    val activity: Activity
    /**
     * Despite its name, this is sent as studentId in the goal request and as userId in the group
     * request.
     */
    val groupId: Int
    /**
     * Sent as itemId in the goal request; in the group request it is sent as groupId, and a value
     * above zero picks the other progress message.
     */
    val mode: Int
    val source: Any?
    val target: Any?
    val secondaryInput: Any?

    constructor(activity: Activity, groupId: Int, mode: Int, source: GroupInfo, target: UiDialogs.SheetHolder, secondaryInput: Function0<Any?>) {
        this.variant = 0
        this.activity = activity
        this.groupId = groupId
        this.mode = mode
        this.source = source
        this.target = target
        this.secondaryInput = secondaryInput
    }

    constructor(source: EditText, target: HashSet<*>, activity: Activity, groupId: Int, mode: Int, secondaryInput: EditText) {
        this.variant = 1
        this.source = source
        this.target = target
        this.activity = activity
        this.groupId = groupId
        this.mode = mode
        this.secondaryInput = secondaryInput
    }

    /**
     * Returns Unit for the goal variant and a Boolean for the group variant, so callers must not
     * assume one result type.
     */
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                val info = source as GroupInfo
                val sheet = target as UiDialogs.SheetHolder
                val onSaved = secondaryInput as Function0<Any?>
                // After a saved goal: the goal sheet closes and the caller refreshes.
                val handler: () -> Any? = { sheet.dialog.dismiss(); onSaved.invoke() }
                // The loader is handed to SendResultCallback together with the handler, which runs
                // the dismiss-then-refresh order from the comment above.
                val loader = UiDialogs.showProgress(
                        activity,
                        "نحفظ حلمك…",
                        false
                )
                val service: ApiService = ApiClient.getApiService()
                service.goalSet(studentId = groupId, program = info.name, itemId = mode).enqueue(
                    SendResultCallback(
                        loader,
                        activity,
                        handler
                    )
                )
                return Unit
            }
            else -> {
                val nameInput = source as EditText
                val selected = target as HashSet<*>
                val detailsInput = secondaryInput as EditText
                var saved = false
                // A null Editable counts as empty, and trimming makes a name of only spaces fail
                // the check below.
                val name = (nameInput.text?.toString() ?: "").trim()
                // The name check comes before the member check, so with both missing only the name
                // field shows an error; either failure returns false without any request.
                if (name.isEmpty()) {
                    nameInput.error = "اكتب اسماً للمجموعة"
                } else if (selected.isEmpty()) {
                    MiscUtils.showToast(
                        Snackbar.INSTANCE,
                        activity,
                        "اختر زميلاً واحداً على الأقل",
                        0
                    )
                } else {
                    val details = (detailsInput.text?.toString() ?: "").trim()
                    // The order of ids comes from HashSet iteration, so selected ids 3 and 7 may
                    // be sent as "3,7" or "7,3".
                    val members = selected.toList()
                    val loader = UiDialogs.showProgress(
                        activity,
                        if (mode > 0) "يحفظ…" else "يُنشئ المجموعة…", false
                    )
                    val service: ApiService = ApiClient.getApiService()
                    val memberIds = members.joinToString(",")
                    service.tcGroupSave(userId = groupId, groupId = mode, name = name, goal = details,
                        memberIds = memberIds).enqueue(GroupSaveCallback(loader, activity, mode, name))
                    // True only means the request was enqueued; the server reply is handled later
                    // by GroupSaveCallback.
                    saved = true
                }
                return saved
            }
        }
    }
}
