package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.welvilin.resalaty.ApiClient
import com.welvilin.resalaty.MessagesActivity

/**
 * Presence reporting to the backend: chat open/close, typing, recording and
 * app foreground/background events, plus heartbeats while a chat is open or
 * the app is foregrounded.
 * reportPresence silently swallows any error so it can never disturb the UI.
 */
object PresenceTracker {
    // Event types sent to the backend and the timer periods.
    const val CHAT_OPEN = "chat_open"; const val CHAT_CLOSE = "chat_close"
    const val TYPING = "typing"; const val TYPING_STOP = "typing_stop"
    const val RECORDING = "recording"; const val RECORDING_STOP = "recording_stop"
    const val HEARTBEAT = "heartbeat"
    /**
     * Heartbeats repeat every 60 s and the recording refresh every 5 s. Typing goes idle 2 s after
     * the last keystroke and is re-sent at most every 4 s.
     */
    internal const val HEARTBEAT_MS = 60_000L; internal const val REC_REFRESH_MS = 5000L
    private const val TYPING_IDLE_MS = 2000L; private const val TYPING_THROTTLE_MS = 4000L
    // App-level presence: while the app is foregrounded a heartbeat is
    // posted every minute.
    const val APP_FOREGROUND = "app_foreground"; const val APP_BACKGROUND = "app_background"
    internal const val APP_HEARTBEAT_MS = 60_000L

    /**
     * Every timer is posted on the main looper under its own token, so each can be cancelled with
     * removeCallbacksAndMessages without touching the others.
     */
    private val ui = Handler(Looper.getMainLooper())
    private var beating = false
    // App-liveness heartbeat state (same Handler pattern as `beating`)
    private var appBeating = false
    // The open conversation; 0 and "" while none is open
    var openId = 0
        private set
    var openType = ""
        private set
    private val REC_TOKEN = Any(); private val TYPING_TOKEN = Any()
    private val HEARTBEAT_TOKEN = Any(); private val APP_HEARTBEAT_TOKEN = Any()

    /**
     * Outside code can reuse this handler and these tokens, so anything it posts under a token is
     * also cancelled by the removals here.
     */
    val appHeartbeatToken: Any get() = APP_HEARTBEAT_TOKEN
    val isAppBeating: Boolean get() = appBeating
    val isBeating: Boolean get() = beating
    val heartbeatToken: Any get() = HEARTBEAT_TOKEN

    val recordingToken: Any get() = REC_TOKEN
    val isRecActive: Boolean get() = recActive
    val uiHandler: Handler get() = ui

    @JvmStatic fun onAppBackground(context: Context) {
        // Stop both heartbeats and any recording/typing state, then report
        // the background event together with the open conversation.
        appBeating = false; ui.removeCallbacksAndMessages(APP_HEARTBEAT_TOKEN)
        beating = false; ui.removeCallbacksAndMessages(HEARTBEAT_TOKEN)
        stopRecording(context); stopTyping(context, emit = false)
        // openId and openType are kept, so this event still names the conversation and a later
        // close can report it.
        reportPresence(openId, context, APP_BACKGROUND, openType)
    }

    @JvmStatic fun onAppForeground(context: Context) {
        // Foreground is reported on every call. Only the scheduling is guarded, so repeated calls
        // never stack a second heartbeat chain.
        reportPresence(0, context, APP_FOREGROUND, "")
        if (appBeating) {
            return
        }
        appBeating = true
        // The application context is held so the pending runnable does not keep an activity alive.
        val act = context.applicationContext
        val heartbeat = AppHeartbeatRunnable(act)
        ui.postAtTime(heartbeat, APP_HEARTBEAT_TOKEN, SystemClock.uptimeMillis() + APP_HEARTBEAT_MS)
    }

    fun stopTyping(context: Context, emit: Boolean) {
        // The idle timer is cancelled even when typing is inactive.
        ui.removeCallbacksAndMessages(TYPING_TOKEN)
        if (typingActive) {
            typingActive = false
            // emit = false is used on close and background, where a larger event is reported right
            // after.
            if (emit && openId != 0) reportPresence(
                openId,
                context,
                TYPING_STOP,
                openType
            )
        }
    }

    fun closeChat(context: Context) {
        if (openId == 0) return
        // Recording and typing are stopped while openId is still set, so a RECORDING_STOP can
        // still carry the id. The id is cleared last.
        beating = false; ui.removeCallbacksAndMessages(HEARTBEAT_TOKEN)
        // Cancel any running recording/typing state before closing.
        stopRecording(context); stopTyping(context, emit = false)
        reportPresence(openId, context, CHAT_CLOSE, openType)
        openType = ""; openId = 0
    }

    fun openChat(activity: MessagesActivity, openTypeArg: String, openIdArg: Int) {
        // Any previous chat is overwritten without a CHAT_CLOSE. The heartbeat chain is started
        // only once.
        this.openType = openTypeArg; openId = openIdArg
        reportPresence(openId, activity, CHAT_OPEN, openType)
        if (!beating) {
            beating = true
            ui.postAtTime(
                ChatHeartbeatRunnable(activity.applicationContext),
                HEARTBEAT_TOKEN,
                SystemClock.uptimeMillis() + HEARTBEAT_MS
            )
        }
    }

    // ── Outgoing activity ──
// Typing is sent at most once per THROTTLE window; an idle timer is
// rescheduled on every call.
    private var typingActive = false
    private var lastTypingSentAt = 0L
    private var recActive = false
    fun startRecording(activity: MessagesActivity) {
        if (openId == 0) return
        // A typing stop is reported before the recording starts.
        stopTyping(activity, emit = true)
        val act = activity.applicationContext
        if (!recActive) { // start the recording refresh only once
            recActive = true
            val refresh = RecordingRefreshRunnable(act)
            ui.removeCallbacksAndMessages(REC_TOKEN)
            // Runs at once instead of waiting one refresh period.
            refresh.run()
        }
    }

    fun stopRecording(context: Context) {
        ui.removeCallbacksAndMessages(REC_TOKEN)
        if (recActive) {
            recActive = false // a stop while no chat is open is not reported
            if (openId != 0) reportPresence(
                openId,
                context,
                RECORDING_STOP,
                openType
            )
        }
    }

    fun reportPresence(
        conversationId: Int,
        context: Context,
        type: String,
        conversationType: String
    ) {
        try {
            val act = context
            val pSession = act.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            val id = pSession.getInt("USER_ID", 0)
            // A null stored role falls back to "student".
            val role = pSession.getString("USER_ROLE", "student") ?: "student"
            var androidId = ""
            try {
                // Any failure reading the device id leaves it "".
                androidId = Settings.Secure.getString(act.contentResolver, "android_id") ?: ""
            } catch (ignored: Exception) {
            }

            // With neither a user id nor a device id, nothing is sent.
            if (id == 0 && androidId.isBlank()) return
            ApiClient.getApiService().reportPresence(
                userId = id,
                role = role,
                deviceId = androidId,
                event = type,
                convType = if (conversationType.isBlank()) "" else conversationType,
                convId = conversationId
            ).enqueue(PresenceReportCallback())
        } catch (ignored: Exception) {
        }
    }

    // ── Sending ──────────────────────────────────────────────────────────────
// Throttles the real call.

    fun sendTyping(context: Context) {
        if (openId == 0) return
        val now = System.currentTimeMillis()
        // Example: calls at 0 s, 1 s, 3 s and 4.5 s send TYPING only at 0 s and 4.5 s. The first
        // call after a stop always sends.
        if (!typingActive || now - lastTypingSentAt >= TYPING_THROTTLE_MS) {
            typingActive = true
            lastTypingSentAt = now
            reportPresence(openId, context, TYPING, openType)
        }
        ui.removeCallbacksAndMessages(TYPING_TOKEN)
        val act = context.applicationContext
        // Rescheduled on every call, so it fires 2 s after the latest keystroke.
        ui.postAtTime(ContextRunnable(act, 2), TYPING_TOKEN, SystemClock.uptimeMillis() + TYPING_IDLE_MS)
    }
}
