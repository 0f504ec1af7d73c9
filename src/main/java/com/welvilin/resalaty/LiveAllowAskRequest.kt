/*
 * Sends liveAllow for the room's user, role and subject, with on as "1" or "0". identity is sent
 * only when sid is not positive, otherwise it is sent empty.
 */
package com.welvilin.resalaty

import retrofit2.await

suspend fun liveAllowAskRequest(
    room: LiveRoomController,
    sid: Int,
    on: Boolean,
    identity: String
): Any? {
    return (
        ApiClient.getApiService().liveAllow(
            userId = room.userId,
            role = room.role,
            subjectId = room.subjectId,
            studentId = sid,
            on = if (on) "1" else "0",
            identity = if (sid > 0) "" else identity
        )
    ).await()
}
