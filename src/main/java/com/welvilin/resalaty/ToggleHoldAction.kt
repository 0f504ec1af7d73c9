package com.welvilin.resalaty

import java.nio.charset.StandardCharsets
import org.json.JSONObject
import unnamed.Room
import unnamed.Track

/**
 * Failures anywhere in this function are swallowed, so a partial update (mic set, tracks
 * unchanged) is possible.
 */
suspend fun toggleHoldAction(session: Room?, activity: CallActivity) {
    try {
        // The microphone stays muted while the call is on hold.
        session?.connection?.setMicOn(CallActivity.isMicOn(activity) && !CallActivity.isHeld(activity))
        // While held, every Track publication of every participant is disabled. Releasing hold
        // re-enables them all.
        val participants = session?.participants()?.values
        if (participants != null) {
            for (participant in participants) {
                for (publication in participant.tracks().values) {
                    if (publication is Track) {
                        publication.isEnabled = !CallActivity.isHeld(activity)
                    }
                }
            }
        }
        // Peers learn the new hold state from a small JSON message sent on the "call" topic.
        session?.connection?.send(
            JSONObject()
                .put("t", "hold")
                .put("on", CallActivity.isHeld(activity))
                .toString()
                .toByteArray(StandardCharsets.UTF_8), 1, "call", null
        )
    } catch (ignored: Exception) {
    }
}
