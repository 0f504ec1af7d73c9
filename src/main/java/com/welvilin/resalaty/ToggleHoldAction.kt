/*
 * Applies the current hold state to a LiveKit call. Every remote track publication is disabled
 * while the call is held and enabled otherwise, then a reliable data message with t "hold" and on
 * set to the held flag goes out on topic "call". With a null session each step does nothing, and
 * an exception skips the remaining steps without a trace.
 */
package com.welvilin.resalaty

import java.nio.charset.StandardCharsets
import org.json.JSONObject
import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import io.livekit.android.room.track.RemoteTrackPublication

suspend fun toggleHoldAction(session: Room?, activity: CallActivity) {
    try {
        // The microphone stays muted while the call is on hold.
        session?.localParticipant?.setMicrophoneEnabled(CallActivity.isMicOn(activity) && !CallActivity.isHeld(activity))
        val participants = session?.remoteParticipants?.values
        if (participants != null) {
            for (participant in participants) {
                for (publication in participant.trackPublications.values) {
                    if (publication is RemoteTrackPublication) {
                        publication.setEnabled(!CallActivity.isHeld(activity))
                    }
                }
            }
        }
        session?.localParticipant?.publishData(
            JSONObject()
                .put("t", "hold")
                .put("on", CallActivity.isHeld(activity))
                .toString()
                .toByteArray(StandardCharsets.UTF_8), DataPublishReliability.RELIABLE, "call", null
        )
    } catch (ignored: Exception) {
    }
}
