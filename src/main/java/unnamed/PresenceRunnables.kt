package unnamed

import android.content.Context
import android.os.SystemClock
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The timers of PresenceTracker. Each posts itself again on the tracker's handler under its own
// token, so the tracker's removeCallbacksAndMessages(token) ends the chain.

/** App-level heartbeat, every minute while the app is in the foreground. */
class AppHeartbeatRunnable(private val context: Context) : Runnable {
    override fun run() {
        if (!PresenceTracker.isAppBeating) return
        PresenceTracker.reportPresence(0, context, PresenceTracker.HEARTBEAT, "")
        PresenceTracker.uiHandler.postAtTime(this, PresenceTracker.appHeartbeatToken, SystemClock.uptimeMillis() + PresenceTracker.APP_HEARTBEAT_MS)
    }
}

/** Heartbeat of the open conversation, every minute while it stays open. */
class ChatHeartbeatRunnable(private val context: Context) : Runnable {
    override fun run() {
        if (!PresenceTracker.isBeating || PresenceTracker.openId == 0) return
        PresenceTracker.reportPresence(PresenceTracker.openId, context, PresenceTracker.HEARTBEAT, PresenceTracker.openType)
        PresenceTracker.uiHandler.postAtTime(this, PresenceTracker.heartbeatToken, SystemClock.uptimeMillis() + PresenceTracker.HEARTBEAT_MS)
    }
}

/** "Recording" sent again every 5 s while a voice note is being recorded in the open chat. */
class RecordingRefreshRunnable(private val context: Context) : Runnable {
    override fun run() {
        if (!PresenceTracker.isRecActive || PresenceTracker.openId == 0) return
        PresenceTracker.reportPresence(PresenceTracker.openId, context, PresenceTracker.RECORDING, PresenceTracker.openType)
        PresenceTracker.uiHandler.postAtTime(this, PresenceTracker.recordingToken, SystemClock.uptimeMillis() + PresenceTracker.REC_REFRESH_MS)
    }
}

/** Presence reports are fire-and-forget: the answer and any failure are ignored. */
class PresenceReportCallback : Callback<ApiResponse> {
    override fun onResponse(call: Call<ApiResponse>, response: Response<ApiResponse>) {}
    override fun onFailure(call: Call<ApiResponse>, t: Throwable) {}
}
