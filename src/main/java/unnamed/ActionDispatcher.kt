/*
 * Turns a (target, what, arg0) triple into a zero-argument function. invoke picks a branch by the
 * integer what, casts target and arg0 to the types that branch expects, and runs one UI step such
 * as dismissing a sheet, starting an activity, toggling a view or building a section of views.
 * Nothing is stored beyond the three constructor values, so the pairing of what with the runtime
 * types of target and arg0 is the whole contract. A mismatch throws ClassCastException only when
 * invoke runs, not at construction. Every branch returns Unit except branch 0, which returns the
 * callee's result, and branch 24, which returns a filtered list.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.ApiService
import com.welvilin.resalaty.AppToast
import com.welvilin.resalaty.BaseActivity
import com.welvilin.resalaty.CallActivity
import com.welvilin.resalaty.CallHistoryActivity
import com.welvilin.resalaty.ContactProfileActivity
import com.welvilin.resalaty.E2eChatActivity
import com.welvilin.resalaty.ExamLayoutHelper
import com.welvilin.resalaty.ExamResultsCallback
import com.welvilin.resalaty.ExamsFragment
import com.welvilin.resalaty.FamilyAttendanceActivity
import com.welvilin.resalaty.LiveRoomActivity
import com.welvilin.resalaty.SessionFocus
import com.welvilin.resalaty.LocationPermissions
import com.welvilin.resalaty.MainActivity
import com.welvilin.resalaty.MaterialHelper
import com.welvilin.resalaty.MaterialsActivity
import com.welvilin.resalaty.MaterialsFragment
import com.welvilin.resalaty.MediaPickerSheet
import com.welvilin.resalaty.MessageAdapter
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NotificationCanceler
import com.welvilin.resalaty.NotificationFilter
import com.welvilin.resalaty.NotificationsActivity
import com.welvilin.resalaty.OfficeViewerActivity
import com.welvilin.resalaty.OnlineLecturesActivity
import com.welvilin.resalaty.R
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.SubjectAdapter
import com.welvilin.resalaty.ThemeUtils
import java.io.File
import kotlin.jvm.internal.Ref

/** Runs one of several captured UI actions, selected by [what]. */
class ActionDispatcher(
    val target: Any?,
    val what: Int,
    val arg0: Any?,
) : Function0<Any?> {
    /**
     * Any what outside 0 to 28, including negatives, falls to the else branch, which casts arg0 to
     * OnlineLecturesActivity. A new action therefore needs its own numbered branch, or it is
     * routed there and fails on the cast.
     */
    override fun invoke(): Any? {
        return when (what) {
            // Returns whatever toggleSelection returns, so callers of this action get that value
            // instead of Unit.
            0 -> (target as MessageAdapter).toggleSelection(arg0 as ChatMessageData)

            1 ->
                {
                    // The label and the sheet go to a static helper, and its result is dropped.
                    MediaPickerSheet.refreshCount(target as TextView, arg0 as MediaPickerSheet)
                    Unit
                }

            2 ->
                {
                    val d: Dialog = target as Dialog
                    val u: BaseActivity = arg0 as BaseActivity
                    // The dialog is dismissed first, and then the attendance screen is opened
                    // through the activity's openScreen rather than through startActivity.
                    d.dismiss()
                    u.openScreen(Intent(u, FamilyAttendanceActivity::class.java))
                    Unit
                }

            // arg0 is the message text handed to declineWithMessage, with the second argument
            // fixed to true.
            3 ->
                {
                    (target as CallActivity).declineWithMessage(arg0 as String, true)
                    Unit
                }

            4 ->
                {
                    val d: BottomSheetDialog = target as BottomSheetDialog
                    val u: CallActivity = arg0 as CallActivity
                    // The sheet is dismissed before updateControls runs, so the refresh happens
                    // after the sheet is gone.
                    d.dismiss()
                    u.updateControls()
                    Unit
                }

            5 ->
                {
                    val context: Context = target as CallHistoryActivity
                    val m: CallHistoryItem = arg0 as CallHistoryItem
                    // A null peerName is sent as an empty string, and the last argument is always
                    // an empty string from this branch.
                    context.startActivity(CallActivity.buildIntent(m.peerId, context, m.peerName ?: "", m.peerType, ""))
                    Unit
                }

            // Branches 6 and 7 share a shape: close a sheet, then run the caller's callback.
            // Branch 6 reaches the dialog through a SheetHolder, and 7 takes the BottomSheetDialog
            // directly. In both, the callback runs only after dismissal.
            6 ->
                {
                    (target as UiDialogs.SheetHolder).dialog.dismiss()
                    (arg0 as Function0<*>).invoke()
                    Unit
                }

            7 ->
                {
                    (target as BottomSheetDialog).dismiss()
                    (arg0 as Function0<*>).invoke()
                    Unit
                }

            8 ->
                {
                    ContactProfileActivity.onChatBgPicked(target as ContactProfileActivity, arg0 as SharedPreferences)
                    Unit
                }

            9 ->
                {
                    val marked: List<*> = target as List<*>
                    val u: Activity = arg0 as ContactProfileActivity
                    // An empty list only shows a toast and keeps the screen open. Otherwise the
                    // activity finishes with RESULT_OK and SHOW_MARKED set to true, for the
                    // calling screen to read.
                    if (marked.isEmpty()) {
                        AppToast.makeText(u, "لا رسائل مثبتة خاصة — اضغط مطوّلاً على رسالة ثم «تثبيت خاص»", Toast.LENGTH_SHORT).show()
                    } else {
                        u.setResult(Activity.RESULT_OK, Intent().putExtra("SHOW_MARKED", true))
                        u.finish()
                    }
                    Unit
                }

            10 ->
                {
                    // The callback is passed on without being invoked, so whether it runs is left
                    // to runIfVerified.
                    E2eChatActivity.runIfVerified(target as E2eChatActivity, arg0 as Function0<*>)
                    Unit
                }

            11 ->
                {
                    (target as PomodoroCallback).invoke(arg0 as BooleanArray)
                    Unit
                }

            12 ->
                {
                    (target as FocusSettingsCallback).invoke((arg0 as Ref.IntRef).element)
                    Unit
                }

            13 ->
                {
                    val fragment = target as ExamsFragment
                    val container: ViewGroup = arg0 as LinearLayout
                    // A fragment that is not added is skipped with no work, because
                    // requireActivity throws when the fragment has no activity.
                    if (fragment.isAdded) {
                        val activity = fragment.requireActivity()
                        // The container is cleared first, so running this action again rebuilds
                        // the section instead of adding a second header and list.
                        container.removeAllViews()
                        // Header: titles on the start side, history button on the end side.
                        val header = LinearLayout(activity)
                        header.orientation = LinearLayout.HORIZONTAL
                        header.gravity = Gravity.CENTER_VERTICAL
                        header.setPadding(
                            ExamLayoutHelper.dp(4, activity), ExamLayoutHelper.dp(4, activity),
                            ExamLayoutHelper.dp(4, activity), ExamLayoutHelper.dp(4, activity),
                        )
                        val titles = LinearLayout(activity)
                        titles.orientation = LinearLayout.VERTICAL
                        val overline = TextView(activity)
                        overline.text = "EDUNOVA · EXAMS"
                        overline.letterSpacing = 0.15f
                        overline.textSize = 10.0f
                        overline.setTypeface(overline.typeface, Typeface.BOLD)
                        overline.setTextColor(activity.getColor(R.color.exh_overline))
                        titles.addView(
                            overline,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT),
                        )
                        val title = TextView(activity)
                        title.text = "اختبارات الأبناء اليوم"
                        title.textSize = 18.0f
                        title.setTypeface(title.typeface, Typeface.BOLD)
                        title.setTextColor(activity.getColor(R.color.ink))
                        titles.addView(title)
                        val summary = TextView(activity)
                        summary.textSize = 11.0f
                        summary.setTypeface(summary.typeface, Typeface.BOLD)
                        summary.setTextColor(activity.getColor(R.color.ink_muted))
                        // The summary starts hidden. It and the history button are reachable later
                        // only through the references handed to ExamResultsCallback.
                        summary.visibility = View.GONE
                        titles.addView(summary)
                        // A zero width with weight 1 lets the titles column take all the width the
                        // history button leaves.
                        header.addView(titles, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f))
                        val historyButton = TextView(activity)
                        historyButton.text = "السجل"
                        historyButton.textSize = 12.0f
                        historyButton.gravity = Gravity.CENTER
                        historyButton.setTypeface(historyButton.typeface, Typeface.BOLD)
                        historyButton.setTextColor(ThemeUtils.getThemeColor(0, activity))
                        historyButton.setPadding(ExamLayoutHelper.dp(4, activity), 0, ExamLayoutHelper.dp(4, activity), 0)
                        // mutate() gives this drawable its own state, so the tint does not spread
                        // to other users of the same resource. If the resource is missing, the
                        // null-safe calls just leave the button without an icon.
                        val chevron = activity.getDrawable(R.drawable.ic_exh_chev_left)?.mutate()
                        chevron?.setTint(ThemeUtils.getThemeColor(0, activity))
                        chevron?.setBounds(0, 0, ExamLayoutHelper.dp(14, activity), ExamLayoutHelper.dp(14, activity))
                        // Relative placement puts the chevron on the end side, which follows the
                        // layout direction.
                        historyButton.setCompoundDrawablesRelative(null, null, chevron, null)
                        historyButton.compoundDrawablePadding = ExamLayoutHelper.dp(3, activity)
                        historyButton.visibility = View.GONE
                        header.addView(
                            historyButton,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ExamLayoutHelper.dp(44, activity)),
                        )
                        container.addView(header)
                        val list = LinearLayout(activity)
                        list.orientation = LinearLayout.VERTICAL
                        container.addView(list)
                        // The placeholder row stays in the list until something replaces it. It is
                        // passed to the callback together with the list.
                        val loading = TextView(activity)
                        loading.text = "…"
                        loading.textSize = 13.0f
                        loading.gravity = Gravity.CENTER
                        loading.setTextColor(activity.getColor(R.color.ink_muted))
                        loading.setPadding(0, ExamLayoutHelper.dp(18, activity), 0, ExamLayoutHelper.dp(18, activity))
                        list.addView(loading)
                        val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                        val service: ApiService = ApiClient.service()
                        // A missing device id or phone number is sent as an empty string, never as
                        // null.
                        val deviceId = prefs.getString("DEVICE_ID", "") ?: ""
                        // The callback receives the activity and every view it may fill: the
                        // loading row, the list, the summary and the history button.
                        service.teamQuizzes(deviceId = deviceId, parentPhone = prefs.getString("USER_PHONE", "") ?: "")
                            .enqueue(ExamResultsCallback(activity, loading, list, summary, historyButton))
                    }
                    Unit
                }

            14 ->
                {
                    val activity = target as LiveRoomActivity
                    val view: View = arg0 as TextView
                    // Lecture focus is exited first, and then the tapped label is hidden.
                    SessionFocus.exitLectureFocus(activity, true)
                    view.visibility = View.GONE
                    Unit
                }

            15 ->
                {
                    val activity = arg0 as LiveRoomActivity
                    (target as UiDialogs.SheetHolder).dialog.dismiss()
                    // Opens the staff chat in MessagesActivity with fixed extras. It then finishes
                    // the live room, so going back does not return to it.
                    activity.startActivity(
                        Intent(activity, MessagesActivity::class.java).putExtra("OPEN_CHAT_ID", 2)
                            .putExtra("OPEN_CHAT_TYPE", "staff")
                            .putExtra("OPEN_CHAT_NAME", "شؤون الطلاب"),
                    )
                    activity.finish()
                    Unit
                }

            16 ->
                {
                    // The activity and the ResultDispatcher are passed straight through, and the
                    // permission flow lives entirely in ensureFineLocation.
                    LocationPermissions.ensureFineLocation(target as Activity, arg0 as ResultDispatcher)
                    Unit
                }

            17 ->
                {
                    MainActivity.onCheckBoxClicked(target as MaterialCheckBox, arg0 as MainActivity)
                    Unit
                }

            18 ->
                {
                    val panel: View = target as LinearLayout
                    val label = arg0 as Ref.ObjectRef<Any?>
                    // Any state other than VISIBLE, including INVISIBLE, counts as hidden and
                    // becomes VISIBLE. A visible panel becomes GONE. The label is read from the
                    // ObjectRef at click time and is skipped while it is still null.
                    val show = panel.visibility != View.VISIBLE
                    panel.visibility = if (show) View.VISIBLE else View.GONE
                    (label.element as TextView?)?.text = if (show) "إخفاء" else "إظهار"
                    Unit
                }

            19 ->
                {
                    MaterialHelper.openSubject(target as MaterialsActivity, arg0 as SubjectData)
                    Unit
                }

            20 ->
                {
                    // The helper takes the material first and the adapter second, the reverse of
                    // the target and arg0 order.
                    SubjectAdapter.deleteOfflineRecording(arg0 as MaterialData, target as SubjectAdapter)
                    Unit
                }

            21 ->
                {
                    val fragment = target as MaterialsFragment
                    val context: Context = fragment.requireContext()
                    // Unlike branch 19, the context is taken from the fragment when the action
                    // fires, and requireContext throws if the fragment has been detached.
                    MaterialHelper.openSubject(context, arg0 as SubjectData)
                    Unit
                }

            22 ->
                {
                    MaterialsFragment.handleViewClick(target as MaterialsFragment, arg0 as View)
                    Unit
                }

            // Writes the string into the shared ObjectRef, so any code holding the same ref sees
            // it. It returns Unit, not the old value.
            23 ->
                {
                    (target as Ref.ObjectRef<Any?>).element = arg0 as String
                    Unit
                }

            24 ->
                {
                    val activity = target as MessagesActivity
                    val keys = arg0 as Set<String>
                    // Returns a new list of pending entries whose conversationKey is in keys and
                    // that carry message data. For example, keys {a} with entries (a, msg), (a,
                    // null) and (b, msg) yields only (a, msg). The filter leaves the queue itself
                    // as it was.
                    MessagesActivity.getPendingQueue(activity).filter { it.conversationKey in keys && it.messageData != null }
                }

            25 ->
                {
                    val flag = target as Ref.BooleanRef
                    val render = arg0 as Ref.ObjectRef<Any?>
                    // The flag is flipped before render runs, so the render reads the new value.
                    // The render function is looked up through the ref at call time.
                    flag.element = !flag.element
                    (render.element as Function0<Any?>).invoke()
                    Unit
                }

            26 ->
                {
                    val activity = arg0 as MessagesActivity
                    (target as Function0<Any?>?)?.invoke()
                    activity.runOnUiThread(MessagesRunnable(activity, 2))
                    Unit
                }

            27 ->
                {
                    val activity = target as NotificationsActivity
                    val notification = arg0 as NotificationData
                    // Cancels the shown notification and then marks it read. Both calls take a
                    // one-element collection holding the notification id.
                    NotificationCanceler.cancel(activity, listOf(notification.id))
                    NotificationFilter.markRead(activity, setOf(notification.id))
                    Unit
                }

            28 ->
                {
                    (target as OfficeViewerActivity).openFile(arg0 as File)
                    Unit
                }

            else ->
                {
                    // Builds the same staff-chat intent as branch 15, but this branch is reached
                    // for every unmatched what and does not finish the activity.
                    val context: Context = arg0 as OnlineLecturesActivity
                    (target as UiDialogs.SheetHolder).dialog.dismiss()
                    context.startActivity(
                        Intent(context, MessagesActivity::class.java).putExtra("OPEN_CHAT_ID", 2)
                            .putExtra("OPEN_CHAT_TYPE", "staff")
                            .putExtra("OPEN_CHAT_NAME", "شؤون الطلاب"),
                    )
                    Unit
                }
        }
    }
}
