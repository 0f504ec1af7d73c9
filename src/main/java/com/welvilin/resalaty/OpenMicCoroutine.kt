package com.welvilin.resalaty

import unnamed.Room

/** Turns the microphone on; the session is marked mic-on only when that
 * succeeded. Failures are swallowed. */
suspend fun LiveSession.openMic(micSession: Room) {
    try {
        micSession.session.enableMic(true)
    } catch (e: Exception) { return }
    // Reached only if enableMic didn't throw. A failure here leaves the mic on but not marked.
    try { setMicOn(true) } catch (e: Exception) { }
}
