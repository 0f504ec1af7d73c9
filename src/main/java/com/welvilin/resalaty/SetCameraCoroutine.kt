package com.welvilin.resalaty

import unnamed.eu4

/**
 * Turns the camera on or off. Before broadcasting only the local preview
 * track is started or stopped and handed to the listener; while
 * broadcasting the participant's camera is toggled and the tracks are
 * refreshed.
 */
suspend fun setCamera(room: LiveSession, connection: eu4, on: Boolean) {
    if (!room.isBroadcasting) {
        room.camOn = on
        room.previewTrack?.apply {
            if (on) m() else m.stopCapture()
        }
        room.listener?.onMainTrack(if (on) room.previewTrack else null)
        return
    }

    // If this call throws, camOn keeps its old value and the tracks are not refreshed.
    try {
        connection.v.A(on)
    } catch (_: Exception) {
        return
    }
    try {
        room.camOn = on
        room.updateTracks()
    } catch (_: Exception) {}
}
