package com.welvilin.resalaty

import io.livekit.android.room.Room

/** Turns the microphone on; the session is marked mic-on only when that
 * succeeded. Failures are swallowed. */
suspend fun LiveSession.openMic(micSession: Room) {
    try {
        micSession.localParticipant.setMicrophoneEnabled(true)
    } catch (e: Exception) { return }
    // Reached only if enableMic didn't throw. A failure here leaves the mic on but not marked.
    try { micOn = true } catch (e: Exception) { }
}
