package com.welvilin.resalaty

import unnamed.eu4

suspend fun setLite(connection: eu4, room: LiveSession) {
    try {
        // A(false) then A(true), in that order; an exception skips the remaining steps.
        connection.v.A(false)
        connection.v.A(true)
        room.updateTracks()
    } catch (_: Exception) {}
}
