package unnamed

import android.content.Context
import com.welvilin.resalaty.ApiClient

// Throttled background fetch of the signed-in student's homework.
object HomeworkPuller {

    private const val K_DISMISSED = "HW_SUBJECT_DISMISSED_V1"
    private const val PREFIX = "shw_"

    // epoch-millis of the last started pull; the 60s window keeps repeated triggers
    // from hammering the API. resetLastPull() forces the next pull to run.
    private var lastPull = 0L

    @JvmStatic
    fun resetLastPull() { lastPull = 0L }

    /** Fetches the student's homework and hands the response to [HomeworkPullCallback].
     *  [force] skips the 60s throttle. No-op for non-students. */
    @JvmStatic
    fun pullHomework(context: Context, force: Boolean = false,
                     callback: Function0<Any?>? = null) {
        // Application context, so the callback that outlives this call holds no Activity.
        val ctx = context.applicationContext
        val prefs = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // A missing role counts as student.
        if (prefs.getString("USER_ROLE", "student") != "student") return
        val studentId = prefs.getInt("USER_ID", 0)
        if (studentId <= 0) return
        val now = System.currentTimeMillis()
        if (!force && now - lastPull < 60_000L) return
        // Stamped before the request is sent, so a failed pull still blocks unforced retries for
        // 60 seconds.
        lastPull = now
        ApiClient.getApiService()
            .getHomework(userId = studentId, role = "student")
            .enqueue(HwSubjectSyncCallback(prefs, studentId, ctx, callback))
    }
}
