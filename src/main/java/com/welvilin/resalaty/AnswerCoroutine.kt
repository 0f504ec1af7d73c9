package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Exceptions from setMicrophoneEnabled are ignored, so the caller gets no failure signal.
 */
suspend fun answer(connection: Room) {
    try {
        connection.localParticipant.setMicrophoneEnabled(true)
    } catch (_: Exception) {}
}
