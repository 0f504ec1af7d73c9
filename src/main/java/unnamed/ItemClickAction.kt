/*
 * Routes list and dialog clicks for chat messages, galleries, profile pickers, counters and
 * editors through one click listener. Each instance holds a kind number, an integer `position` and
 * three untyped references, and `onClick` casts the references according to the kind. In some
 * kinds `position` is an index or a choice; in others it is a signed step, an ID or a colour
 * value. Several constructors fill the reference slots in different orders, so a slot's meaning
 * depends on both the constructor and the kind.
 */
package unnamed

import com.example.studntapp.ChildInfo

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.welvilin.resalaty.AnnouncementDetailActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AudioNoteOverlay
import com.welvilin.resalaty.MediaGalleryActivity
import com.welvilin.resalaty.MessageSendCallback2
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NoteOverlay
import com.welvilin.resalaty.PdfViewerActivity
import com.welvilin.resalaty.SendMessageCallback
import com.welvilin.resalaty.StudyHoursActivity
import com.welvilin.resalaty.TeacherExamEditorActivity
import com.welvilin.resalaty.ViewFactory2
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.Intrinsics

/**
 * References are cast only when the view is clicked, so a wrong argument type fails on the click,
 * not at construction.
 */
class ItemClickAction private constructor(
    val actionKind: Int,
    val position: Int,
    val payload: Any?,
    val hostRef: Any?,
    val contextRef: Any?
) : View.OnClickListener {

    constructor(position: Int, onSelected: ValueConsumer, chipRow: LinearLayout, context: Context) :
        this(9, position, onSelected, chipRow, context)

    /**
     * The overlay argument is not stored. The offset goes to `payload`, the flag to `hostRef` and
     * the label to `contextRef`.
     */
    constructor(offset: Ref.IntRef, position: Int, label: TextView, flag: Ref.BooleanRef, overlay: AudioNoteOverlay) :
        this(6, position, offset, flag, label)

    constructor(context: Context, messageData: ChatMessageData, position: Int, item: ChecklistItem) :
        this(1, position, item, messageData, context)

    constructor(quizButton: FrameLayout, context: Context, messageData: ChatMessageData, position: Int) :
        this(0, position, quizButton, messageData, context)

    /**
     * For both generic constructors, the first argument becomes `payload`, the second `contextRef`
     * and the third `hostRef`.
     */
    constructor(first: Any?, position: Int, second: Any?, third: Any?, kind: Int) :
        this(kind, position, first, third, second)

    constructor(first: Any?, second: Any?, position: Int, third: Any?, kind: Int) :
        this(kind, position, first, third, second)

    override fun onClick(view: View) {
        val position = position
        when (actionKind) {
            0 -> run {}.also {
                val quizButton = payload as FrameLayout
                val ctx = contextRef as Context
                val messageData = hostRef as ChatMessageData
                // The button is disabled before the early returns below, so it stays disabled even
                // when no request is sent.
                quizButton.isEnabled = false
                val activity = ctx as? MessagesActivity ?: return
                val quiz = messageData.quiz ?: return
                VibratorHelper.vibrate(activity)
                ApiClient.getApiService()
                    .answerQuiz(userId = MessagesActivity.getUserId(activity), role = MessagesActivity.getUserRole(activity), quizId = quiz.id, choice = position)
                    .enqueue(SendMessageCallback(activity, messageData))
            }
            1 -> run {}.also {
                val ctx = contextRef as Context
                val messageData = hostRef as ChatMessageData
                val item = payload as ChecklistItem
                val activity = ctx as? MessagesActivity ?: return
                // The request asks for the opposite state: an item with done = 1 sends "0", and
                // any other value sends "1".
                val inChecklist = item.done == 1
                val card = messageData.checklist ?: return
                VibratorHelper.vibrate(activity)
                ApiClient.getApiService()
                    .markChecklistItem(
                        userId = MessagesActivity.getUserId(activity),
                        role = MessagesActivity.getUserRole(activity),
                        listId = card.id,
                        item = position,
                        done = if (!inChecklist) "1" else "0"
                    )
                    .enqueue(MessageSendCallback2(activity, messageData))
            }
            2 -> run {
                val activity = payload as AnnouncementDetailActivity
                val urls = contextRef as ArrayList<String>
                val sender = hostRef as String
                activity.startActivity(
                    Intent(activity, MediaGalleryActivity::class.java)
                        .putStringArrayListExtra("URLS", urls)
                        .putStringArrayListExtra("TYPES", ArrayList(urls.map { "image" }))
                        .putExtra("START", position)
                        .putExtra("SENDER", sender)
                        .putExtra("RTL_PAGES", true)
                        .putExtra("HIDE_FAV_SHARE", true)
                )
            }
            3 -> run {
                val dialog = payload as BottomSheetDialog
                val profile = contextRef as ChildInfo
                val listener = hostRef as ValueConsumer
                dialog.dismiss()
                // Here `position` carries an ID. The listener fires only when the chosen profile's
                // ID differs from it; the sheet is closed either way.
                if (profile.id != position) listener.invoke(profile)
            }
            4 -> run {
                val actionListener = payload as FocusSettingsAction
                val delta = contextRef as FocusSettingsHandler
                val renderer = hostRef as TextView
                // `position` is a signed step here. For example, a current value of 12 with a step
                // of +1 gives 13, which is clamped to 12.
                val next = ((actionListener.invoke() as Number).toInt() + position).coerceIn(1, 12)
                delta.invoke(next)
                renderer.text = next.toString()
            }
            5 -> run {
                // The ref holds the note (or the list of notes, picked by position) to seek to.
                val overlay = payload as AudioNoteOverlay
                val sheet = hostRef as BottomSheetDialog
                val held = (contextRef as Ref.ObjectRef<Any?>).element
                // A list is indexed with `getOrNull`, so an out-of-range position yields null,
                // matches neither type and does nothing. A single held note is used whatever the
                // position.
                when (val note = if (held is List<*>) held.getOrNull(position) else held) {
                    is AudioNote -> overlay.seekToNote(sheet, note)
                    is Message2 -> overlay.seekToPrivNote(sheet, note)
                }
            }
            6 -> run {
                val dialog = payload as Ref.IntRef
                val info = contextRef as TextView
                val checkbox = hostRef as Ref.BooleanRef
                // `position` is a signed offset step. For example, 3 with a step of −5 gives −2,
                // which is raised to 0. There is no upper bound.
                dialog.element += position
                val threshold = 0.takeIf { dialog.element < 0 } ?: dialog.element
                dialog.element = threshold
                AudioNoteOverlay.setTimestampLabel(info, checkbox, dialog)
            }
            7 -> run {
                val int = payload as PdfViewerActivity
                val option = contextRef as PdfHighlight
                val stateController = hostRef as Ref.ObjectRef<Any?>
                // The snapshot is pushed before the colour changes, so the undo entry holds the
                // previous colour.
                int.pushUndoSnapshot()
                // `position` carries the ARGB colour value here, not an index.
                option.colorArgb = position
                int.saveAndRefresh()
                val lookup = stateController.element
                // An empty popup reference throws, and the popup is not dismissed.
                if (lookup == null) {
                    Intrinsics.throwUninitializedProperty("popup")
                    throw NullPointerException()
                }
                (lookup as PopupWindow).dismiss()
            }
            8 -> run {
                val callback = payload as Ref.BooleanRef
                val activity = contextRef as LinearLayout
                val strict = hostRef as StudyHoursActivity
                // Only position 1 turns the flag on; every other value turns it off.
                callback.element = if (position == 1) true else false
                StudyHoursActivity.refreshRangeChips(activity, callback, strict)
            }
            9 -> run {
                val handler = payload as ValueConsumer
                val holder = hostRef as LinearLayout
                val controller = contextRef as Context
                // Chip states are updated before the handler runs, so the handler sees the chips
                // already showing the new selection.
                ViewFactory2.updateChipStates(holder, controller, position)
                handler.invoke(position)
            }
            10 -> run {
                val dialog = payload as Ref.IntRef
                val profile = contextRef as ArrayList<*>
                val adapter = hostRef as TeacherExamEditorActivity
                dialog.element = position
                // Every entry must be a View. Each background is rebuilt, and only the entry at
                // the selected index gets the selected style.
                profile.forEachIndexed { index, item ->
                    (item as View).background = adapter.createChoiceBackground(index == position)
                }
            }
            else -> run {
                val dialog = payload as Ref.IntRef
                val info = contextRef as TextView
                val checkbox = hostRef as NoteOverlay
                dialog.element += position
                val threshold = 0.takeIf { dialog.element < 0 } ?: dialog.element
                dialog.element = threshold
                NoteOverlay.setLockedAtLabel(info, checkbox, dialog)
            }
        }
    }
}
