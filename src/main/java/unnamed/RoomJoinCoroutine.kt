/*
 * Joins a LiveKit room and copies the join response into the room state: sid, name, metadata, the
 * recording flag, the local participant and each participant already present. It then stores
 * whether the subscriber is primary and runs ConnectBlock in a child scope. Only after that does
 * it call onJoined on room.a and return the response.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import livekit.LivekitRtc

class RoomJoinCoroutine(
    private val room: io.livekit.android.room.a,
    private val url: String,
    private val token: String,
    private val connectOptions: sm0,
    private val roomOptions: bv4
) {

    suspend fun join(scope: CoroutineScope): LivekitRtc.JoinResponse {
        val response = room.a.join(url, token, connectOptions, roomOptions) as LivekitRtc.JoinResponse
        // Throws here if the caller was cancelled during the join, before any room state is
        // written.
        scope.ensureActive()
        val roomState = room.d
        if (roomState != null) {
            val levelDiff = ViewHelper.subtract(3, 7)
            if (levelDiff >= 0 && TraceControl.getSessionCount() > 0) {
                response.serverVersion
                TraceControl.defaultSession()
            }
            val sid = response.room.sid
            roomState.updateSid(sid)
            val name = response.room.name
            roomState.name = name
            val metadata = response.room.metadata
            roomState.metadata = metadata
            // The recording event EventSupplier(10) is posted only when the flag changes.
            if (response.room.activeRecording != roomState.isRecording) {
                val activeRecording = response.room.activeRecording
                roomState.isRecording = activeRecording
                roomState.isRecording
                roomState.eventBus.postEvent(EventSupplier(10), roomState.coroutineScope)
            }
            // This check runs after sid, name and metadata are stored, so those values remain even
            // when it throws.
            if (!response.hasParticipant()) {
                throw RoomConnectException("server didn't return a local participant", null)
            }
            val participant = response.participant
            roomState.localParticipant.updateFromInfo(participant)
            val others = response.otherParticipantsList
            for (info in others) {
                roomState.addRemoteParticipant(info, info.identity)
            }
        }
        room.x = false
        room.w = response.subscriberPrimary
        val block = ConnectBlock(room, response, connectOptions)
        // coroutineScope suspends until ConnectBlock and every child it launches finish, so the
        // steps below run after them.
        coroutineScope(block)
        if (!room.w) {
            room.f()
        }
        room.a.onJoined()
        return response
    }
}
