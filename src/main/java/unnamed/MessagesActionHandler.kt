/*
 * Turns each one-argument callback from the messages screen into an action picked by kind, mostly
 * by forwarding the argument to a MessagesActivity method and returning Unit. Some kinds start
 * network requests or activities for results. One kind stores which family sections are open in
 * the AppSession preferences.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MediaPickerActivity
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.ProgressStatementActivity

/**
 * Kind selects the action and the argument is cast per kind, so a wrong type throws
 * ClassCastException. Only kinds 14 (a Boolean) and 27 (the message's text) return a result; all others return Unit.
 */
class MessagesActionHandler(
    val activity: MessagesActivity,
    val kind: Int,
) : (Any?) -> Any? {
    override operator fun invoke(a: Any?): Any? {
        when (kind) {
            0 -> {
                val message = a as ChatMessage
                // Ids of 0 or below start no reactions request.
                if (message.id > 0) {
                    ApiClient.getApiService().getMessageReactions(messageId = message.id)
                        .enqueue(ReactionsCallback(activity, message))
                }
            }
            1 -> activity.onItemIndexSelected(a as Int)
            2 -> activity.selectEntity(a as ChatEntity)
            3 -> MessagesActivity.highlightMessage(activity, a as ChatMessageData)
            4 -> activity.scrollToMessage((a as ChatMessageData).id)
            5 -> MessagesActivity.onLinkClicked(activity, a as String)
            6 -> activity.queueAttachment(a as String)
            7 -> activity.queueMediaAttachment(a as String)
            // Elements are queued in list order, so a non-String element throws only after the
            // earlier ones were queued.
            8 -> for (s in a as List<*>) activity.queueAttachment(s as String)
            9 -> for (s in a as List<*>) activity.queueMediaAttachment(s as String)
            10 -> activity.onItemsPicked(a as List<*>)
            11 -> activity.setOverlayProgress(a as Float)
            // Unlike most kinds, this returns what bindRecyclerView returns.
            12 -> return MessagesActivity.bindRecyclerView(activity, a as RecyclerView)
            13 -> MessagesActivity.onQueryChanged(activity, a as String)
            14 -> return MessagesActivity.handleTextInput(activity, a as String)
            15 -> activity.queueAttachment(a as String)
            16 -> activity.queueMediaAttachment(a as String)
            17 -> activity.applyFormatting(a as String)
            18 -> activity.setSelectionMode(a as Boolean)
            19 -> activity.showMessageMenu(a as ChatMessageData, null)
            20 -> {
                val list = a as List<*>
                // The list is not handled here; it goes to a kind 27 TaskRunnable posted to the UI
                // thread.
                activity.runOnUiThread(TaskRunnable(list, 27, activity))
            }
            21 -> activity.selectEntity(a as ChatEntity)
            22 -> MessagesActivity.onMentionClicked(activity, a as String)
            23 -> {
                // Toggles whether this family section is expanded.
                val familyId = a as Int
                val prefs = activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
                val empty = emptySet<String>()
                val stored = prefs.getStringSet("CHAT_FAM_OPEN", empty) ?: empty
                // The copy is needed because the set returned by getStringSet must not be
                // modified. With {"3"} stored, id 3 empties the set and id 5 gives {"3", "5"} in
                // insertion order.
                val open = LinkedHashSet(stored)
                if (!open.remove(familyId.toString())) {
                    open.add(familyId.toString())
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so a refresh that reads them sees the new set.
                prefs.edit().putStringSet("CHAT_FAM_OPEN", open).apply()
                activity.refreshFamilySections()
            }
            24 -> {
                // 0: media picker, 1: PDF or audio file.
                val choice = a as Int
                // Choices other than 0 and 1 start nothing.
                if (choice != 0) {
                    if (choice == 1) {
                        val intent = Intent("android.intent.action.GET_CONTENT")
                        intent.type = "*/*"
                        intent.putExtra("android.intent.extra.MIME_TYPES", arrayOf("application/pdf", "audio/*"))
                        activity.startActivityForResult(intent, MessagesActivity.REQ_PICKER_FILE)
                    }
                } else {
                    activity.startActivityForResult(Intent(activity, MediaPickerActivity::class.java), MessagesActivity.REQ_MEDIA_PICKER)
                }
            }
            25 -> MessagesActivity.onPrimaryChoice(activity, a as Int)
            26 -> MessagesActivity.onSecondaryChoice(activity, a as Int)
            // A null body becomes an empty string, so this kind never returns null.
            27 -> return (a as ChatMessageData).body ?: ""
            else -> {
                // Any kind outside 0 to 27 lands here and opens the progress statement for this
                // row with CUMULATIVE set to false.
                val item = a as PsRow
                activity.startActivity(Intent(activity, ProgressStatementActivity::class.java).putExtra("ITEM_ID", item.id)
                    .putExtra("CUMULATIVE", false))
            }
        }
        return Unit
    }
}
