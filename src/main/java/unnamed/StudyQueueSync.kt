/*
 * Uploads queued study minutes one entry per call from the study_queue preferences, where each key
 * is userId:sessionId and each value is minutes still to send. The sending flag turns away further
 * calls until resetSending clears it. StudyQueueCallback receives the prefs, the entry, the sent
 * minutes and the app context to handle the reply.
 */
package unnamed

import android.content.Context
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.PomodoroActivity

object StudyQueueSync {

    private const val PREF = "study_queue"
    @Volatile private var sending: Boolean = false
    @Volatile private var confirmedMinutes: Int = 0

    fun sendNextQueuedEntry(context: Context) {
        if (sending) return

        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences(PREF, Context.MODE_PRIVATE)
        // This takes the first entry with positive Int minutes. Preference map order is not
        // defined, so which entry goes first is not fixed.
        val entry = prefs.all.entries.firstOrNull { (it.value as? Int ?: 0) > 0 } ?: return

        // A key with fewer than two parts throws IndexOutOfBoundsException. Non-numeric parts
        // become 0, so "7:x" gives user 7, session 0.
        val parts = entry.key.split(":").map { it.toIntOrNull() ?: 0 }
        val userId = parts[0]
        val sessionId = parts[1]
        var minutes = entry.value as Int
        // Each request is capped at 240 minutes. For example, 300 queued sends 240.
        if (minutes > 240) minutes = 240

        sending = true
        ApiClient.getApiService()
            .saveStudyHours(studentId = userId, subjectId = sessionId, minutes = minutes)
            .enqueue(StudyQueueCallback(prefs, entry, minutes, appContext))
    }

    fun getPendingMinutes(activity: PomodoroActivity): Int =
        activity.getSharedPreferences(PREF, Context.MODE_PRIVATE)
            .all.values.sumOf { (it as? Int) ?: 0 }

    fun getConfirmedMinutes(): Int = confirmedMinutes

    fun resetSending() { sending = false }

    fun setConfirmedMinutes(value: Int) { confirmedMinutes = value }
}
