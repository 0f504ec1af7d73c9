package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.DataPublishReliability
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * A null recipient passes null instead of a one-entry list. Any exception other than cancellation is ignored.
 */
suspend fun sendControl(connection: Room, payload: JSONObject, to: String?) {
    try {
        connection.localParticipant.publishData(
            payload.toString().toByteArray(),
            DataPublishReliability.RELIABLE,
            "control",
            to?.let {
                listOf(Participant.Identity(it))
            }
        )
    } catch (e: CancellationException) {
        throw e
    } catch (_: Exception) {}
}
