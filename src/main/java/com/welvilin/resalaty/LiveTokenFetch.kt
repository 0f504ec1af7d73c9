package com.welvilin.resalaty

import android.content.Context
import unnamed.ak2
import unnamed.dc
import unnamed.ws4

/**
 * Requests a live-room token for this user, role, subject and device and waits for the response.
 */
internal suspend fun LiveRoomController.LiveTokenFetch(userId: Int, role: String, subjectId: Int): ws4<ak2> =
    dc.d(
        ApiClient.getApiService().liveToken(
            studentId = userId,
            role = role,
            subjectId = subjectId,
            deviceId = ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE).getString("DEVICE_ID", "") ?: "",
        )
    )
