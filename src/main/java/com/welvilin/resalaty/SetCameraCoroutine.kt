package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Turns the camera on or off. Before broadcasting only the local preview
 * track is started or stopped and handed to the listener; while
 * broadcasting the participant's camera is toggled and the tracks are
 * refreshed.
 */
suspend fun setCamera(room: LiveSession, connection: Room, on: Boolean) {
    if (!room.broadcasting) {
        room.camOn = on
        room.previewTrack?.apply {
            if (on) startCapture() else capturer.stopCapture()
        }
        room.listener?.onMainTrack(if (on) room.previewTrack else null)
        return
    }

    // If this call throws, camOn keeps its old value and the tracks are not refreshed.
    try {
        connection.localParticipant.setCameraEnabled(on)
    } catch (_: Exception) {
        return
    }
    try {
        room.camOn = on
        room.updateTracks()
    } catch (_: Exception) {}
}
