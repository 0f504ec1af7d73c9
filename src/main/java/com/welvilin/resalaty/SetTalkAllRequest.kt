package com.welvilin.resalaty

import retrofit2.await

/**
 * Sets the mic of all seats on ("1") or off ("0") in a single request.
 */
internal suspend fun requestTalkAll(userId: Int, role: String, subjectId: Int, on: Boolean) =
    ApiClient.getApiService().liveTalkAll(
        userId = userId,
        role = role,
        subjectId = subjectId,
        on = if (on) "1" else "0",
    ).await()
