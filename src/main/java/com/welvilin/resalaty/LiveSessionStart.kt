package com.welvilin.resalaty

import unnamed.ak2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.dx5
import retrofit2.Response

/**
 * Starts a live session: fetches a token on the IO dispatcher and connects to the room, or reports
 * to the listener why the session can't start. Does nothing more once the session was cancelled.
 */
internal suspend fun LiveRoomController.LiveSessionStart(userId: Int, role: String, subjectId: Int) {
    // A thrown fetch is treated like a missing response and reported below as a permanent failure.
    val info: Response<ak2>? = try {
        withContext(Dispatchers.IO) { LiveTokenFetch(userId, role, subjectId) }
    } catch (e: Exception) { null }
    // Checked after the fetch suspends, so a session cancelled meanwhile reports nothing.
    if (isCancelled) return

    val dto = if (info != null) info.body() else null
    if (info == null || !info.raw().isSuccessful || dto == null) {
        listener?.onEvent(LiveRoomController.RoomEvent.Failed("\u062A\u0639\u0630\u0651\u0631 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u062E\u0627\u062F\u0645 \u0627\u0644\u0645\u062D\u0627\u0636\u0631\u0627\u062A", permanent = true, banned = false))
        return
    }

    // A ban is reported before the success check, with the server message when there is one.
    if (dto.a() == "live_banned") {
        listener?.onEvent(LiveRoomController.RoomEvent.Failed(dto.c() ?: "\u0645\u062D\u0627\u0636\u0631\u0627\u062A \u0647\u0630\u0647 \u0627\u0644\u0645\u0627\u062F\u0629 \u0645\u0648\u0642\u0648\u0641\u0629\u064C \u0639\u0646\u0643 \u0645\u0624\u0642\u0651\u062A\u0627\u064B", permanent = false, banned = true))
        return
    }

    val roomUrl = dto.k()
    val roomToken = dto.h()
    if (dto.e() != "success" || roomUrl.isNullOrBlank() || roomToken.isNullOrBlank()) {
        listener?.onEvent(LiveRoomController.RoomEvent.Failed(dto.c() ?: "\u062A\u0639\u0630\u0651\u0631 \u062F\u062E\u0648\u0644 \u0627\u0644\u0645\u062D\u0627\u0636\u0631\u0629", permanent = (dto.c()?.let { it.contains("\u063A\u064A\u0631 \u0645\u064F\u0639\u062F\u0651", false) } ?: false), banned = false))
        return
    }

    classId = dto.l()
    teacherId = dto.d()
    applyRoomInfo(dto.b())
    // Publishing is never allowed while dto.l() is true, whatever dto.f() says.
    mayPublish = !dto.l() && dto.f()
    roomSecret = dto.g() ?: ""
    connectRoom(roomUrl, roomToken, dx5.a(dto.j(), dto.i()))
}
