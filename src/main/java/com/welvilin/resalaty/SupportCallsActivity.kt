package com.welvilin.resalaty

import android.os.Bundle
import unnamed.ActionHandler2
import unnamed.CallEntry

class SupportCallsActivity : SupportListActivity() {
    override fun getScreenTitle() = "سجلّ المكالمات"
    override fun reload() {
        swipe.isRefreshing = true
        // The live calls, each with its hang-up button, then the recent ones (ActionHandler2 kind 3).
        ApiClient.build().supCalls().enqueue(ReloadCallback(this, null, ActionHandler2(3, this)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState); reload()
    }

    companion object {
        /** طرفا المكالمة في سطر واحد. */
        fun formatCallLine(call: CallEntry): String {
            // A null side becomes an empty string, so the arrow is always shown even when one or
            // both parties are missing.
            return (call.title ?: "") + " ⇄ " + (call.subtitle ?: "")
        }

        /** المدّة بالثواني بصيغة m:ss. */
        fun formatDuration(secs: Int): String {
            // Seconds are padded to two digits and minutes are not capped. For example, 125 gives
            // "2:05" and 3725 gives "62:05".
            return "${secs / 60}:" + (secs % 60).toString().padStart(2, '0')
        }
    }
}
