package com.welvilin.resalaty

import unnamed.eu4
import unnamed.mm4

/**
 * Collects a flow of room {@code r} into a {@link CallStateCollector} bound to this activity.
 * The collect does not return on its own, so it lasts until the calling scope is cancelled.
 */
internal suspend fun CallActivity.CallConnectCoroutine(r: eu4) {
    (r.n.h as mm4).a.a(CallStateCollector(this))
}
