package com.welvilin.resalaty

import unnamed.eu4

/**
 * Exceptions from B are ignored, so the caller gets no failure signal.
 */
suspend fun answer(connection: eu4) {
    try {
        connection.v.B(true)
    } catch (_: Exception) {}
}
