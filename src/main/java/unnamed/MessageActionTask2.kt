package unnamed

import android.view.View
import android.widget.LinearLayout
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.NotificationsActivity
import com.welvilin.resalaty.OutboxStore
import com.welvilin.resalaty.ReloadCallback
import com.welvilin.resalaty.SupportFamilyActivity
import com.welvilin.resalaty.TodoActivity
import com.welvilin.resalaty.UiDialogs
import com.welvilin.resalaty.VideoPlayerActivity

class MessageActionTask2(
    val target: Any?,
    val index: Int,
    val value: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Builds a kind 1 step with the list as its value; index is the position just before the entry
     * this step will send.
     */
    constructor(index: Int, activity: MessagesActivity, list: ArrayList<*>) : this(activity, index, list, 1)

    constructor(index: Int, activity: VideoPlayerActivity, label: String) : this(activity, index, label, 5)

    override fun invoke(): Any? {
        when (kind) {

            0 -> return MessagesActivity.runIndexedTextAction(target as MessagesActivity, value as String, index)

            1 -> {
                val list = value as ArrayList<*>
                val scope = target as MessagesActivity
                // With index 0 and three entries, this step sends entry 1 along with a step at
                // index 1, which sends entry 2; the step at index 2 stops because 3 is not below
                // the size.
                val i = index + 1
                // Sends the entries one after another; each step schedules the next.
                if (i < list.size) scope.sendOutboxEntry(list[i] as OutboxStore.OutboxEntry, MessageActionTask2(i, scope, list))
                return Unit
            }

            2 -> {
                val scope = target as NotificationsActivity
                val data = value as NotificationData
                // Clamping means an index of 10 on a four-item list inserts at 4, the end, and a
                // negative index inserts at 0.
                NotificationsActivity.notificationItems(scope).add(index.coerceIn(0, NotificationsActivity.notificationItems(scope).size), data)
                scope.refreshList()
                return Unit
            }

            3 -> {
                val state = target as FamilySessionState
                val activity = value as SupportFamilyActivity
                // Only index 1 sends code "1"; every other index sends "0".
                val call = ApiClient.getApiService().supFamilyReset(
                    id = state.id, newCode = if (index == 1) "1" else "0",
                )
                val onSuccess = { creds: SupFamilyCredsResponse -> activity.showCredentialsDialog(creds) }
                call.enqueue(ReloadCallback(activity, null, onSuccess))
                return Unit
            }

            4 -> {
                val activity = target as TodoActivity
                TodoActivity.handleTodoAt(index, value as TodoTask, activity)
                return Unit
            }

            else -> {
                val activity = target as VideoPlayerActivity
                val label = value as String
                val title = "فصل جديد عند ".plus(label)
                // The index travels in this DispatchCallback, which the save button hands to
                // LambdaTask with kind 24 together with the title field.
                val saver = DispatchCallback(activity, index)
                val layout = LinearLayout(activity)
                layout.orientation = LinearLayout.VERTICAL
                layout.layoutDirection = View.LAYOUT_DIRECTION_RTL
                val titleField = activity.makeEditText(80, 1, "عنوان الفصل — مثال: التجربة الثانية")
                layout.addView(titleField)
                UiDialogs.showCustomView(activity, layout, "حفظ", null, title, null,
                    { LambdaTask(titleField, activity, saver, 24).invoke(); Unit })
                return Unit
            }
        }
    }
}
