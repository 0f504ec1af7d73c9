package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Stops broadcasting in {@code room}: releases the local video publisher, restores the microphone and
 * camera state and switches the session back to joining. Failures of the single steps are ignored.
 */
internal suspend fun LiveRoomController.LiveBroadcastStop(room: Room) {
    previewTrack?.let {
        try { it.capturer.stopCapture(); it.stop() } catch (e: Exception) {}
    }
    // Cleared even when the release threw, so a failed release is never retried.
    previewTrack = null
    // Each room step is guarded on its own so one failure does not skip the mode switch.
    try { room.localParticipant.setMicrophoneEnabled(true); micOn = true } catch (e: Exception) {}
    if (screenOn) screenOn = false
    try { room.localParticipant.setCameraEnabled(camOn) } catch (e: Exception) {}
    broadcasting = false
    listener?.onState(LiveRoomController.RoomEvent.ParticipantJoined)
    reportStatus("join")
    updateTracks()
    publishParticipants()
}
