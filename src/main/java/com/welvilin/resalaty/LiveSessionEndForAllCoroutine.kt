package com.welvilin.resalaty

import org.json.JSONObject
import unnamed.eu4

/**
 * Sends the "end" control message to the room, then reports the end and
 * closes the session. A failed send does not stop the session from ending.
 */
internal suspend fun LiveSession.endForAll(room: eu4, onDone: () -> Unit) {
    // Send errors are swallowed so reportStatus, close and onDone always run.
    try {
        val end = JSONObject().put("t", "end").toString()
        room.v.v(
            end.toByteArray(), 1, "control", null)
    } catch (e: Exception) { }
    reportStatus("end")
    close(false)
    onDone()
}
