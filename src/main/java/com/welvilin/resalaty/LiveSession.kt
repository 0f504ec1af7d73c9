package com.welvilin.resalaty

/** The live room's session, as its coroutine steps name it: the room's controller. */
typealias LiveSession = LiveRoomController
