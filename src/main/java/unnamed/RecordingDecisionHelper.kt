/*
 * Sends the user's keep-or-discard answer for a recording, using the id and role stored in
 * AppSession. It also formats a count of seconds as minutes and seconds.
 */
package unnamed

import android.content.Context
import com.welvilin.resalaty.ApiClient

object RecordingDecisionHelper {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    const val TTL_MS: Long = 86400000

    @JvmStatic
    fun requestRecordingDecision(
        context: Context,
        recordingId: Int,
        accept: Boolean,
        callback: RecordingDecisionCallback
    ) {
        val pref = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        val api = ApiClient.getApiService()
        val uid = pref.getInt("USER_ID", 0)
        val role = pref.getString("USER_ROLE", "student") ?: "student"
        // keep is sent as "1" for accept and "0" otherwise.
        val answer = if (accept) "1" else "0"
        val call = api.callRecDecide(userId = uid, role = role, callId = recordingId, keep = answer)
        call.enqueue(callback)
    }

    @JvmStatic
    fun formatDuration(seconds: Int): String {
        // For example, 125 gives "2:05". Minutes are not padded or capped, so 3725 gives "62:05".
        val m = seconds / 60
        val s = seconds % 60
        return m.toString() + ":" + String.format("%02d", s)
    }
}
