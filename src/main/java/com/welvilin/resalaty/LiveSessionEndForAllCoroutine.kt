package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import org.json.JSONObject

/**
 * Sends the "end" control message to the room, then reports the end and
 * closes the session. A failed send does not stop the session from ending.
 */
internal suspend fun LiveSession.endForAll(room: Room, onDone: () -> Unit) {
    // Send errors are swallowed so reportStatus, close and onDone always run.
    try {
        val end = JSONObject().put("t", "end").toString()
        room.localParticipant.publishData(
            end.toByteArray(), DataPublishReliability.RELIABLE, "control", null)
    } catch (e: Exception) { }
    reportStatus("end")
    close(false)
    onDone()
}
