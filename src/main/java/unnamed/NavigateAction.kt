/*
 * Packs a numbered action and up to three captured values into one function object, so a single
 * class serves as many small callbacks. Each constructor stores an index and the values, and
 * invoke casts argA, argB and argC back to the types that index expects, then casts the incoming
 * p1 to the result type. Results from image loads, dialogs, pickers, counters and account switches
 * come in through p1 and leave as view updates, preference writes, API calls or further callbacks.
 * Index 3 chains into index 4 by building a new NavigateAction. Every branch returns Unit.
 */
package unnamed

import com.welvilin.resalaty.BaseActivity
import com.example.studntapp.ChildInfo
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.welvilin.resalaty.AccountPickerCallback
import com.welvilin.resalaty.AccountSwitcher
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.AttentionAnimator
import com.welvilin.resalaty.CalendarFragment
import com.welvilin.resalaty.ChatReportsActivity
import com.welvilin.resalaty.FocusSettingsActivity
import com.welvilin.resalaty.MediaGroupOverlay
import com.welvilin.resalaty.MessageAdapter
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.ParentHomeFragment
import com.welvilin.resalaty.PdfViewerActivity
import com.welvilin.resalaty.PromptHandler
import com.welvilin.resalaty.R
import com.welvilin.resalaty.RolePicker
import com.welvilin.resalaty.ScheduleDateUtil
import com.welvilin.resalaty.SupportAccountActivity
import com.welvilin.resalaty.SupportAlertsActivity
import com.welvilin.resalaty.SupportGroupMonitorActivity
import com.welvilin.resalaty.SupportHomeActivity
import com.welvilin.resalaty.TeacherHomeShellActivity
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.VideoPlayerActivity
import com.welvilin.resalaty.WeekCalendarAdapter
import java.util.Calendar
import kotlin.jvm.internal.Ref

/** Callbacks for clicks, pickers and loaded results; [switchIndex] selects the action. */
class NavigateAction : Function1<Any?, Any?> {
    /**
     * Chooses the branch in invoke. Values 0 to 25 each have a branch, and any other value falls
     * through to the week-calendar placement branch.
     */
    @JvmField
    val switchIndex: Int

    /**
     * The argA, argB and argC slots have no fixed type and each branch casts them. The constructor
     * used must put the values in the slots that branch reads, or invoke throws
     * ClassCastException.
     */
    @JvmField
    val argB: Any?

    @JvmField
    val argA: Any?

    @JvmField
    val argC: Any?

    constructor(
        holder: WeekCalendarAdapter.WeekViewHolder,
        key: String,
        adapter: WeekCalendarAdapter,
        calendar: Calendar,
    ) {
        // Index 26 has no branch of its own, so invoke reaches the else branch, which passes
        // holder, key and adapter to WeekCalendarAdapter.placeEvents.
        switchIndex = 26
        argA = holder
        argB = key
        argC = adapter
    }

    /**
     * Target goes to argC and key to argB, so branches that read argB as a String get key from
     * this overload.
     */
    constructor(activity: BaseActivity, target: Any?, key: String, index: Int) {
        switchIndex = index
        argA = activity
        argC = target
        argB = key
    }

    /**
     * Index comes first and key goes to argB, which keeps this signature apart from the positional
     * one. The first and third values fill argA and argC.
     */
    constructor(index: Int, first: Any?, third: Any?, key: String) {
        switchIndex = index
        argB = key
        argA = first
        argC = third
    }

    /**
     * Positional form: the values land in argA, argB and argC in order, as branch 3 uses to build
     * branch 4.
     */
    constructor(first: Any?, second: Any?, third: Any?, index: Int) {
        switchIndex = index
        argA = first
        argB = second
        argC = third
    }

    /**
     * p1 is the value the caller delivers, and its type depends on the branch: a String, Bitmap,
     * Int, list, BooleanArray, Calendar or data row. A mismatch throws at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (switchIndex) {
        // Shows the time only if the ImageView still carries url as its tag, so a view rebound to
        // another url since the load began is left alone. A null or blank time does nothing.
        0 -> {
            val view = argA as ImageView
            val url = argB as String
            val holder = argC as MessageAdapter.HomeworkViewHolder
            val time = p1 as String?
            if (view.tag == url && time != null && !time.isBlank()) {
                holder.jumboTimeBg?.visibility = View.VISIBLE
                holder.jumboTimeBg?.text = time
            }
            Unit
        }

        1 -> {
            val adapter = argA as MessageAdapter
            val message = argB as ChatMessageData
            val holder = argC as MessageAdapter.HomeworkViewHolder
            val clicked = p1 as View
            // While any message is selected, a click toggles this one. Otherwise it starts a
            // long-press selection anchored on the item's layoutBubble view, or on the clicked
            // view when that bubble is absent.
            if (adapter.hasSelection()) {
                adapter.toggleSelection(message)
            } else {
                adapter.dispatchLongSelect(message, holder.itemView.findViewById<View?>(R.id.layoutBubble) ?: clicked)
            }
            Unit
        }

        2 -> {
            val holder = argA as MediaGroupOverlay.MediaAdapter.MediaViewHolder
            val url = argB as String
            val adapter = argC as MediaGroupOverlay
            val bitmap = p1 as Bitmap?
            if (holder.mediaView.tag == url && bitmap != null) {
                adapter.updateAspectRatio(holder.mediaView, bitmap.width, bitmap.height)
                holder.mediaView.setImageBitmap(bitmap)
            }
            Unit
        }

        3 -> {
            val key = argB as String
            val fragment = argA as CalendarFragment
            val container = argC as LinearLayout
            val events = p1 as List<*>
            // Loads the students for key, then hands both lists to branch 4 through a new
            // NavigateAction, so showEvents receives the events and the students together.
            CalendarFragment.loadStudents(NavigateAction(fragment, container, events, 4), fragment, key)
            Unit
        }

        4 -> {
            CalendarFragment.showEvents(
                argA as CalendarFragment,
                argB as LinearLayout,
                argC as List<*>,
                p1 as List<*>
            )
            Unit
        }

        5 -> {
            val activity = argA as ChatReportsActivity
            val report = argB as ChatReportItem
            val durations = argC as List<*>
            val index = p1 as Int
            // p1 is the picked row index, and the entry at that index in durations is the mute
            // length. For example, index 2 of [1, 24, 168] mutes for 168.
            activity.applyAction(report, "mute", (durations[index] as Number).toInt())
            Unit
        }

        6 -> {
            // When range is present it marks existing text: an empty name deletes that span, and
            // any other name replaces it with \(name\).
            val range = argA as Pair<Int, Int>?
            val editable = argB as Editable
            val input = argC as EditText
            val name = p1 as String
            if (range != null) {
                if (name.length == 0) {
                    editable.delete(range.first, range.second)
                } else {
                    editable.replace(range.first, range.second, "\\(" + name + "\\)")
                }
            } else if (name.length > 0) {
                // With no range and a non-empty name, the text is inserted over the selection,
                // with negative selection ends clamped to 0. With no range and an empty name, the
                // branch only refocuses the input.
                var start = minOf(input.selectionStart, input.selectionEnd)
                if (start < 0) start = 0
                val end = maxOf(input.selectionStart, input.selectionEnd)
                val endPos = if (end >= 0) end else 0
                // keep the inserted formula apart from the preceding word
                val prefix = if (start > 0 && !editable[start - 1].isWhitespace()) " " else ""
                // Example: with "ab" and the cursor at 2, inserting x gives prefix " ", so
                // inserted is " \(x\) " with length 7 and the cursor moves to 9.
                val inserted = prefix + "\\(" + name + "\\)" + " "
                editable.replace(start, endPos, inserted)
                val cursor = inserted.length + start
                val length = editable.length
                // The cursor is clamped to the text length, so setSelection never gets a position
                // past the end.
                input.setSelection(if (cursor > length) length else cursor)
            }
            input.requestFocus()
            Unit
        }

        7 -> {
            val activity = argA as FocusSettingsActivity
            val options = argC as ArrayList<*>
            val key = argB as String
            val index = p1 as Int
            // Previews the option string at the picked index under key.
            activity.playPreview(options[index] as String, key)
            Unit
        }

        8 -> {
            val handler = argA as PromptHandler
            val target = argB as PromptTarget
            val callback = argC as PromptCallback
            val text = p1 as String
            handler.onTextEntered(target, text, callback)
            Unit
        }

        9 -> {
            val context = argA as Context
            val item = argB as MaterialData
            val callback = argC as PostData
            val calendar = p1 as Calendar
            // Sends the picked date for this material id as a "reschedule" request, formatted by
            // formatWireTime, and the reply goes to callback.
            ScheduleDateUtil.requestMaterialSchedule(
                context,
                item.id,
                "reschedule",
                ScheduleDateUtil.formatWireTime(calendar),
                callback
            )
            Unit
        }

        10 -> {
            val activity = argA as MessagesActivity
            val keys = argC as List<*>
            val key = argB as String
            val checked = p1 as BooleanArray
            // For each box, the flag is toggled only when its current state differs from the
            // wanted one, so unchanged boxes cause no call. The chat list is refreshed once, after
            // all rows.
            checked.forEachIndexed { index, wanted ->
                if (ChatActions.isFlagged(activity, keys[index] as String, key) != wanted) {
                    ChatActions.toggleFlag(activity, keys[index] as String, key)
                }
            }
            activity.refreshChatList()
            Unit
        }

        11 -> {
            MessagesActivity.onOptionChosen(
                argA as List<*>,
                argB as ArrayList<*>,
                argC as MessagesActivity,
                p1 as Int
            )
            Unit
        }

        12 -> {
            val dialog = argA as BottomSheetDialog
            val activity = argB as MessagesActivity
            val message = argC as ChatMessageData
            val text = p1 as String
            // The sheet is dismissed before the reaction is toggled.
            dialog.dismiss()
            activity.toggleReaction(message, text)
            Unit
        }

        13 -> {
            MessagesActivity.onTextSubmitted(
                argA as MessagesActivity,
                argB as PdfSticky,
                argC as ResultCallback,
                p1 as String
            )
            Unit
        }

        14 -> {
            val activity = argA as MessagesActivity
            val rows = argC as ArrayList<*>
            val key = argB as String
            val checked = p1 as BooleanArray
            checked.forEachIndexed { index, wanted ->
                val chatKey = ChatActions.keyFor(rows[index] as ChatEntity)
                if (ChatActions.isFlagged(activity, key, chatKey) != wanted) {
                    ChatActions.toggleFlag(activity, key, chatKey)
                }
            }
            activity.refreshChatList()
            Unit
        }

        15 -> {
            PdfViewerActivity.onAudioCommentOption(
                argA as PdfViewerActivity,
                argB as String,
                argC as PdfSticky,
                p1 as Int
            )
            Unit
        }

        16 -> {
            val preferences = argA as SharedPreferences
            val activity = argB as FragmentActivity
            val intent = argC as Intent?
            val account = p1 as SwitchRoleData

            // Two separate edits run here. The first clears TEACHER_MSG_PENDING and sets
            // FAB_JIGGLE_ONCE. The second makes the teacher account current, fills name, image and
            // gender from the stored TEACHER_ values when the account lacks them, and resets
            // PARENT_CHILDREN and its timestamp.
            preferences.edit().putBoolean("TEACHER_MSG_PENDING", false).putBoolean("FAB_JIGGLE_ONCE", true).apply()
            preferences.edit().putString("USER_ROLE", "teacher")
                .putInt("USER_ID", account.id).putInt("SESSION_USER_ID", account.id)
                .putString("USER_NAME", account.name ?: preferences.getString("TEACHER_NAME", ""))
                .putString("USER_IMAGE", account.image ?: preferences.getString("TEACHER_IMAGE", ""))
                .putString("USER_GENDER", account.gender ?: preferences.getString("TEACHER_GENDER", ""))
                .putString("PARENT_CHILDREN", "[]").putLong("ALT_PARENT_CHILDREN_AT", 0L).apply()
            // The chat cache is cleared before the activity restarts into TeacherHomeShellActivity
            // with the given intent.
            ChatCache.clearCache(activity)
            AccountSwitcher.restartActivity(activity, TeacherHomeShellActivity::class.java, intent)
            Unit
        }

        17 -> {
            val activity = argA as FragmentActivity
            val intent = argB as Intent
            val children = argC as List<*>
            val child = p1 as ChildInfo
            // A child id of -1 makes the switch use the id of children[0] and pass true to
            // SessionCallback. Any other id is used as it is, with false.
            if (child.id == -1) {
                val firstId = (children[0] as ChildInfo).id
                AccountSwitcher.switchWithToken(activity, "parent", firstId, { s: SwitchRoleData -> SessionCallback(activity, true, intent).invoke(s); Unit })
            } else {
                val gotId = child.id
                AccountSwitcher.switchWithToken(activity, "parent", gotId, { s: SwitchRoleData -> SessionCallback(activity, false, intent).invoke(s); Unit })
            }
            Unit
        }

        18 -> {
            // Fan-in counter shared by several callbacks: each call adds its count to total and
            // decrements remaining. The call that brings remaining to 0 calls onDone with the sum.
            // For example, remaining 3 with counts 2, 0 and 5 gives onDone 7 on the third call.
            // Any later call drops remaining below 0 and never calls onDone again.
            val total = argA as Ref.IntRef
            val remaining = argB as Ref.IntRef
            val onDone = argC as (Int) -> Any?
            total.element += p1 as Int
            if (--remaining.element == 0) onDone(total.element)
            Unit
        }

        19 -> {
            val total = argA as Ref.IntRef
            val remaining = argB as Ref.IntRef
            // Works like the counter in branch 18, but reports through CountListener.onCount.
            val onDone = argC as CountListener
            total.element += p1 as Int
            if (--remaining.element == 0) onDone.onCount(total.element)
            Unit
        }

        20 -> {
            val activity = argA as SupportAlertsActivity
            val alert = argC as SupervisionAlertRow
            val key = argB as String
            // Picked option 0 opens the student's account screen. Options 1 and 2 mark the alert
            // reviewed or dismissed, and any other index sets it back to new.
            when (p1 as Int) {
                0 -> activity.startActivity(
                    Intent(activity, SupportAccountActivity::class.java)
                        .putExtra("type", "student").putExtra("id", alert.studentId)
                )

                1 -> activity.fetchAlerts(alert.id, key, "reviewed")
                2 -> activity.fetchAlerts(alert.id, key, "dismissed")
                else -> activity.fetchAlerts(alert.id, key, "new")
            }
            Unit
        }

        21 -> {
            val options = argA as ArrayList<*>
            val activity = argB as SupportGroupMonitorActivity
            val message = argC as SupGroupMsg
            val index = p1 as Int
            // The action name is the first element of the Pair at the picked index. A "delete"
            // action runs the task only after confirmation through CallbackWrapper 27, while other
            // actions run at once.
            val action = (options[index] as Pair<*, *>).first as String
            val task = LambdaTask(action, message, activity)
            if (action == "delete") {
                UiDialogs.showConfirm(
                    activity,
                    "\u062d\u0630\u0641 \u0627\u0644\u0631\u0633\u0627\u0644\u0629 \u0644\u0644\u062c\u0645\u064a\u0639\u061f",
                    "\u062a\u064f\u0633\u062a\u0628\u062f\u0644 \u0628\u0640\u00ab\u062d\u064f\u0630\u0641\u062a\u00bb \u0639\u0646\u062f \u0643\u0644 \u0627\u0644\u0623\u0639\u0636\u0627\u0621\u060c \u0648\u064a\u064f\u0633\u062c\u064e\u0651\u0644 \u0627\u0644\u062d\u0630\u0641.",
                    "\u062d\u0630\u0641",
                    onYes = CallbackWrapper(27, task)
                )
            } else {
                task.invoke()
            }
            Unit
        }

        22 -> {
            var type = argB as String
            val activity = argA as SupportHomeActivity
            val label = argC as String
            val query = p1 as String
            // a parent search without any digit is run as a student search
            if (type == "parent" && query.none { it.isDigit() }) {
                type = "student"
            }
            // The search runs with the possibly changed type, and its result goes to
            // AccountPickerCallback along with label.
            ApiClient.getApiService().supAccounts(q = query, kind = type).enqueue(
                AccountPickerCallback(activity, label)
            )
            Unit
        }

        23 -> {
            val activity = argA as Activity
            val key = argB as String
            val rows = argC as List<*>
            val index = p1 as Int
            // Starts a simulation for the id of the picked SupAccountRow under key.
            val gotId = (rows[index] as SupAccountRow).id
            RolePicker.beginSupSimulation(gotId, 0, activity, key, false)
            Unit
        }

        24 -> {
            val fragment = argA as ParentHomeFragment
            val preferences = argB as SharedPreferences
            val msgBadge = argC as TextView
            val count = p1 as Int
            // Does nothing once the fragment is no longer added. Otherwise it stores whether
            // messages are pending, then either posts the badge animation through ViewAction 4 or
            // stops it when the count is 0 or less.
            if (fragment.isAdded) {
                preferences.edit().putBoolean("PARENT_MSG_PENDING", count > 0).apply()
                if (count > 0) {
                    msgBadge.post(ViewAction(msgBadge, 4))
                } else {
                    AttentionAnimator.stop(msgBadge)
                }
            }
            Unit
        }

        25 -> {
            // Passes the status value and the captured views to
            // VideoPlayerActivity.onStatusChanged.
            VideoPlayerActivity.onStatusChanged(
                argA as VideoPlayerActivity,
                argB as TextView,
                argC as LinearLayout,
                p1 as Int
            )
            Unit
        }

        else -> {
            // Reached for index 26 and any other index without a branch. It places the loaded
            // event list on the week row.
            WeekCalendarAdapter.placeEvents(
                argA as WeekCalendarAdapter.WeekViewHolder,
                argB as String,
                argC as WeekCalendarAdapter,
                p1 as List<*>
            )
            Unit
        }
    }
}
