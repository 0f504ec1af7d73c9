package com.welvilin.resalaty

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.ActivityActionTask2
import unnamed.NoOpCallback as SilentCallback

/**
 * Location sharing: the permission chain, the sharing service and the
 * backend share flag.
 */
object LocationPermissions {
    /** Preference key of the student's sharing switch. */
    private const val KEY = "LOC_SHARE"

    /** Request codes of the fine and the background location asks. */
    const val REQ_FINE = 7702
    const val REQ_BG = 7703

    fun isStudentSession(c: ContextWrapper): Boolean =
        c.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0) > 0 &&
            c.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("USER_ROLE", "") == "student"

    fun isSharingEnabled(c: ContextWrapper): Boolean = c.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getBoolean(KEY, false)

    /** Turns sharing off: local switch, sharing service and, for a signed-in user, the backend flag. */
    fun stopForSession(ctx: Context) {
        val app = ctx.applicationContext
        // The local switch goes off first, so it stays off even if stopping the service or the
        // network call fails.
        app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit().putBoolean(KEY, false).apply()

        // A failure to stop the service is swallowed so the backend flag is still cleared.
        try {
            app.stopService(
                Intent(
                    app,
                    LocationShareService::class.java))
        } catch (e: Exception) { }

        val uid = app.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
        // Without a signed-in user (USER_ID 0 or less) only local state changes.
        if (uid <= 0) return
        ApiClient.getApiService().childLocShare(userId = uid, enabled = 0).enqueue(SilentCallback())
    }

    /** Turns the backend share flag on; the callback reports the outcome through done. */
    private fun sendShareState(ctx: Activity, done: (Boolean) -> Unit) {
        val uid = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getInt("USER_ID", 0)
        ApiClient.getApiService().childLocShare(userId = uid, enabled = 1)
            .enqueue(ActivationCallback(ctx, done))
    }

    // ── permission chain ────────────────

    fun hasFineLocation(ctx: Context): Boolean =
        ContextCompat.checkSelfPermission(
            ctx,
            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Holds the caller's callback across the system permission dialog. There is one slot, so a
     * newer ask replaces an older one.
     */
    private var pendingDone: ((Boolean) -> Unit)? = null

    /** Asks for fine location if it is missing, then goes on to background location. */
    fun ensureFineLocation(activity: Activity, done: (Boolean) -> Unit) {
        if (hasFineLocation(activity)) {
            ensureBackgroundLocation(activity, done)
        } else {
            pendingDone = done
            // Coarse is asked alongside fine, but the result is judged on fine alone.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                REQ_FINE
            )
        }
    }

    /** After fine granted: Android 10+ needs a second, explicit ask. */
    private fun ensureBackgroundLocation(activity: Activity, done: (Boolean) -> Unit) {
        // Below Android 10 there is no separate background permission, so the flow goes straight
        // to the backend flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(
                activity,
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            UiDialogs.showConfirm(
                activity,
                "اسمح بالموقع «طوال الوقت»",
                "كي يبقى موقعك مُشارَكاً والتطبيق مغلق، اختر في الشاشة التالية " + "«السماح طوال الوقت».",
                "متابعة",
                // Skipping the background ask still turns sharing on
                "تخطٍّ",
                onYes = { ActivityActionTask2(done, activity).invoke() },
                onNo = {
                    sendShareState(activity, done)
                }
            )
        } else {
            sendShareState(activity, done)
        }
    }

    fun requestBackgroundPermission(activity: Activity, done: (Boolean) -> Unit) {
        pendingDone = done
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION),
            REQ_BG
        )
    }

    /** Continues the permission chain once a permission result comes back. */
    fun onPermissionResult(act: SettingsActivity, req: Int) {
        // Taken before any clearing so the callback survives the hand-off. On a fine grant the
        // background step may store it again.
        val done = pendingDone
        // Any other request code is ignored and leaves pendingDone untouched.
        when (req) {
            REQ_FINE -> {
                if (hasFineLocation(act)) ensureBackgroundLocation(act, done ?: {})
                else {
                    pendingDone = null
                    done?.invoke(false)
                    AppToast.makeText(
                        act,
                        "المشاركة تحتاج صلاحية الموقع الدقيق",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            // The backend flag is turned on whether or not background location was granted.
            REQ_BG -> {
                pendingDone = null
                sendShareState(act, done ?: {})
            }
        }
    }

    /** Wall-clock time until which the sharing service keeps watching after a push. */
    @Volatile var watchingUntil: Long = 0

    fun startSharingService(ctx: Context) {
        // The service is only started once fine location is granted.
        if (!hasFineLocation(ctx)) return
        try {
            ContextCompat.startForegroundService(ctx, Intent(ctx, LocationShareService::class.java))
        } catch (e: Exception) {
            Log.w("LocationShare", "start: ${e.message}")
        }
    }

    /** Push entry point: for a sharing student, extends the watch window and
     *  kicks a running service, or starts it if it isn't running. */
    fun keepWatchingAfterPush(ctx: FcmService) {
        if (!isStudentSession(ctx) || !isSharingEnabled(ctx)) return
        // Each push sets the window to 45 000 ms, 45 s from now, so later pushes extend it.
        watchingUntil = System.currentTimeMillis() + 45_000
        // A running service is nudged through kick rather than restarted. If kick is null, nothing
        // happens.
        if (LocationShareService.isRunning) {
            LocationShareService.kick?.invoke()
        } else {
            startSharingService(ctx)
        }
    }
}
