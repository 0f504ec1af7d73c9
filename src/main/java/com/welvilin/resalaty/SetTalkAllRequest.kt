package com.welvilin.resalaty

import retrofit2.await

/**
 * Sets the mic of all seats on ("1") or off ("0") in a single request.
 */
internal suspend fun requestTalkAll(roomId: String, sessionId: String, userId: String, on: Boolean) =
    RetrofitProvider.instant.liveTalkAll(
        roomId = roomId,
        sessionId = sessionId,
        userId = userId,
        on = if (on) "1" else "0",
    ).await()
