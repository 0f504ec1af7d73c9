package com.welvilin.resalaty

import io.livekit.android.room.Room

suspend fun setLite(connection: Room, room: LiveSession) {
    try {
        // setCameraEnabled(false) then setCameraEnabled(true), in that order; an exception skips the remaining steps.
        connection.localParticipant.setCameraEnabled(false)
        connection.localParticipant.setCameraEnabled(true)
        room.updateTracks()
    } catch (_: Exception) {
        // A camera left off is shown as off: camOn and the tracks follow the camera's real state.
        room.camOn = connection.localParticipant.isCameraEnabled()
        room.updateTracks()
    }
}
