package com.welvilin.resalaty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fire-and-forget MUTE-ALL / UNMUTE-ALL on the IO dispatcher; a failed request is ignored.
 */
internal suspend fun sendTalkAll(roomId: String, sessionId: String, userId: String, on: Boolean) {
    // Every Exception from the request is swallowed, so callers cannot tell success from failure.
    try {
        withContext(Dispatchers.IO) {
            requestTalkAll(roomId, sessionId, userId, on)
        }
    } catch (e: Exception) {
        // failure is ignored
    }
}
