/*
 * Runs one of five actions of the personal contacts screen, chosen by case number: a name dialog,
 * a reload, a new code request, a code input dialog, or opening the group screen. Every case
 * returns Unit.
 */
package unnamed

import com.welvilin.resalaty.PersonalContactsActivity

class PersonalContactsTask(val activity: PersonalContactsActivity, val caseIndex: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> com.welvilin.resalaty.PersonalContactsActivity.showNameDialog(activity)
            1 -> {
                activity.reload()
            }

            2 -> {
                val call =
                    com.welvilin.resalaty.ApiClient.getApiService().pcOtpNew()

                // The request is asynchronous; its response goes to a contacts callback built with
                // case 5.
                call.enqueue(
                    com.welvilin.resalaty.ReloadCallback(
                        activity,
                        null,
                        PersonalContactsCallback(activity, 5)
                    )
                )
            }

            3 -> {
                val owner = activity
                // The input dialog's result is handled by a contacts callback built with case 1.
                com.welvilin.resalaty.UiDialogs.showInputDialog(
                    owner,
                    "أدخل رمزاً",
                    null as String?,
                    "٦ أرقام",
                    "بحث",
                    "اكتب الرمز الذي أعطاك إيّاه — يُرسل طلب إضافة، وتُضافان معاً حين يوافق",
                    2,
                    null,
                    null,
                    PersonalContactsCallback(owner, 1))
            }

            else -> {
                // Any number other than 0 to 3, including negatives, opens the group screen.
                activity.startActivity(
                    android.content.Intent(
                        activity,
                        com.welvilin.resalaty.PersonalGroupActivity::class.java
                    )
                )
            }
        }
        return kotlin.Unit
    }
}
