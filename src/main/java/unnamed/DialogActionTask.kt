/*
 * Bundles ten dialog and sheet actions behind one no-argument callable, so a dialog button or
 * sheet row can hold a single object that later runs its action. Each instance stores a kind
 * number plus five untyped references, and `invoke` casts those references back to concrete types
 * according to that kind. The public constructors fill the five slots in different orders, so a
 * slot's meaning depends on both the constructor used and the kind. Most kinds return a Boolean
 * telling the caller whether the input was accepted. The others return `Unit`.
 */
package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.switchmaterial.SwitchMaterial
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AppToast
import com.welvilin.resalaty.BaseActivity
import com.welvilin.resalaty.EvaluationActivity
import com.welvilin.resalaty.FaceRatingBar
import com.welvilin.resalaty.MessageUiHelper
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NoteOverlay
import com.welvilin.resalaty.SettingsActivity
import com.welvilin.resalaty.ShareSheet
import com.welvilin.resalaty.SupportAccountActivity
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.TeacherExamEditorActivity
import com.welvilin.resalaty.UiDialogs
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import com.example.studntapp.AppLockPrefs

/**
 * Every slot is cast at `invoke` time, so a wrong combination of kind and argument types fails
 * only then, with a ClassCastException.
 */
class DialogActionTask private constructor(
    val taskKind: Int,
    val activityRef: Any?,
    val viewRef: Any?,
    val callbackRef: Any?,
    val extraRef: Any?,
    val dialogRef: Any?
) : Function0<Any?> {

    /**
     * Kind is fixed to 2, and arguments land in slot order activity, view, callback, extra,
     * dialog.
     */
    constructor(
        activity: MessagesActivity,
        input: EditText,
        material: MaterialData,
        subject: SubjectData,
        dialog: Dialog
    ) : this(2, activity, input, material, subject, dialog)

    /**
     * Sends the second text field to `dialogRef` and the two extra values to `callbackRef` and
     * `extraRef`; kinds 7 and 8 are built this way.
     */
    constructor(
        input: EditText,
        confirmInput: EditText,
        activity: BaseActivity,
        first: Any?,
        second: Any?,
        kind: Int
    ) : this(kind, activity, input, first, second, confirmInput)

    /**
     * Argument order differs from slot order: the fourth argument becomes `viewRef`, the second
     * `callbackRef`, the third `extraRef`.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(kind, first, fourth, second, third, fifth)

    /**
     * Any kind outside 0–9, including negatives, falls to the last branch and renders the notes
     * list.
     */
    override fun invoke(): Any? = when (taskKind) {
        0 -> {
            val svc = activityRef as LinkedHashMap<String, FaceRatingBar>
            val act = callbackRef as EvaluationActivity
            val doSave = extraRef as Function3<Any?, Any?, Any?, Any?>
            val inputNotes = viewRef as EditText
            val inputSuggest = dialogRef as EditText
            // A bar rating of 0 means that question has no face picked yet; one such bar blocks
            // saving.
            var allRated = true
            val rating = LinkedHashMap<String, Int>()
            // The loop visits every bar even after a zero is found, so `rating` always ends up
            // holding all keys.
            for ((key, bar) in svc) {
                if (bar.rating == 0) {
                    allRated = false
                }
                rating[key] = bar.rating
            }
            // For example, ratings {q1=3, q2=0} clear the flag, show the toast and return false
            // without calling the save function.
            if (!allRated) {
                AppToast.makeText(act, "يرجى اختيار وجه لكل سؤال", Toast.LENGTH_SHORT).show()
                false
            } else {
                // The save function's result must be a Boolean; the cast fails on anything else.
                doSave.invoke(rating, inputNotes.getText().toString(), inputSuggest.getText().toString()) as Boolean
            }
        }
        // Always returns Unit, because `also` hands back the result of the empty `run`.
        1 -> run {}.also {
            val noteHolder = activityRef as Ref.BooleanRef
            val sheet = callbackRef as UiDialogs.SheetHolder
            val onAdd = extraRef as Function2<Any?, Any?, Any?>
            val selected = viewRef as LinkedHashSet<*>
            val picked = dialogRef as Ref.ObjectRef<Any?>
            // The flag is set before the sheet is dismissed, so it already reads true by the time
            // the dismiss call runs.
            noteHolder.element = true
            sheet.dialog.dismiss()
            // `toList` snapshots the LinkedHashSet in insertion order, so the callback gets items
            // in the order they were selected.
            onAdd.invoke(selected.toList(), picked.element)
        }
        2 -> {
            MessagesActivity.submitMaterialDialog(
                activityRef as MessagesActivity,
                viewRef as EditText,
                callbackRef as MaterialData,
                extraRef as SubjectData,
                dialogRef as Dialog
            )
            true
        }
        3 -> {
            val options = activityRef as MessageUiHelper.ShareOptions
            // The comment text comes from the share options, while the target IDs come from
            // `dialogRef`.
            MessagesActivity.forwardSharedMessage(
                callbackRef as MessagesActivity,
                extraRef as String,
                viewRef as ChatEntity,
                dialogRef as ArrayList<String>,
                options.comment
            )
            Unit
        }
        4 -> {
            val onUpdated = activityRef as ValueConsumer?
            val picked = callbackRef as Ref.ObjectRef<Any?>
            val sync = extraRef as Function2<Any?, Any?, Any?>
            val swOutside = viewRef as SwitchCompat
            val swAutoClose = dialogRef as SwitchCompat
            if (onUpdated != null) {
                // Without a picked date, `formatted` stays null, and the callback receives null.
                var pickedDate = picked.element as Calendar?
                var formatted: String? = null
                if (pickedDate != null) {
                    // The picked date only counts while the second switch is on.
                    if (!swAutoClose.isChecked) {
                        pickedDate = null
                    }
                    if (pickedDate != null) {
                        // Locale.ENGLISH keeps the digits and formatting the same whatever the
                        // device locale is.
                        formatted = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(pickedDate.time)
                    }
                }
                onUpdated.invoke(formatted)
            }
            // Runs whether or not the update callback exists, always with both current switch
            // states.
            sync.invoke(swOutside.isChecked, swAutoClose.isChecked)
            true
        }
        5 -> {
            val info = activityRef as ResolveInfo
            val activity = callbackRef as FragmentActivity
            val sheet = extraRef as BottomSheetDialog
            val files = viewRef as List<File>
            val selection = dialogRef as Ref.IntRef
            val packageName: String = info.activityInfo.packageName
            val name: String = info.activityInfo.name
            // A failure anywhere in the block shows the toast instead and leaves the sheet open.
            try {
                // The share intent is copied and then given an explicit component, so it opens the
                // activity the user chose directly.
                val intent = Intent(ShareSheet.createShareIntent(activity, files, selection))
                intent.component = ComponentName(packageName, name)
                activity.startActivity(intent)
                // The sheet closes only after `startActivity` returns without throwing.
                sheet.dismiss()
            } catch (e: Exception) {
                AppToast.makeText(activity, "تعذّرت المشاركة", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        6 -> {
            val act = activityRef as FragmentActivity
            val loading = callbackRef as BottomSheetDialog
            val host = extraRef as FragmentActivity
            val files = viewRef as List<File>
            val preview = dialogRef as Ref.IntRef
            try {
                val printer = androidx.print.PrintHelper(act).apply { scaleMode = androidx.print.PrintHelper.SCALE_MODE_FIT }
                // `preview.element` indexes `files`. An out-of-range index throws, and the catch
                // below handles it.
                val bitmap = BitmapFactory.decodeFile(files[preview.element].absolutePath)
                printer.printBitmap(files[preview.element].name, bitmap)
                loading.dismiss()
            } catch (e: Exception) {
                // The toast is shown on `host`, while printing uses `act`.
                AppToast.makeText(host, "تعذّرت الطباعة", Toast.LENGTH_SHORT).show()
            }
            Unit
        }
        7 -> run {
            val etNew = viewRef as EditText
            val etConfirm = dialogRef as EditText
            val activity = activityRef as SettingsActivity
            val unlockedHolder = callbackRef as Ref.BooleanRef
            val forceApplyIfUnlocked = extraRef as ValueConsumer
            val pin = etNew.text.toString()
            val confirmedPin = etConfirm.text.toString()
            // Length counts characters, so any four characters pass this check, not only four
            // digits.
            if (pin.length < 4) {
                etNew.setError("٤ أرقام على الأقل")
                false
            } else if (pin != confirmedPin) {
                etConfirm.setError("الرمز غير متطابق")
                false
            } else {
                // These three steps run only after both checks pass: store the PIN, mark the lock
                // as unlocked, then notify with true.
                AppLockPrefs.savePin(activity, pin)
                unlockedHolder.element = true
                forceApplyIfUnlocked.invoke(true)
                true
            }
        }
        8 -> run {
            val etNew = viewRef as EditText
            val etConfirm = dialogRef as EditText
            val activity = activityRef as SupportAccountActivity
            val cbWhatsapp = callbackRef as SwitchMaterial
            val cbTelegram = extraRef as SwitchMaterial
            // Both entries are trimmed before comparing, so surrounding spaces neither count
            // toward the six characters nor cause a mismatch.
            val password = etNew.text.toString().trim()
            val confirmedPassword = etConfirm.text.toString().trim()
            if (password.length < 6) {
                etNew.setError("٦ أحرف على الأقل")
                false
            } else if (password != confirmedPassword) {
                etConfirm.setError("لا تطابق الأولى")
                false
            } else {
                // The request runs asynchronously, and this branch returns true immediately,
                // before the server replies.
                ApiClient.getApiService().supAccountPassword(
                    type = activity.accountType,
                    id = activity.accountId,
                    password = password,
                    force = if (cbWhatsapp.isChecked) "1" else "0",
                    endSessions = if (cbTelegram.isChecked) "1" else "0"
                ).enqueue(SupportListActivity.createLoadTask(activity))
                true
            }
        }
        // Returns Unit; all the work is delegated to the editor activity.
        9 -> run {}.also {
            val activity = activityRef as TeacherExamEditorActivity
            val json = callbackRef as String
            val resume = extraRef as Ref.ObjectRef<Any?>
            val submitted = viewRef as Ref.BooleanRef
            val ref = dialogRef as LinearLayout
            TeacherExamEditorActivity.applyEditorResult(activity, json, resume, submitted, ref)
        }
        else -> {
            NoteOverlay.renderNotesList(
                activityRef as TextView,
                callbackRef as NoteOverlay,
                extraRef as LinearLayout,
                viewRef as BottomSheetDialog,
                dialogRef as Ref.ObjectRef<Any?>
            )
            Unit
        }
    }
}
