package com.welvilin.resalaty

import unnamed.eu4
import unnamed.mm4

/** Feeds the room's events to the session's collector; never returns while the room emits. */
internal suspend fun LiveSession.connectLiveSession(r: eu4) {
    (r.n.h as mm4).a.a(RoomEventCollector(this))
}
