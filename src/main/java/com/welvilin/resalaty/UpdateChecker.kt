package com.welvilin.resalaty

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.SwitchRunnable
import unnamed.UiActionHandler
import unnamed.VersionResponse

/**
 * UpdateChecker: asks the backend for the latest version (check_version) and offers the update:
 * a forced update opens the update screen, an optional one shows the update sheet once per
 * version code, waiting until the activity has window focus.
 */
object UpdateChecker {
    /** Focus retries before the sheet is dropped; one every [RETRY_DELAY_MS]. */
    private const val MAX_SHEET_RETRIES = 10
    private const val RETRY_DELAY_MS = 500L

    /** Runs the version check and hands an available optional update to [scheduleSheetRetry]. */
    @JvmStatic
    fun checkUpdateOnStart(activity: BaseActivity) {
        ApiClient.getApiService().checkVersion().enqueue(object : Callback<VersionResponse> {
            override fun onResponse(call: Call<VersionResponse>, response: Response<VersionResponse>) {
                val body = response.body() ?: return
                if (body.getStatus() != "success" || !isNewer(activity, body)) return
                if (activity.isFinishing || activity.isDestroyed) return
                if (body.isForceUpdate()) {
                    showUpdateIfAvailable(activity, body)
                } else {
                    // Action 3 shows the sheet once per version code.
                    UiActionHandler(activity, 3).invoke(body)
                }
            }

            override fun onFailure(call: Call<VersionResponse>, t: Throwable) {
            }
        })
    }

    /** Opens the forced update screen, or the optional update dialog. */
    @JvmStatic
    fun showUpdateIfAvailable(activity: BaseActivity, version: VersionResponse) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (version.isForceUpdate()) {
            activity.startActivity(UpdateActivity.UpdateUi.buildIntent(activity, version, false))
        } else {
            UpdateActivity.UpdateUi.showUpdateDialog(activity, version)
        }
    }

    /** Posts attempt [attempt] of [showSheetWhenFocused] on the activity's window. */
    @JvmStatic
    fun scheduleSheetRetry(attempt: Int, version: VersionResponse, activity: BaseActivity) {
        activity.window.decorView.postDelayed(
            SwitchRunnable(activity, version, attempt, 12),
            if (attempt == 0) 0L else RETRY_DELAY_MS
        )
    }

    /**
     * Shows the update sheet once the activity has window focus, and remembers the version code
     * so it is not offered again; without focus it retries up to [MAX_SHEET_RETRIES] times.
     */
    @JvmStatic
    fun showSheetWhenFocused(attempt: Int, version: VersionResponse, activity: BaseActivity) {
        if (activity.isFinishing || activity.isDestroyed) return
        if (!activity.hasWindowFocus()) {
            if (attempt < MAX_SHEET_RETRIES) scheduleSheetRetry(attempt + 1, version, activity)
            return
        }
        activity.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
            .putInt("upd_sheet_code", version.getLatestVersionCode()).apply()
        UpdateActivity.UpdateUi.showUpdateDialog(activity, version)
    }

    private fun isNewer(context: Context, version: VersionResponse): Boolean {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return PackageInfoCompat.getLongVersionCode(info) < version.getLatestVersionCode()
    }
}
