package com.welvilin.resalaty

import io.livekit.android.ConnectOptions
import io.livekit.android.room.Room
import java.util.concurrent.CancellationException
import unnamed.CallActivityTask

/**
 * One connect attempt of room {@code r}. A subscribing connect only touches the call's state while
 * {@code r} is still the active room; a publishing connect turns the microphone on. A failed attempt
 * retries or ends the call, unless the call is already ending.
 */
internal suspend fun CallActivity.CallConnectTask(r: Room, url: String, token: String, opts: ConnectOptions, publish: Boolean) {
    try {
        r.connect(url, token, opts)

        if (!publish) {
            // A room that was replaced in the meantime must not change the call's state.
            if (activeRoom === r) roomConnected = true
            // Only the caller of the still-active room turns the microphone on and, while still
            // connecting, marks the call connected.
            if (isCaller && activeRoom === r) {
                r.localParticipant.setMicrophoneEnabled(true)
                onMicrophoneEnabled(r)
                if (callState == CallActivity.CallState.CONNECTING) onCallConnected()
            }
            return
        }
        r.localParticipant.setMicrophoneEnabled(true)

        cancelConnectTimeout()
        if (callState == CallActivity.CallState.CONNECTING) onCallConnected()
    } catch (e: Exception) {
        // Cancellation, or a call that is already ending, stops here with no retry and no error
        // shown.
        if (isEnding || e is CancellationException) return
        if (!publish) {
            if (activeRoom === r) {
                onRoomFailed()
                roomConnected = false
            }
            // A caller still connecting retries with the last connect parameters; without them the
            // call ends.
            if (isCaller && callState == CallActivity.CallState.CONNECTING) {
                val params = lastConnectParams
                if (params != null) connect(params.first as String, params.second as String, params.third, true)
                else endCall("")
            }
        } else {
            // An active call retries after 2.5 s instead of failing.
            if (callState == CallActivity.CallState.ACTIVE) {
                cancelConnectTimeout()
                handler.postDelayed(CallActivityTask(this, 5), 2500L)
            } else {
                finishWithMessage(2_200L, "\u062A\u0639\u0630\u0651\u0631 \u0627\u0644\u0627\u062A\u0635\u0627\u0644 \u0628\u062E\u0627\u062F\u0645 \u0627\u0644\u0645\u0643\u0627\u0644\u0645\u0627\u062A")
            }
        }
    }
}
