/*
 * Runs one of three actions for a contact, chosen by an integer code fixed when the object is
 * built: code 0 shows an action sheet, code 1 sends a removal request keyed by the contact's
 * phone, and any other code opens the call screen. The sheet's second item builds a new instance
 * with the two-argument constructor, which selects code 1, and invokes it at once, so the menu
 * leads into the removal path. Every branch returns Unit, and the invoke result carries no
 * outcome.
 */
package unnamed

import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.CallActivity
import com.welvilin.resalaty.PersonalContactsActivity
import com.welvilin.resalaty.R
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.UiDialogs

class PersonalContactsTask2 : Function0<Any?> {

    val contact: ContactItem
    val activity: PersonalContactsActivity

    // --- أكواد الإجراءات ---
    val code: Int

    /**
     * The two-argument constructor always selects code 1, the removal request, with no menu in
     * between.
     */
    constructor(contact: ContactItem, activity: PersonalContactsActivity){
        this.code = 1
        this.contact = contact
        this.activity = activity
    }

    /**
     * Lets the caller pick any code: 0 for the menu, 1 for removal, anything else for a call.
     */
    constructor(activity: PersonalContactsActivity, u: ContactItem,i: Int) {
        this.code = i
        this.activity = activity
        contact = u
    }

    override fun invoke(): Any {
        val a = Unit

        when (code) {
            0->{// قائمة خيارات جهة الاتصال
                UiDialogs.showActionSheet(
                    activity, contact.name,
                    listOf(
                        UiDialogs.MenuItem(
                            R.drawable.ic_nav_messages,
                            "رسالة", null, false
                        ),
                        UiDialogs.MenuItem(
                            R.drawable.ic_msg_trash,
                            "إزالة من الطرفين", null, true
                        )
                    ),
                    null
                ) { which ->
                    // 0 opens the conversation with the contact, 1 removes it on both sides.
                    if (which == 0) activity.startActivity(
                        android.content.Intent().setClassName(activity, "com.welvilin.resalaty.PersonalChatActivity")
                            .putExtra("thread", contact.threadId).putExtra("name", contact.name ?: "")
                    ) else PersonalContactsTask2(contact, activity).invoke()
                }
            }
            1->{// طلب إزالته من الجانبين
                val service = ApiClient.getApiService()
                // The refresh indicator is turned on before the request is queued. The response,
                // success or failure, goes to the callback built by
                // SupportListActivity.createLoadTask.
                activity.swipe.isRefreshing = true
                // The contact is keyed by its number, as the contacts screen sends it.
                service.pcContactRemove(
                    key = contact.phone ?: ""
                ).enqueue(SupportListActivity.createLoadTask(activity))
            }
            else -> {
                // A thread id that is null or not numeric becomes 0; for example "abc" gives 0,
                // while "42" gives 42. A missing name becomes an empty string.
                activity.startActivity(
                    CallActivity.buildIntent(
                        // Guess: the contact's numeric peer id is its thread id.
                        contact.threadId?.toIntOrNull() ?: 0,
                        activity,
                        contact.name ?: "",
                        "family",
                        ""
                    )
                )
            }
        }
        return a
    }
}
