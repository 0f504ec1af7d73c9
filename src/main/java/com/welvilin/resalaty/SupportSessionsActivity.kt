/*
 * Lists support sessions and manages support settings on top of SupportListActivity. reload turns
 * on the swipe spinner and sends two independent requests, settings and sessions, each handed to
 * SupportSessionsCallback with its own selector. showSessionDialog lets the user rename a session
 * through an input dialog, and saveSupportSettings posts changed settings back.
 */
package com.welvilin.resalaty

import android.os.Bundle
import unnamed.ResponseHandler
import unnamed.SupSessionsResponse
import unnamed.SupportSessionsCallback
import unnamed.SupportSessionsCallback2

class SupportSessionsActivity : SupportListActivity() {
    override fun getScreenTitle() = "\u062c\u0644\u0633\u0627\u062a\u064a"

    override fun reload() {
        getSwipe().isRefreshing = true
        // Only the settings request gets a ResponseHandler; the two calls are not ordered relative
        // to each other.
        ApiClient.getApiService().supSettings().enqueue(ReloadCallback(this, ResponseHandler(5), SupportSessionsCallback(this, 0)))
        ApiClient.getApiService().supSessions().enqueue(ReloadCallback(this, null, SupportSessionsCallback(this, 1)))
    }

    fun showSessionDialog(session: SupSessionsResponse.Session) {
        // Fall back to the label when the session has no usable name
        var name = session.name ?: ""
        if (name.isBlank()) {
            name = session.label ?: ""
        }
        UiDialogs.showInputDialog(this, "\u0627\u0633\u0645 \u0627\u0644\u062c\u0644\u0633\u0629", name, "\u0647\u0627\u062a\u0641\u064a \u0627\u0644\u0634\u062e\u0635\u064a / \u0645\u0643\u062a\u0628 \u0627\u0644\u0627\u0633\u062a\u0642\u0628\u0627\u0644", null, null, 0, null, null, SupportSessionsCallback2(session, this)::invoke)
    }

    fun saveSupportSettings(recvAffairs: Boolean?, ringCalls: Boolean?) {
        // Each flag is tri-state: true sends "1", false "0", null "".
        ApiClient.getApiService().supSettings(save = "1", recvAffairs = recvAffairs?.let { if (it) "1" else "0" } ?: "", ringCalls = ringCalls?.let { if (it) "1" else "0" } ?: "").enqueue(ReloadCallback(this, null, SupportSessionsCallback(this, 4)))
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        reload()
    }
}
