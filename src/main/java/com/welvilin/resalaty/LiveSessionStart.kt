package com.welvilin.resalaty

import unnamed.LiveTokenResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Starts a live session: fetches a token on the IO dispatcher and connects to the room, or reports
 * to the listener why the session can't start. Does nothing more once the session was cancelled.
 */
internal suspend fun LiveRoomController.LiveSessionStart(userId: Int, role: String, subjectId: Int) {
    // A thrown fetch is treated like a missing response and reported below as a permanent failure.
    val info: Response<LiveTokenResponse>? = try {
        withContext(Dispatchers.IO) { LiveTokenFetch(userId, role, subjectId) }
    } catch (e: Exception) { null }
    // Checked after the fetch suspends, so a session cancelled meanwhile reports nothing.
    if (closed) return

    val dto = if (info != null) info.body() else null
    if (info == null || !info.raw().isSuccessful || dto == null) {
        listener?.onState(LiveRoomController.RoomEvent.Failed("\u062A\u0639\u0630\u0651\u0631 \u0627\u0644\u0648\u0635\u0648\u0644 \u0625\u0644\u0649 \u062E\u0627\u062F\u0645 \u0627\u0644\u0645\u062D\u0627\u0636\u0631\u0627\u062A", fallback = true, banned = false))
        return
    }

    // A ban is reported before the success check, with the server message when there is one.
    if (dto.code == "live_banned") {
        listener?.onState(LiveRoomController.RoomEvent.Failed(dto.message ?: "\u0645\u062D\u0627\u0636\u0631\u0627\u062A \u0647\u0630\u0647 \u0627\u0644\u0645\u0627\u062F\u0629 \u0645\u0648\u0642\u0648\u0641\u0629\u064C \u0639\u0646\u0643 \u0645\u0624\u0642\u0651\u062A\u0627\u064B", fallback = false, banned = true))
        return
    }

    val roomUrl = dto.url
    val roomToken = dto.token
    if (dto.status != "success" || roomUrl.isNullOrBlank() || roomToken.isNullOrBlank()) {
        listener?.onState(LiveRoomController.RoomEvent.Failed(dto.message ?: "\u062A\u0639\u0630\u0651\u0631 \u062F\u062E\u0648\u0644 \u0627\u0644\u0645\u062D\u0627\u0636\u0631\u0629", fallback = (dto.message?.let { it.contains("\u063A\u064A\u0631 \u0645\u064F\u0639\u062F\u0651", false) } ?: false), banned = false))
        return
    }

    isHost = dto.isHost
    recording = dto.isRecording
    countdown = dto.countdown
    // The room-wide talk gate never applies to the host, whatever talk_all says.
    talkAll = !dto.isHost && dto.isTalkAll
    title = dto.title ?: ""
    connect(roomUrl, roomToken, RtcConfigFactory.build(roomUrl, dto.turnUser, dto.turnPass))
}
