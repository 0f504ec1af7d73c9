package com.welvilin.resalaty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fire-and-forget MUTE-ALL / UNMUTE-ALL on the IO dispatcher; a failed request is ignored.
 */
internal suspend fun sendTalkAll(userId: Int, role: String, subjectId: Int, on: Boolean) {
    // Every Exception from the request is swallowed, so callers cannot tell success from failure.
    try {
        withContext(Dispatchers.IO) {
            requestTalkAll(userId, role, subjectId, on)
        }
    } catch (e: Exception) {
        // failure is ignored
    }
}
