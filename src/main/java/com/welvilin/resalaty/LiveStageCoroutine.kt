package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * The host's stage in a live session: starting publishes the camera (when it is on) and the
 * microphone in place of the local preview; stopping unpublishes camera, screen and microphone.
 * Failures are swallowed; the flags change only after the room calls succeed.
 */
internal suspend fun LiveSession.publishStage(room: Room, on: Boolean) {
    try {
        if (on) {
            // The preview track is only local; the published camera replaces it.
            previewTrack?.let { try { it.capturer.stopCapture(); it.stop() } catch (_: Exception) {} }
            previewTrack = null
            room.localParticipant.setCameraEnabled(camOn)
            room.localParticipant.setMicrophoneEnabled(true)
            micOn = true
            broadcasting = true
        } else {
            room.localParticipant.setScreenShareEnabled(false)
            room.localParticipant.setCameraEnabled(false)
            room.localParticipant.setMicrophoneEnabled(false)
            screenOn = false; micOn = false
            broadcasting = false
        }
        updateTracks()
        publishParticipants()
    } catch (_: Exception) {}
}

/**
 * Takes this participant off the stage (a revoked student, or a director stepping down): the
 * microphone, camera and screen share are unpublished. A director also stops broadcasting.
 */
internal suspend fun LiveSession.unpublishStage(room: Room, director: Boolean) {
    try {
        room.localParticipant.setMicrophoneEnabled(false)
        micOn = false
        room.localParticipant.setCameraEnabled(false)
        camOn = false
        if (screenOn) { room.localParticipant.setScreenShareEnabled(false); screenOn = false }
        if (director) broadcasting = false
    } catch (_: Exception) {}
    updateTracks()
    publishParticipants()
}
