package unnamed

import com.welvilin.resalaty.ActionSheet
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.CallActivity
import com.welvilin.resalaty.ContactCallbacks
import com.welvilin.resalaty.PersonalContactsActivity
import com.welvilin.resalaty.R

/**
 * Code 0 opens the options sheet, code 1 requests removal, and any other code starts a call.
 */
class PersonalContactsTask2 : NoArgFunction {

    val contact: PersonalContact
    val activity: PersonalContactsActivity

    // --- أكواد الإجراءات ---
    val code: Int

    /**
     * This constructor always builds the removal action.
     */
    constructor(contact: PersonalContact, activity: PersonalContactsActivity){
        this.code = 1
        this.contact = contact
        this.activity = activity
    }

    constructor(activity: PersonalContactsActivity, u: PersonalContact,i: Int) {
        this.code = i
        this.activity = activity
        contact = u
    }

    override fun invoke(): Any {
        val a = Unit

        when (code) {
            0->{// قائمة خيارات جهة الاتصال
                ActionSheet.show(
                    activity, contact.name(),
                    listOf(
                        ActionSheet.Item(
                            R.drawable.ic_nav_messages,
                            12, "رسالة", null, false
                        ),
                        ActionSheet.Item(
                            R.drawable.ic_msg_trash,
                            8, "إزالة من الطرفين", null, true
                        )
                    ),
                    SheetCallback(activity, 29, contact)
                )
            }
            1->{// طلب إزالته من الجانبين
                val service = ApiClient.service()
                service.pcContactRemove(
                    peer = contact.peerId() ?: ""
                ).enqueue(ContactCallbacks.forActivity(activity))
            }
            else -> {
                // A missing name becomes empty and a missing relation defaults to "family".
                activity.startActivity(
                    CallActivity.createIntent(
                        contact.contactId(),
                        activity,
                        contact.name() ?: "",
                        contact.relation() ?: "family",
                        ""
                    )
                )
            }
        }
        // Every action returns Unit, so callers get no result from the request or activity launch.
        return a
    }
}
