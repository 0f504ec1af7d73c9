package com.welvilin.resalaty

import io.livekit.android.room.Room

/** Feeds the room's events to the session's collector; never returns while the room emits. */
internal suspend fun LiveSession.connectLiveSession(r: Room) {
    r.events.events.collect { handleEvent(it) }
}
