package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability

// يُرسل الحمولة عبر قناة "chat" ويتجاهل أي خطأ في الإرسال
suspend fun sendChat(session: Room, payload: ByteArray) {
    // CancellationException is also an Exception, so cancellation is caught here too.
    try { session.localParticipant.publishData(payload, DataPublishReliability.RELIABLE, "chat", null) } catch (e: Exception) {}
}
