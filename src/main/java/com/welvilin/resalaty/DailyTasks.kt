package com.welvilin.resalaty

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.widget.Toast
import unnamed.ContextAction
import unnamed.UiActionHandler
import unnamed.ManualUpdateResult
import unnamed.VersionResultCallback
import unnamed.VersionResponse

/**
 * Update checks: a background check at most every 6 hours, a manual check, a throttled
 * force-update check and a throttled update sheet on the home shells.
 */
object DailyTasks {

    private const val K_AT = "upd_check_at"
    private const val K_NOTIFIED = "upd_notified_code"
    const val NOTIF_ID = 7601
    const val K_AUTO = "upd_auto"
    /** Last version code the update sheet was shown for. */
    private const val K_SHEET = "upd_sheet_code"
    private const val K_LATEST = "upd_latest_code"

    /** Checks for an update at most once every 6 hours (tracked in {@link #K_AT}). */
    fun checkUpdateDaily(context: Context) {
        val app = context.applicationContext
        val now = System.currentTimeMillis()
        val prefs = app.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
        // Wall-clock time: if the clock is set back, the difference is negative and checks are
        // skipped until it catches up. 6 h = 21,600,000 ms.
        if (now - prefs.getLong(K_AT, 0L) < 6 * 60 * 60 * 1000L) return
        // Stored before the request, so a failed check still waits the full 6 hours.
        prefs.edit().putLong(K_AT, now).apply()
        val onResult = ContextAction(app, 7)
        checkVersion(onResult, app)
    }

    /** Asks the server for the current version and hands the answer to {@code onResult}. */
    fun checkVersion(onResult: Function1<Any?, Any?>, context: Context) {
        ApiClient.getApiService().checkVersion()
            .enqueue(VersionResultCallback(onResult, context))
    }

    /** User-started check; shows a short notice first. */
    fun checkUpdateOnStart(activity: Activity) {
        Snackbar.makeText(activity, "جارٍ التحقّق من وجود تحديث…", Toast.LENGTH_SHORT).show()
        val onResult = ManualUpdateResult(activity, 1)
        checkVersion(onResult, activity.applicationContext)
    }

    /**
     * elapsedRealtime timestamps; 0 means "not checked", which lets the first call through and
     * lets a failed attempt reopen the throttle.
     */
    @Volatile
    private var forceCheckedAt = 0L

    @Volatile
    private var sheetCheckedAt = 0L

    /** Force-update check, at most once per 5 minutes and never while busy or in a call. */
    fun checkForcedUpdate(activity: BaseActivity) {
        if (NotificationChannelSetup.isActive()) return
        if (CallActivity.activeCallCount() != 0) return

        val nowMs = SystemClock.elapsedRealtime()
        // 5 min = 300,000 ms since the last check.
        if (forceCheckedAt != 0L && nowMs - forceCheckedAt < 5 * 60_000L) return
        forceCheckedAt = nowMs
        val app = activity.applicationContext
        checkVersion(UiActionHandler(activity, 4), app)
    }

    /**
     * Opens the update screen in a new task for a version that requires it. If that isn't possible
     * because of a busy state or a call, the force-check throttle is cleared so the next check retries.
     */
    fun showUpdateIfAvailable(activity: BaseActivity, version: VersionResponse?) {
        // A version that does not require the update ends here without clearing the throttle, so
        // the next check waits the full 5 minutes.
        if (version == null || !version.isForceUpdate() || activity.isFinishing || activity.isDestroyed) return
        if (!NotificationChannelSetup.isActive() && CallActivity.activeCallCount() == 0) {
            // NEW_TASK with CLEAR_TASK replaces the whole back stack with the update screen.
            activity.startActivity(
                UpdateActivity.UpdateUi.buildIntent(activity, version, false)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            return
        }
        forceCheckedAt = 0L
    }

    /** Retries showing the update sheet after 1 s on the first attempt, 1.5 s later on. */
    fun scheduleSheetRetry(attempt: Int, version: VersionResponse, activity: BaseActivity) {
        activity.window?.decorView?.postDelayed(
            { showSheetWhenFocused(attempt, version, activity) },
            if (attempt == 0) 1000L else 1500L
        )
    }

    /**
     * Shows the update sheet once the window has focus and records the version in {@link #K_SHEET}.
     * Without focus it retries up to 6 more times; when it gives up or can't show, the sheet throttle
     * is cleared so the next resume tries again.
     */
    fun showSheetWhenFocused(attempt: Int, version: VersionResponse, activity: BaseActivity) {
        if (!activity.isFinishing && !activity.isDestroyed &&
            !NotificationChannelSetup.isActive() && CallActivity.activeCallCount() == 0
        ) {
            // With 1 s before attempt 0 and 1.5 s between later attempts, the last try (attempt 6)
            // comes about 10 s after scheduling.
            if (!activity.hasWindowFocus()) {
                if (attempt < 6) {
                    scheduleSheetRetry(attempt + 1, version, activity)
                    return
                }
                sheetCheckedAt = 0L
                return
            }
            // Stored before showing, so the version counts as shown even if the sheet does not
            // open.
            activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                .putInt(K_SHEET, version.getLatestVersionCode()).apply()
            UpdateActivity.UpdateUi.showUpdateDialog(activity, version)
            return
        }
        sheetCheckedAt = 0L
    }

    /** Update-sheet check for the home shells, at most once per 30 minutes and never while busy or in a call. */
    fun checkUpdateSheet(activity: BaseActivity) {
        // Other screens return without touching the throttle.
        if (activity !is HomeShellActivity && activity !is ParentHomeShellActivity && activity !is TeacherHomeShellActivity) return
        if (NotificationChannelSetup.isActive()) return
        if (CallActivity.activeCallCount() != 0) return

        val nowMs = SystemClock.elapsedRealtime()
        // 30 min = 1,800,000 ms.
        if (sheetCheckedAt != 0L && nowMs - sheetCheckedAt < 30 * 60_000L) return
        sheetCheckedAt = nowMs
        val app = activity.applicationContext
        checkVersion(UiActionHandler(activity, 3), app)
    }
}
