package com.welvilin.resalaty

import unnamed.eu4

suspend fun setMicContinuation(room: eu4, on: Boolean, controller: LiveSession) {
    try { room.v.B(on) } catch (e: Exception) { return }
    // The controller is updated only after the room call succeeds.
    try { controller.setMicOn(on) } catch (e: Exception) {}
}
