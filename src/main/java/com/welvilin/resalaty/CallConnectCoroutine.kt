package com.welvilin.resalaty

import io.livekit.android.room.Room

/**
 * Collects a flow of room {@code r} into a {@link CallStateCollector} bound to this activity.
 * The collect does not return on its own, so it lasts until the calling scope is cancelled.
 */
internal suspend fun CallActivity.CallConnectCoroutine(r: Room) {
    r.events.events.collect(CallStateCollector(this))
}
