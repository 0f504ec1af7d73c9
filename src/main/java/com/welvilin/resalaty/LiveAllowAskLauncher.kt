package com.welvilin.resalaty

import unnamed.CoroutineLauncher
import unnamed.PlayerDefaults

suspend fun liveAllowAskLauncher(room: LiveRoomController, sid: Int, on: Boolean, identity: String) {
    try {
        // Runs on PlayerDefaults.defaultLevel. Both the result and any exception are discarded.
        CoroutineLauncher.withContext(PlayerDefaults.defaultLevel) { liveAllowAskRequest(room, sid, on, identity) }
    } catch (ignored: Exception) {
    }
}
