package com.welvilin.resalaty

import unnamed.Room

// يُرسل الحمولة عبر قناة "chat" ويتجاهل أي خطأ في الإرسال
suspend fun sendChat(session: Room, payload: ByteArray) {
    // CancellationException is also an Exception, so cancellation is caught here too.
    try { session.sender.send(payload, 1, "chat", null) } catch (e: Exception) {}
}
