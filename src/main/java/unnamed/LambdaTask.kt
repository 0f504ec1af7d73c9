/*
 * Bundles many small UI callbacks into one Function0, so each can be handed around as a plain
 * no-argument action. A constructor stores an integer kind and up to three captured values.
 * invoke() switches on kind, casts the captures to the types that branch expects and acts on them,
 * usually by dismissing a sheet, opening a screen or enqueuing an ApiClient call. Most branches
 * return Unit, but kinds 12 and 14 return true, kind 24 returns a Boolean and kind 21 returns a
 * JSONObject or null, which their callers read. Each branch casts its captures by position, so
 * they must be passed in that exact order or invoke() throws ClassCastException.
 */
package unnamed

import com.welvilin.resalaty.BaseActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AppToast
import com.welvilin.resalaty.AttachmentViewer
import com.welvilin.resalaty.AudioNoteOverlay
import com.welvilin.resalaty.E2eChatActivity
import com.welvilin.resalaty.ErrorToastCallback
import com.welvilin.resalaty.LiveRoomModels
import com.welvilin.resalaty.MediaCache
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NoteOverlay
import com.welvilin.resalaty.PdfViewerActivity
import com.welvilin.resalaty.PersonalContactsActivity
import com.welvilin.resalaty.ProgressStatementActivity
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.SupportGroupMonitorActivity
import com.welvilin.resalaty.SupportHomeActivity
import com.welvilin.resalaty.TeacherExamEditorActivity
import com.welvilin.resalaty.TeacherLiveLogActivity
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.UpdateActivity
import com.welvilin.resalaty.VideoPlayerActivity
import org.json.JSONArray
import org.json.JSONObject
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Intrinsics

/** Several small callbacks in one class: [kind] selects which one [get2] runs,
 *  [first], [second] and [third] hold its captured values. */
class LambdaTask : Function0<Any?> {
    /**
     * Selects the branch in invoke(): values 0 to 25 each have their own branch, and any other
     * value falls through to the note-deleting else branch.
     */
    @JvmField val kind: Int

    /**
     * Stores the captures in the same positions they are given; the matching branch decides how
     * each one is cast.
     */
    constructor(first: Any?, second: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    // Same captures, with the second and third handed over in the other order.
    constructor(first: Any?, third: Any?, second: Any?, swapped: Boolean, kind: Int) {
        // The Boolean only selects this overload over the four-argument one.
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
    }

    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Kind 0 opens an attachment viewer, but only when the context is an Activity; any
                // other context makes it do nothing and return Unit.
                val context = first as Context
                val url = second as String
                val message = third as ChatMessageData
                val activity = context as? Activity
                if (activity != null) {
                    AttachmentViewer.open(
                        activity,
                        url,
                        url.substringAfterLast('/'),
                        message.getAttachmentType(),
                        AttachmentViewer.resolveUrl(url),
                        message.getAllowDownload() == 1,
                        // The model has no forward flag: a file that may not be downloaded may not be
                        // forwarded either.
                        message.getAllowDownload() == 1,
                        message.getSenderName(),
                        message.getSenderId(),
                        message.getCreatedAt(),
                        message.getReplyToId() ?: 0,
                    )
                }
                Unit
            }
            1 -> {
                val sheet = first as UiDialogs.SheetHolder
                val onPicked = second as ValueConsumer
                val checked = third as BooleanArray
                // The sheet is dismissed before the checked flags are handed on, so the consumer
                // runs with the sheet already closing.
                sheet.dialog.dismiss()
                onPicked.accept(checked)
                Unit
            }
            2 -> {
                val handled = first as Ref.BooleanRef
                val sheet = second as UiDialogs.SheetHolder
                val action = third as Function0<Any?>
                // The flag is set before the sheet is dismissed, so any code that checks it after
                // dismissal sees the tap as handled.
                handled.element = true
                sheet.dialog.dismiss()
                action.invoke()
                Unit
            }
            3 -> {
                // A null set is allowed: the ids are then not recorded, but the render step still
                // runs.
                val comments = first as LinkedHashSet<Any?>?
                val rows = second as ArrayList<*>
                val b = third as Ref.ObjectRef<Any?>
                if (comments != null) {
                    // Each row must be a SurahRankResponse; its id goes into an insertion-ordered
                    // set, so a repeated id is kept only once.
                    comments.addAll(rows.map { (it as LiveRoomModels.SurahRankResponse).getId() })
                }
                val lambda = b.element
                if (lambda == null) {
                    // If the render lambda was never assigned, this throws an
                    // UninitializedPropertyAccessException naming "render" instead of rendering.
                    Intrinsics.throwUninitializedPropertyAccessException("render")
                    throw NullPointerException()
                }
                (lambda as Function0<Any?>).invoke()
                Unit
            }
            4 -> {
                val note = first as Message2
                val notesOverlay = second as AudioNoteOverlay
                val bottomSheetDialog = third as BottomSheetDialog
                // Kinds 4 and 5 both seek the audio overlay within the given sheet; kind 4 does it
                // for a private note (Message2) and kind 5 for an AudioNote.
                notesOverlay.seekToPrivNote(bottomSheetDialog, note)
                Unit
            }
            5 -> {
                val note = first as AudioNote
                val notesOverlay = second as AudioNoteOverlay
                val bottomSheetDialog = third as BottomSheetDialog
                notesOverlay.seekToNote(bottomSheetDialog, note)
                Unit
            }
            6 -> {
                val notesOverlay = first as AudioNoteOverlay
                val note = second as Message2
                val row = third as RenderCallable
                // Kind 6 publishes a private note and hands over the row callable along with it.
                notesOverlay.publishPrivNote(note, row)
                Unit
            }
            7 -> {
                val usage = first as MediaCache.CacheUsage
                val activity = second as Activity
                val settings = third as SettingsAction
                // The total is read before clearing starts and is handed to the background task,
                // which receives the size as it was before clearing.
                val total = usage.total
                try {
                    // Glide's memory cache is cleared here, before the background thread starts;
                    // any exception from it is ignored, so disk clearing still goes ahead.
                    com.bumptech.glide.Glide.get(activity).clearMemory()
                } catch (ignored: Exception) {
                }
                // Disk clearing runs on a new thread so the calling thread is not blocked.
                val t = Thread(CacheClearingTask(activity, total, settings, 0))
                t.start()
                Unit
            }
            8 -> {
                val list = first as List<ChatMessageData>
                val opVal = second as String
                val activity = third as MessagesActivity
                // The same operation is applied to every selected message in list order, and the
                // busy state is cleared only once, after the last one.
                for (item in list) {
                    ChatActions.applyToMessage(item.getId(), activity, opVal)
                }
                activity.setBusy(false)
                Unit
            }
            9 -> {
                val parent = first as MessagesActivity
                val incomingMsg = second as List<ChatMessageData>
                val opVal = third as ChatMessageData
                parent.removeFromIndex(opVal, incomingMsg)
                Unit
            }
            10 -> {
                val parent = first as MessagesActivity
                val opVal = second as String
                val incomingMsg = third as ChatMessageData
                // Single-message form of kind 8: apply the operation to one message, then clear
                // the busy state.
                ChatActions.applyToMessage(incomingMsg.getId(), parent, opVal)
                parent.setBusy(false)
                Unit
            }
            11 -> {
                val progressBar = first as BottomSheetDialog
                val parent = second as MessagesActivity
                val opVal = third as ChatMessageData
                // The menu sheet closes before the delete is confirmed.
                progressBar.dismiss()
                parent.confirmDelete(opVal)
                Unit
            }
            12 -> {
                val checklist = first as ChecklistStatusResponse
                val activity = second as MessagesActivity
                val checklistView = third as ChecklistView
                // A null member list counts as 0, so no reminder is sent when there are no
                // members. The branch returns true either way.
                val total = checklist.getMembers()?.size ?: 0
                if (total > 0) {
                    ApiClient.getApiService().remindChecklist(
                        userId = MessagesActivity.getCurrentUserId(activity), role = MessagesActivity.getUserRole(activity),
                        listId = checklistView.getId()
                    ).enqueue(ErrorToastCallback(activity))
                }
                true
            }
            13 -> {
                val parent = first as PopupWindow
                val incomingMsg = second as UiActionHandler
                val opVal = third as NotificationData
                parent.dismiss()
                // The popup is dismissed first, then the handler gets the tapped notification.
                incomingMsg.invoke(opVal)
                Unit
            }
            14 -> {
                val holder = first as VoiceRecorder
                val incomingMsg = second as PdfViewerActivity
                val opVal = third as Ref.BooleanRef
                PdfViewerActivity.onRecordingPinned(holder, incomingMsg, opVal)
                // Delegates to the activity's static handler and always returns true.
                true
            }
            15 -> {
                val parent = first as LinearLayout
                val incomingMsg = second as LinearLayout
                val opVal = third as PdfViewerActivity
                PdfViewerActivity.closeSearchBar(parent, incomingMsg, opVal)
                Unit
            }
            16 -> {
                val activity = first as PdfViewerActivity
                val tvHighlightedData = second as TextView
                val rendered = third as CharSequence
                // runOnUiThread runs the update at once when called on the UI thread and posts it
                // otherwise, so the TextView is only touched on the UI thread.
                activity.runOnUiThread(DispatchRunnable4(tvHighlightedData, 5, rendered))
                Unit
            }
            17 -> {
                val incomingMsg = first as ProgressStatementActivity
                val opVal = second as String
                val instructorId = third as PsContact?
                // Fallback: local number reduced to digits, leading 0 replaced by the 963 country code
                val phone = instructorId?.getPhone()
                    ?: "963" + opVal.filter { it.isDigit() }.removePrefix("0")
                // When there is no contact phone, "0912" becomes "963912": non-digits are dropped,
                // then one leading 0 is removed.
                incomingMsg.openUrl("https://wa.me/$phone")
                Unit
            }
            18 -> {
                val context = first as PersonalContactsActivity
                val peerKey = second as String
                val item = third as ContactItem
                val name = item.getName() ?: ""
                val prefs = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                val actorType: String
                val actorId: Int
                if (SessionRoles.isFamilyRole(context)) {
                    // Family sessions use their own stored USER_ID with an "f:" prefix; every
                    // other session uses the support home id with "u:".
                    actorId = prefs.getInt("USER_ID", 0)
                    actorType = "f:"
                } else {
                    actorId = SessionRoles.getSupportHomeId(context)
                    actorType = "u:"
                }
                // Both sides build the same thread id by sorting the two participant keys
                val pair = listOf("$actorType$actorId", peerKey).sorted()
                // Keys are compared as strings, so "f:7" and "u:3" always give "x:f:7|u:3"
                // whichever side opens the chat. Note "u:10" sorts before "u:9".
                val tid = "x:${pair[0]}|${pair[1]}"
                context.startActivity(
                    Intent(context, E2eChatActivity::class.java)
                        .putExtra("mode", "dm")
                        .putExtra("peer", peerKey)
                        .putExtra("thread", tid)
                        .putExtra("name", "$name · سرّية")
                )
                Unit
            }
            19 -> {
                val context = first as SupportHomeActivity
                val targetClass = second as Class<*>
                val item = third as SupportReport
                val roleScreen = Intent(context, targetClass)
                // Only a "reports" item adds filter=1; every other kind opens the target screen
                // without a filter.
                if (item.getKind() == "reports") {
                    roleScreen.putExtra("filter", 1)
                }
                context.startActivity(roleScreen)
                Unit
            }
            20 -> {
                val group = first as SupGroupMsg
                val action = second as String
                val activity = third as SupportGroupMonitorActivity
                // The moderation operation string is sent with the message id, and the result goes
                // to a load callback built for the monitor activity.
                ApiClient.getApiService().supGroupMod(op = action, messageId = group.getId())
                    .enqueue(SupportListActivity.createLoadTask(activity))
                Unit
            }
            21 -> {
                val fields = first as ArrayList<*>
                val activity = second as TeacherExamEditorActivity
                val b = third as Ref.IntRef
                // Empty fields stay in the list as "", so the stored correct index still points at
                // the same field.
                val options = fields.map { (it as EditText).text?.toString()?.trim() ?: "" }
                val collectedQuestions = options.count { it.isNotEmpty() }
                // At least two non-empty options are needed. For fields "A", "", "C", choosing
                // index 2 returns {"options":["A","","C"],"correct":2}, while choosing index 1 or
                // -1 shows the second toast and returns null.
                if (collectedQuestions < 2) {
                    activity.showToast("خياران على الأقل")
                } else {
                    val selectedIdx = b.element
                    if (selectedIdx >= 0) {
                        val selected = options.getOrNull(selectedIdx)
                        if (!selected.isNullOrEmpty()) {
                            return JSONObject().put("options", JSONArray(options)).put("correct", b.element)
                        }
                    }
                    activity.showToast("حدّد الإجابة الصحيحة")
                }
                null
            }
            22 -> {
                val dialogState = first as UiDialogs.SheetHolder
                val lecture = second as TeacherLiveLogActivity
                val refDate = third as LiveLectureRow
                // The sheet is closed before the selected lecture's detail is loaded.
                dialogState.dialog.dismiss()
                lecture.loadLectureDetail(refDate)
                Unit
            }
            23 -> {
                val incomingMsg = first as UiDialogs.SheetHolder
                val opVal = second as BaseActivity
                val dialog = third as VersionResponse
                incomingMsg.dialog.dismiss()
                // The sheet is dismissed first, then the update screen opens with the version
                // response and a true flag.
                opVal.startActivity(UpdateActivity.UpdateUi.buildIntent(opVal, dialog, true))
                Unit
            }
            24 -> {
                val lambda = first as EditText
                val parent = second as VideoPlayerActivity
                val targetId = third as DispatchCallback
                val newName = lambda.getText().toString().trim()
                // A blank or all-space title shows a toast and returns false without calling the
                // callback; otherwise the trimmed title is passed on and true is returned.
                if (newName.isEmpty()) {
                    AppToast.makeText(parent, "اكتب عنواناً", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    targetId.invoke(newName)
                    true
                }
            }
            25 -> {
                val parent = first as VideoPlayerActivity
                val body = second as String
                val targetId = third as Function0<Any?>
                // The confirm's yes action wraps the callback in an ActionRunner of kind 11 and
                // invokes it.
                UiDialogs.showConfirm(parent, "حذف؟", body, "حذف", accent = 0, onYes = { ActionRunner(targetId, 11, parent).invoke() })
                Unit
            }
            else -> {
                val overlay = first as NoteOverlay
                val note = second as Message2
                val render = third as Ref.ObjectRef<Any?>
                // Any kind not matched above deletes a note through NoteOverlay, passing the
                // render reference along.
                NoteOverlay.deleteNote(overlay, note, render)
                Unit
            }
        }
    }

    /**
     * Always builds a kind-20 task. The operation w goes into second and the message into first,
     * which is the order the kind-20 branch casts them in.
     */
    constructor(w: String, group: SupGroupMsg, accEl: SupportGroupMonitorActivity) {
        kind = 20
        first = group
        second = w
        third = accEl
    }

}
