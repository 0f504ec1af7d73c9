package com.welvilin.resalaty

import unnamed.FlowTransformFactory

/** Reports a join/leave event of this live session to the backend and returns
 * the reply. On leave, a non-host also sends its away time; otherwise -1 is sent. */
suspend fun LiveSession.reportAttendance(event: String) = FlowTransformFactory.await(
    ApiClient.apiService.liveAttendance(
        uid = getUserId(), role = getRole(), subjectId = getSubjectId(), event = event,
        awaySeconds = if (event == "leave" && !isHostUser()) getAwaySeconds()?.invoke() ?: -1 else -1
    )
)
