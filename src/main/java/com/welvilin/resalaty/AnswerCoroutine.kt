package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Exceptions from setMicrophoneEnabled are passed on to the caller.
 */
suspend fun answer(connection: Room) {
    connection.localParticipant.setMicrophoneEnabled(true)
}
