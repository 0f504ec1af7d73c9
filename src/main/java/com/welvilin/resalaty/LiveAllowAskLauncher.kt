package com.welvilin.resalaty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun liveAllowAskLauncher(room: LiveRoomController, sid: Int, on: Boolean, identity: String) {
    try {
        // Runs on Dispatchers.IO. Both the result and any exception are discarded.
        withContext(Dispatchers.IO) { liveAllowAskRequest(room, sid, on, identity) }
    } catch (ignored: Exception) {
    }
}
