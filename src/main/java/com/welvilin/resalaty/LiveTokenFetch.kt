package com.welvilin.resalaty

import android.content.Context
import retrofit2.Response
import retrofit2.awaitResponse
import unnamed.LiveTokenResponse

/**
 * Requests a live-room token for this user, role, subject and device and waits for the response.
 */
internal suspend fun LiveRoomController.LiveTokenFetch(userId: Int, role: String, subjectId: Int): Response<LiveTokenResponse> =
    (
        ApiClient.getApiService().liveToken(
            userId = userId,
            role = role,
            subjectId = subjectId,
            deviceId = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "") ?: "",
        )
    ).awaitResponse()
