/*
 * Turns the room microphone on or off and records the state on the controller only when the switch
 * succeeds.
 */
package com.welvilin.resalaty

import io.livekit.android.room.Room

suspend fun setMicContinuation(room: Room, on: Boolean, controller: LiveSession) {
    try { room.localParticipant.setMicrophoneEnabled(on) } catch (e: Exception) { return }
    try { controller.micOn = on } catch (e: Exception) {}
}
