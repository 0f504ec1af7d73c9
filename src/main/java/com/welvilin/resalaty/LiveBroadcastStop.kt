package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Stops broadcasting in {@code room}: releases the local video publisher, restores the microphone and
 * camera state and switches the session back to joining. Failures of the single steps are ignored.
 */
internal suspend fun LiveRoomController.LiveBroadcastStop(room: Room) {
    publisher?.let {
        try { it.capturer.stopCapture(); it.stop() } catch (e: Exception) {}
    }
    // Cleared even when the release threw, so a failed release is never retried.
    publisher = null
    // Each room step is guarded on its own so one failure does not skip the mode switch.
    try { room.localParticipant.setMicrophoneEnabled(true); micEnabled = true } catch (e: Exception) {}
    if (handshakeActive) handshakeActive = false
    try { room.localParticipant.setCameraEnabled(cameraEnabled) } catch (e: Exception) {}
    onBroadcastStopped()
    listener?.onEvent(LiveRoomController.RoomEvent.ParticipantJoined)
    switchMode("join")
    notifyStateChanged()
}
