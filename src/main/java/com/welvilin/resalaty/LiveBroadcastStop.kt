package com.welvilin.resalaty

import unnamed.eu4

/**
 * Stops broadcasting in {@code room}: releases the local video publisher, restores the microphone and
 * camera state and switches the session back to joining. Failures of the single steps are ignored.
 */
internal suspend fun LiveRoomController.LiveBroadcastStop(room: eu4) {
    publisher?.let {
        try { it.m.stopCapture(); it.a() } catch (e: Exception) {}
    }
    // Cleared even when the release threw, so a failed release is never retried.
    publisher = null
    // Each room step is guarded on its own so one failure does not skip the mode switch.
    try { room.v.B(true); micEnabled = true } catch (e: Exception) {}
    if (handshakeActive) handshakeActive = false
    try { room.v.A(cameraEnabled) } catch (e: Exception) {}
    onBroadcastStopped()
    listener?.onEvent(LiveRoomController.RoomEvent.ParticipantJoined)
    switchMode("join")
    notifyStateChanged()
}
