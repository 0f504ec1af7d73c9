/*
 * Acts as a one-argument callback for a support session, and the constructor's parameter order
 * fixes which body runs. The menu body receives the chosen index. The rename body receives the new
 * label as text and queues a rename request, handing the reply to the callback built by
 * SupportListActivity.createLoadTask.
 */
package unnamed

import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.SupportListActivity
import com.welvilin.resalaty.SupportSessionsActivity
import com.welvilin.resalaty.UiDialogs

/**
 * SupportSessionsActivity session callbacks. One class, two lambdas:
 *
 *   kind 0 – menu choice; 0 opens the session dialog, anything else asks
 *            to confirm ending the session.
 *   kind 1 – renames the session to the entered label.
 */
class SupportSessionsCallback2 : Function1<Any?, Any?> {
    val kind: Int

    val session: SupSessionsResponse.Session

    val activity: SupportSessionsActivity

    constructor(supSession: SupSessionsResponse.Session, activity: SupportSessionsActivity) {
        kind = 1
        this.session = supSession
        this.activity = activity
    }

    constructor(activity: SupportSessionsActivity, supSession: SupSessionsResponse.Session) {
        kind = 0
        this.activity = activity
        this.session = supSession
    }

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                // Any non-zero index, not only 1, leads to the end-session confirmation, whose yes
                // action is a SessionActionHandler for this session.
                if ((obj as Int) == 0) activity.showSessionDialog(session)
                else UiDialogs.showConfirm(
                    activity, "إنهاء «" + session.label + "»؟",
                    "تنتهي فوراً ويعود الجهاز إلى الدخول بموافقة الموقع.",
                    "إنهاء", null,
                    onYes = SessionActionHandler(session, activity, 1)
                )
            }

            else -> {
                ApiClient.apiService.supSessionRename(
                    sessionId = session.id,
                    name = obj as String
                ).enqueue(SupportListActivity.createLoadTask(activity))
            }
        }
        // Unit is returned whichever body runs.
        return Unit
    }
}
