/*
 * Sends one call heartbeat: each invoke builds a payload from the activity and publishes it
 * through the room's local participant as lossy data, ignoring any Exception.
 */
package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability

 class CallBeatCoroutine internal constructor(
    private val connection: Room,
    private val activity: CallActivity
) {
    suspend operator fun invoke() {
        try {
            val sender = connection.localParticipant
            val payload = CallActivity.beatPayload(activity)
            // LOSSY delivery does not resend a lost beat, and any failure is swallowed below, so
            // invoking never throws an Exception.
            sender.publishData(
                payload,
                DataPublishReliability.LOSSY,
                "call",
                null
            )
        } catch (e: Exception) { // heartbeat is best-effort
        }
    }
}
