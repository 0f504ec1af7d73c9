package com.welvilin.resalaty

import io.livekit.android.room.Room
import io.livekit.android.room.track.DataPublishReliability
import kotlin.coroutines.cancellation.CancellationException

// يُرسل الحمولة عبر قناة "chat" ويتجاهل أي خطأ في الإرسال
suspend fun sendChat(session: Room, payload: ByteArray) {
    // CancellationException is also an Exception, so it is rethrown before other errors are ignored.
    try { session.localParticipant.publishData(payload, DataPublishReliability.RELIABLE, "chat", null) } catch (e: CancellationException) { throw e } catch (e: Exception) {}
}
