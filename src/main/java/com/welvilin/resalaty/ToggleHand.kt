/*
 * Broadcasts this participant's raised or lowered hand as a reliable JSON message on the "control"
 * topic, then republishes the local participant list.
 */
package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability

// رفع/خفض اليد — يُعلَم الجميع فوراً عبر كانال التحكّم + يُحدّث القائمة عندنا.
suspend fun toggleHand(up: Boolean, controller: LiveSession, room: Room) {
    try {
        val msg = org.json.JSONObject()
            .put("t", "hand")
            .put("up", up)
            .put("name", controller.myName)
            .toString()
        room.localParticipant.publishData(msg.toByteArray(Charsets.UTF_8), DataPublishReliability.RELIABLE, "control", null)
    } catch (e: Exception) {}
    // Runs even when building or publishing the message failed, because that exception is
    // swallowed.
    controller.publishParticipants()
}
