/*
 * Performs one action on one entry of the support sessions screen, selected by kind. Kind 1 ends
 * the session through the API and hands ResultDispatcher a kind 2 handler for the same session.
 * That handler either signs this device out or reloads the list. Kind 0 starts a call screen, kind
 * 3 opens the session dialog, and any other kind shows an action sheet whose choice
 * SupportSessionsCallback2 handles.
 */
package unnamed

import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.CallActivity
import com.welvilin.resalaty.MainActivity
import com.welvilin.resalaty.PillStyles
import com.welvilin.resalaty.ReloadCallback
import com.welvilin.resalaty.ResourceIds
import com.welvilin.resalaty.SupportSessionsActivity
import com.welvilin.resalaty.UiDialogs

class SessionActionHandler(
    val session: SupSessionsResponse.Session,
    val activity: SupportSessionsActivity,
    val kind: Int
) : Function0<Unit> {

    /**
     * This secondary constructor only swaps the order of the first two arguments.
     */
    constructor(activity: SupportSessionsActivity, session: SupSessionsResponse.Session, kind: Int) : this(session, activity, kind)

    override fun invoke() {
        when (kind) {
            0 -> {
                val ld1 = PillStyles.INSTANCE
                val s = session.getName()
                // A session without a name gets a fallback label for the call screen.
                val s1 = s ?: "جلستك الأخرى"
                val c1 = session.getId()
                val intent = CallActivity.buildIntent(
                    c1,
                    activity,
                    s1,
                    "supdev",
                    ""
                )
                activity.startActivity(intent)
                return
            }

            1 -> {
                ApiClient.getApiService()
                    .supSessionEnd(sessionId = session.getId())
                    .enqueue(
                        ReloadCallback(
                            activity,
                            null,
                            ResultDispatcher(
                                activity,
                                16,
                                SessionActionHandler(session, activity, 2)
                            )
                        )
                    )
                return
            }

            2 -> {
                // Ending the session of this device signs it out. It logs out locally, starts the
                // signed-out main screen, and then finishAffinity closes this screen and those
                // below it in the task, so back cannot return to them. Ending any other session
                // only reloads the list.
                if (session.isThisDevice()) {
                    SessionHandler.logout(activity)
                    activity.startActivity(
                        MainActivity.createSignedOutIntent(activity)
                    )
                    activity.finishAffinity()
                } else {
                    activity.reload()
                }
                return
            }

            3 -> {
                activity.showSessionDialog(session)
                return
            }

            else -> {
                val s = session.getName()
                val icActEdit = ResourceIds.DrawableRes.ic_act_edit
                val a2 = UiDialogs.MenuItem(icActEdit, "تسمية", null, false)

                // The label of the end item differs for this device's own session, because ending
                // that session logs out.
                val s1 = if (session.isThisDevice()) {
                    "إنهاء هذه الجلسة (خروج)"
                } else {
                    "إنهاء الجلسة الآن"
                }

                val icNavLogout = ResourceIds.DrawableRes.ic_nav_logout
                val menu = listOf(
                    a2,
                    UiDialogs.MenuItem(icNavLogout, s1, null, true)
                )
                val uh = SupportSessionsCallback2(activity, session)
                // The sheet title is the session name, which may be null.
                UiDialogs.showActionSheet(activity, s, menu, null, uh::invoke)
                return
            }
        }
    }
}
