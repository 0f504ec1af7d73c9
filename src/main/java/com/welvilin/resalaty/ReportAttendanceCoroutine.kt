package com.welvilin.resalaty

import retrofit2.await

/** Reports a join/leave event of this live session to the backend and returns
 * the reply. On leave, a non-host also sends its away time; otherwise -1 is sent. */
suspend fun LiveSession.reportAttendance(event: String) =
    ApiClient.apiService.liveAttendance(
        userId = userId, role = role, subjectId = subjectId, event = event,
        awaySeconds = if (event == "leave" && !isHostUser) (awaySeconds?.invoke() as? Int) ?: -1 else -1
    ).await()
