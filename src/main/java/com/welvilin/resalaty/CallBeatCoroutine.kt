package com.welvilin.resalaty

import unnamed.Room

 class CallBeatCoroutine internal constructor(
    private val connection: Room,
    private val activity: CallActivity
) {
    suspend operator fun invoke() {
        try {
            val sender = connection.dataChannel
            val payload = CallActivity.beatPayload(activity)
            // The heartbeat is best-effort: any exception from building or sending the beat is
            // swallowed, so the caller never sees a failure.
            sender.send(
                payload,
                2,
                "call",
                null
            )
        } catch (e: Exception) { // heartbeat is best-effort
        }
    }
}
