/*
 * Handles two message callbacks, chosen by variant. Variant 0 takes a tag index. Any other variant
 * passes new text to MessagesActivity.applyMessageText. For variant 0, a server-backed message has
 * its tag label sent with the user's id, role and session key, and TagSavedCallback is handed the
 * action. Other messages run the action at once.
 */
package unnamed

import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.SavedMessageStore
import com.welvilin.resalaty.TagSavedCallback

class TagSavingLambda(
    val activity: MessagesActivity,
    val message: ChatMessageData,
    val variant: Int
) : Function1<Any, Any> {
    override fun invoke(args: Any): Any {
        when (variant) {
            0 -> {
                val i = args as Int
                // An out-of-range index gives a null tag, so an empty label is sent.
                val tag = SavedMessageStore.getTags().getOrNull(i)
                val tagLabel = tag?.first
                val tagId = message.id
                val action = MessagesActionCallable(activity, 12)
                // Saved tags use ids at or below -100000; the server id is the offset from there.
                if (tagId <= -SavedMessageStore.SERVER_BASE) {
                    val applicationContext = activity.applicationContext
                    val sessionKey = SavedMessageStore.buildSessionKey(applicationContext)
                    ApiClient.apiService.tagSaved(
                        userId = SavedMessageStore.getUserId(applicationContext),
                        role = SavedMessageStore.getUserRole(applicationContext),
                        id = -tagId - SavedMessageStore.SERVER_BASE,
                        tag = tagLabel ?: ""
                    ).enqueue(
                        TagSavedCallback(
                            tagId,
                            action,
                            applicationContext,
                            sessionKey
                        )
                    )
                } else
                    action.invoke()
            }
            else -> MessagesActivity.applyMessageText(activity, message, args as String)
        }
        return Unit
    }
}
