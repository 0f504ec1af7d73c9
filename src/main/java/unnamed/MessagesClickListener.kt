/*
 * Handles a click on a chat message when the view's context is a MessagesActivity. Kind 0 asks the
 * API for the voters of the message's quiz, and any other kind asks for the status of its
 * checklist. The role and user id come from the activity's conversation kind and id, and the
 * response goes asynchronously to a callback holding the activity and the quiz or checklist. Any
 * other context, or a message without the matching quiz or checklist, makes the click do nothing.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MembersLoadCallback
import com.welvilin.resalaty.MessageAdapter
import com.welvilin.resalaty.MessagesActivity
import com.welvilin.resalaty.MessagesResponseCallback
import unnamed.ChatMessageData

class MessagesClickListener(val context: Context, val message: ChatMessageData, val kind:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        val adapterCompanion = MessageAdapter.Companion
        when(kind){
            0->{
                if (context is MessagesActivity) {
                    val ct = context
                    val rv = message.getQuiz()
                    if (rv != null) {
                        ApiClient.getApiService()
                            .quizVoters(role = ct.getConversationKind(), userId = ct.getConversationId(), quizId = rv.getId()).enqueue(
                                MessagesResponseCallback(ct, rv)
                            )
                    }
                }
            }
            else->{
                if (context is MessagesActivity) {
                    val ct = context
                    val rv = message.getChecklist()
                    if (rv != null) {
                        ApiClient.getApiService().checklistStatus(role = ct.getConversationKind(), userId = ct.getConversationId(), listId = rv.getId()).enqueue(
                        MembersLoadCallback(ct, rv)
                        )
                    }
                }
            }
        }
    }
}
