/*
 * Drives one live classroom session on top of the LiveKit room SDK and reports every change to the
 * screen through a single nullable Listener. joinRoom records who is joining and starts session
 * setup, and connect builds the Room, starts the event-consuming job and then reports HostJoined
 * or ParticipantJoined. Room events and data-channel messages come back through handleEvent, which
 * updates the shared hand, grant, mute and talk-mode state and then rebuilds the participant list
 * and the main-stage and self-view tracks. Local actions send JSON control messages over the data
 * channel. close must run last: it sets closed so that an in-flight connect tears itself down, and
 * it drops the listener.
 */
package com.welvilin.resalaty

import android.content.Context
import android.content.Intent

import io.livekit.android.ConnectOptions
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.RoomEvent as LkRoomEvent
import io.livekit.android.renderer.TextureViewRenderer
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.Participant as LkParticipant
import io.livekit.android.room.track.CameraPosition
import io.livekit.android.room.track.LocalVideoTrack
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.TrackPublication
import io.livekit.android.room.track.VideoTrack

import java.nio.charset.Charset
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CancellationException

import livekit.org.webrtc.VideoSink

import org.json.JSONObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import unnamed.LiveCountdownState
import com.twilio.audioswitch.AudioDevice
import unnamed.VideoPresets

/**
 * Connection logic for [LiveRoomActivity]'s live room; reports back to the
 * screen through [Listener] callbacks.
 */
class LiveRoomController(internal val ctx: LiveRoomActivity, private val scope: CoroutineScope) {

    /**
     * Connection states pushed to Listener.onState. Failed carries a message plus fallback and
     * banned flags; connect reports fallback true and banned false.
     */
    sealed class RoomEvent {
        object Connecting : RoomEvent()
        object HostJoined : RoomEvent()
        object ParticipantJoined : RoomEvent()
        data class Failed(val reason: String, val fallback: Boolean, val banned: Boolean) : RoomEvent()
        /** [byHost] = true means the teacher ended the session for everyone. */
        data class Ended(val byHost: Boolean) : RoomEvent()
        object Reconnecting : RoomEvent()
    }

    /**
     * One row of the roster built by publishParticipants; canTalk folds per-student grants, the
     * room-wide talk gate and per-student mutes into one flag.
     */
    data class Participant(
        val identity: String,
        val name: String,
        val isHost: Boolean,
        val isMe: Boolean,
        val isHandUp: Boolean,
        val speaking: Boolean,
        val allowed: Boolean,
        val micOpen: Boolean,
        val canTalk: Boolean
    )

    /**
     * Screen-side callbacks; every call goes through the nullable listener field, so nothing is
     * delivered after close clears it. Members with empty bodies are optional for implementers.
     */
    interface Listener {
        fun onState(event: RoomEvent)
        fun onParticipants(people: ArrayList<Participant>, hostPresent: Boolean)
        fun onMainTrack(track: VideoTrack?)
        fun onSelfTrack(track: VideoTrack?)
        fun onChat(from: String, text: String, mine: Boolean)
        fun onHand(name: String, up: Boolean)
        fun onConnectionQuality(level: Int)
        fun onTalkMode(mode: String) {}
        fun onAllowed(allowed: Boolean) {}
        fun onChatMode(ask: Boolean) {}
        fun onHostLeft() {}
        fun onRemoved() {}
        fun onGuard(blocked: Boolean) {}
        fun onNudge() {}
        fun onTyping(identity: String, name: String) {}
        fun onPointer(name: String, x: Float, y: Float, q: String) {}
        fun onCountdown(left: Int, total: Int, style: String) {}
        fun onAttention(identity: String, name: String, away: Boolean, reason: String) {}
    }

    /**
     * Set to null by close; handlers that close the room copy it into a local first so they can
     * still send one last callback.
     */
    var listener: Listener? = null

    val isHostUser: Boolean get() = isHost

    /**
     * Null until connect creates the room and again after close; almost every public method
     * returns early while it is null.
     */
    private var room: Room? = null
    internal var previewTrack: LocalVideoTrack? = null
    private var eventsJob: Job? = null
    internal var userId = 0
    internal var role = "student"
    internal var subjectId = 0
    internal var title = ""
    internal var isHost = false
    var micOn = false
        internal set
    var camOn = false
        internal set
    var screenOn = false
        internal set
    var broadcasting = false
        internal set
    var recording = false
        internal set
    var handUp = false
        private set
    /** Whether THIS student is cleared to chat and talk. */
    var allowed = false
        private set
    /**
     * Identity to display name of participants whose hand is up, kept in insertion order; filled
     * by incoming "hand" messages and drained by lowerHand, setAllowed and disconnects.
     */
    private val hands = LinkedHashMap<String, String>()
    internal var myName = ""

    // --- Stage modes ---------------------------------------------------------

    /** Lite mode (default on), persisted in the session preferences. */
    private var lite = true

    val isLite: Boolean get() = lite

    /**
     * Volatile because close may run while connect is suspended; connect checks the flag before
     * creating the room and again after room.connect returns.
     */
    @Volatile internal var closed = false

    /** Current main-stage track — the presenter's screen, or camera fallback. */
    private var mainTrack: VideoTrack? = null

    /** Host only: the host's own camera track for the self-view PiP. */
    private var selfTrack: VideoTrack? = null

    // --- Size of the last frame on the main-stage track -----------------------

    @Volatile var frameW = 0
        private set
    @Volatile var frameH = 0
        private set

    /** Sink used solely to capture incoming frame dimensions. */
    private val frameSink: VideoSink = VideoSink { frame ->
        frameW = frame.rotatedWidth
        frameH = frame.rotatedHeight
    }

    var countdown: LiveCountdownState? = null

    /**
     * Chat is open unless the host switched to ask mode; in ask mode a student needs an explicit
     * grant. Example: chatAsk true and allowed false gives false.
     */
    val canChat: Boolean get() = isHost || !chatAsk || allowed

    // --- Session timer ---------------------------------------------------------

    /** Seconds attended in this session. */
    var attendedSeconds: Int = 0
        private set

    var awaySeconds: Function0<Any?>? = null

    companion object {
        /** Data-channel topics. */
        const val TOPIC_CHAT = "chat"
        const val TOPIC_GUARD = "guard"
        const val TOPIC_CONTROL = "control"

        @Volatile
        var onServerEnd: Function1<Any?, Any?>? = null
    }

    /**
     * Reads the lite preference once at construction, defaulting to on, so connect can use it in
     * the RoomOptions.
     */
    init {
        val prefs = ctx.getSharedPreferences("AppSession", android.content.Context.MODE_PRIVATE)
        lite = prefs.getBoolean("live_lite", true)
    }

    /**
     * Teachers are recognised only by the "teacher:" prefix on their identity; a null identity
     * counts as not a teacher.
     */
    private fun isTeacher(p: LkParticipant): Boolean = p.identity?.value?.startsWith("teacher:") == true
    /**
     * Returns the first remote teacher found, or null when none is connected or there is no room;
     * the send helpers below skip sending in that case.
     */
    fun findTeacherIdentity(): String? =
        room?.remoteParticipants?.values?.firstOrNull { isTeacher(it) }?.identity?.value

    // --- Talk gating --------------------------------------------------------
    private var chatAskValue: Boolean = false
    /**
     * Host-side sets of student identities: allowedIds holds explicit grants, and mutedIds holds
     * students silenced while talkAll is on.
     */
    private val allowedIds: LinkedHashSet<String> = LinkedHashSet()
    private val mutedIds: LinkedHashSet<String> = LinkedHashSet()
    /**
     * Room-wide talk gate; the host sets it directly, and students set it from the teacher's
     * "talk" messages.
     */
    var talkAll: Boolean = false
        internal set
    /** Local: the host blocked me while everyone may talk. */
    private var talkBlocked: Boolean = false
    /**
     * Ensures close reports "leave" only after a "join" was reported, and only once.
     */
    private var joinedReported: Boolean = false

    /**
     * Student side: an explicit grant always allows talking; otherwise the open gate allows it
     * unless the host blocked this student. Example: talkAll true and talkBlocked true gives false
     * unless allowed.
     */
    val canTalk: Boolean get() = allowed || (talkAll && !talkBlocked)

    val chatAsk: Boolean get() = chatAskValue

    // --- Connect ------------------------------------------------------------

    fun setLite(lite: Boolean) {
        // Saves the choice, and when a room exists also swaps its capture and publish defaults;
        // the follow-up launch runs only while the camera is broadcasting.
        this.lite = lite
        // Persist the preference for next session
        ctx.getSharedPreferences("AppSession", Context.MODE_PRIVATE)
            .edit().putBoolean("live_lite", lite).apply()
        // Apply the new presets to the room
        room?.let { r ->
            r.videoTrackCaptureDefaults = VideoPresets.videoParamsFor(lite)
            r.videoTrackPublishDefaults = VideoPresets.encoderOptionsFor(lite)
            // Refresh the camera while broadcasting
            if (broadcasting && camOn) {
                scope.launch { setLite(r, this@LiveRoomController) }
            }
        }
    }

    /**
     * Stores identity fields used by later reports and control payloads, tells the screen
     * Connecting, then hands session setup to LiveSessionStart on the controller scope.
     */
    fun joinRoom(role: String, userId: Int, subjectId: Int, myName: String) {
        this.userId = userId; this.role = role; this.subjectId = subjectId; this.myName = myName
        listener?.onState(RoomEvent.Connecting)
        scope.launch { LiveSessionStart(userId, role, subjectId) }
    }

    /**
     * Builds the room with adaptive stream and dynacast; lite lowers the audio bitrate from 32000
     * to 24000 and turns DTX off. Returns at once if the controller is already closed.
     */
    suspend fun connect(url: String, token: String, options: ConnectOptions) {
        if (closed) return
        val context = ctx.applicationContext
        val room = LiveKit.create(
            context,
            RoomOptions(
                adaptiveStream = true,
                dynacast = true,
                videoTrackCaptureDefaults = VideoPresets.videoParamsFor(lite),
                audioTrackPublishDefaults = AudioTrackPublishDefaults(audioBitrate = if (lite) 24000 else 32000, dtx = !lite),
                videoTrackPublishDefaults = VideoPresets.encoderOptionsFor(lite)
            )
        )
        // Stored before connecting so that close can disconnect and release the room even while
        // connect is still suspended.
        this.room = room

        // Preferred audio output order.
        (room.audioHandler as? AudioSwitchHandler)?.preferredDeviceList = listOf(
            AudioDevice.BluetoothHeadset::class.java, AudioDevice.WiredHeadset::class.java,
            AudioDevice.Speakerphone::class.java, AudioDevice.Earpiece::class.java
        )

        // Start consuming the room event stream.
        eventsJob = scope.launch { connectLiveSession(room) }

        // The event job is launched before connecting; a connect failure other than cancellation
        // is reported as Failed unless the controller was closed meanwhile.
        try {
            room.connect(url, token, options)
        } catch (e: Exception) {
            if (!closed && e !is CancellationException) {
                listener?.onState(
                    RoomEvent.Failed(
                        "\u062a\u0639\u0630\u0651\u0631 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u063a\u0631\u0641\u0629",
                        true,
                        false
                    )
                )
            }
            return
        }

        // close may have run during room.connect; it could only release the previous room
        // reference, so this new room is torn down here.
        if (closed) {
            try { room.disconnect(); room.release() } catch (_: Exception) {}
            return
        }

        // The host gets a local camera preview right away and is told HostJoined; if the preview
        // fails, the join is still reported.
        if (isHost) {
            // Host gets a local camera preview right away.
            try {
                val track = room.localParticipant.createVideoTrack()
                track.startCapture()
                previewTrack = track
                camOn = true
                listener?.onMainTrack(track)
            } catch (_: Exception) {
                // preview unavailable; fine
            }
            listener?.onState(RoomEvent.HostJoined)
        } else {
            // Students report the join for attendance, pick up the teacher's tracks, and re-apply
            // an open talk gate already set by a "talk" message.
            listener?.onState(RoomEvent.ParticipantJoined)
            reportStatus("join")
            updateTracks()
            if (talkAll) listener?.onTalkMode("open")
        }
        // Also runs on the failure path for the preview, so the roster appears on every successful
        // connect.
        publishParticipants()
    }

    // --- Participant sync ----------------------------------------------------

    fun publishParticipants() {
        // Rebuilds the whole roster on each call from the room's active speakers, grants, mutes
        // and raised hands; nothing is patched incrementally.
        val room = this.room ?: return
        val participants = room.activeSpeakers
        val speakers = participants.mapNotNull { it.identity?.value }.toSet()
        val list = ArrayList<Participant>()
        // Add local participant
        val selfId = room.localParticipant.identity?.value ?: ""
        // The local row always has allowed false; its canTalk is true for the host, otherwise it
        // mirrors the canTalk property.
        list.add(
            Participant(selfId, myName, isHost, true,
                handUp, speakers.contains(selfId), false, micOn, isHost || canTalk)
        )
        // Add remote participants
        for (p in room.remoteParticipants.values) {
            val identity = p.identity?.value ?: ""
            // A missing microphone publication counts as closed, because only an explicit muted ==
            // false yields true.
            val micOpen = p.getTrackPublication(Track.Source.MICROPHONE)?.muted == false
            list.add(
                Participant(
                    identity, p.name ?: "مشارك", isTeacher(p), false,
                    hands.containsKey(identity), speakers.contains(identity), allowedIds.contains(identity), micOpen, allowedIds.contains(identity) || (talkAll && !mutedIds.contains(identity))
                )
            )
        }
        // Teachers on top
        list.sortWith(compareBy { !it.isHost })
        // The sort places hosts first and keeps join order within each group. hostStays is true
        // for the host, or while any teacher is still connected.
        val hostStays = isHost || room.remoteParticipants.values.any { isTeacher(it) }
        listener?.onParticipants(list, hostStays)
    }

    /**
     * Runs on a fresh IO scope that is not tied to the controller scope; failures are ignored, and
     * attendedSeconds is only replaced by a positive value.
     */
    fun reportStatus(status: String) {
        if (status == "join") joinedReported = true
        CoroutineScope(Dispatchers.IO).launch {
            try { reportAttendance(status).attendedSeconds.let { if (it > 0) attendedSeconds = it } } catch (_: Exception) {}
        }
    }

    // --- Inbound -------------------------------------------------------------

    fun handleEvent(event: LkRoomEvent) {
        // Entry point for room SDK events; every branch ends by notifying the listener or
        // refreshing derived state.
        when (event) {
            is LkRoomEvent.Reconnecting -> listener?.onState(RoomEvent.Reconnecting)

            is LkRoomEvent.Reconnected -> {
                // After a reconnect the host goes back to HostJoined while not yet broadcasting;
                // everyone else gets ParticipantJoined.
                listener?.onState(
                    if (isHost && !broadcasting) RoomEvent.HostJoined
                    else RoomEvent.ParticipantJoined
                )
            }

            is LkRoomEvent.Disconnected -> {
                // A student removed by the server closes without a leave report; the listener is
                // copied first because close nulls it. Every other disconnect ends the session as
                // not by the host.
                if (!isHost && event.reason == DisconnectReason.PARTICIPANT_REMOVED) {
                    val l = listener; close(false); l?.onRemoved()
                } else {
                    listener?.onState(RoomEvent.Ended(false))
                }
            }

            is LkRoomEvent.ParticipantConnected -> {
                // The host resends the ask mode and the open talk gate to the newcomer only,
                // addressed by identity, so a late joiner matches the room.
                publishParticipants(); updateTracks()
                // Host re-broadcasts room mode to a student who joined mid-session.
                if (isHost && chatAskValue) {
                    val control = JSONObject().put("t", "mode").put("chat", "ask")
                    sendControl(control, event.participant.identity?.value)
                }
                if (isHost && talkAll) {
                    val c = JSONObject().put("t", "talk").put("on", true)
                    sendControl(c, event.participant.identity?.value)
                }
            }

            is LkRoomEvent.ParticipantDisconnected -> {
                // The leaver's raised hand is dropped before the roster is rebuilt; a student is
                // told only when no teacher remains.
                val p = event.participant
                p.identity?.value?.let { hands.remove(it) }
                publishParticipants(); updateTracks()
                // Teacher left — tell the student if no teacher remains
                if (!isHost && isTeacher(p)) {
                    val stillHostHere = room?.remoteParticipants?.values?.any { isTeacher(it) }
                    if (stillHostHere != true) listener?.onHostLeft()
                }
            }

            is LkRoomEvent.ActiveSpeakersChanged -> publishParticipants()

            is LkRoomEvent.TrackSubscribed, is LkRoomEvent.TrackUnsubscribed, is LkRoomEvent.TrackPublished, is LkRoomEvent.TrackUnpublished, is LkRoomEvent.TrackMuted, is LkRoomEvent.TrackUnmuted, is LkRoomEvent.TrackStreamStateChanged -> {
                updateTracks(); publishParticipants()
            }

            is LkRoomEvent.ConnectionQualityChanged -> {
                // Only the local participant's quality is shown. Ordinals map by position: 0→3,
                // 1→2, 2→1, 4→0, and 3 or any other value gives 2.
                if (event.participant !== room?.localParticipant) return
                listener?.onConnectionQuality(
                    when (event.quality.ordinal) {
                        0 -> 3
                        1 -> 2
                        2 -> 1
                        4 -> 0
                        else -> 2
                    }
                )
            }

            is LkRoomEvent.ParticipantPermissionsChanged -> {
                val room = this.room
                // When the server changes this student's permissions while a grant is held, the
                // microphone is opened again on the current room.
                if (!isHost && allowed && event.participant === room?.localParticipant && room != null) {
                    scope.launch { openMic(room) }
                }
            }

            is LkRoomEvent.DataReceived -> {
                // Payloads are parsed as a UTF-8 JSON object; a payload that fails to parse is
                // dropped silently.
                val p = event.participant
                val text = event.data
                val topic = event.topic
                val topLevel = try { JSONObject(String(text, Charset.forName("UTF-8"))) } catch (_: Exception) { return }

                if (topic == TOPIC_CHAT) {
                    var name = topLevel.optString("name")
                    // The sender name in the payload wins; otherwise the participant's name is
                    // used, then a fixed fallback.
                    if (name.isNullOrBlank()) name = p?.name ?: "مشارك"
                    listener?.onChat(name, topLevel.optString("text"), false)
                    return
                }

                // Guard messages are accepted only when no participant is attached, so a peer
                // cannot send one; "block" true blocks, any other t unblocks.
                if (topic == TOPIC_GUARD) {
                    // Guard messages come from the server, never from a participant.
                    if (p == null) listener?.onGuard(topLevel.optString("t") == "block")
                    return
                }

                // Control messages dispatch on the field t; unknown types fall through with no
                // effect.
                if (topic != TOPIC_CONTROL) return
                val t = topLevel.optString("t")

                // Students only act on the live room's teacher.
                fun senderIsTeacher() = p != null && isTeacher(p)

                when (t) {
                    "hand" -> if (p != null) {
                        // A hand message without a sender identity is ignored; the display name
                        // prefers the participant's own name over the payload.
                        val pid = p.identity?.value ?: return
                        val name = p.name ?: topLevel.optString("name")
                        val up = topLevel.optBoolean("up")
                        if (up) hands[pid] = name else hands.remove(pid)
                        listener?.onHand(name, up)
                        publishParticipants()
                    }

                    "typing" ->
                        // One-way feedback from a student to the teacher.
                        if (isHost && p != null) {
                            val id = p.identity?.value ?: return
                            listener?.onTyping(id, p.name ?: topLevel.optString("name"))
                        }

                    "ptr" -> {
                        // Only the host accepts pointer positions, and only from students
                        // currently in allowedIds; missing coordinates become NaN through
                        // optDouble.
                        if (!isHost || p == null) return
                        val senderId = p.identity?.value
                        if (senderId == null || !allowedIds.contains(senderId)) return
                        listener?.onPointer(
                            p.name ?: topLevel.optString("name"),
                            topLevel.optDouble("x").toFloat(),
                            topLevel.optDouble("y").toFloat(),
                            topLevel.optString("q")
                        )
                    }

                    "mode" -> if (senderIsTeacher()) {
                        // Any chat value other than "ask" switches the room back to open chat.
                        val ask = topLevel.optString("chat") == "ask"
                        chatAskValue = ask
                        listener?.onChatMode(ask)
                    }

                    "allow" -> {
                        // Teacher grants/revokes this student's participation.
                        if (isHost || !senderIsTeacher()) return
                        // The grant is applied locally: granting lowers the hand, clears the talk
                        // block and opens the mic; revoking unpublishes. While talkAll is on, a
                        // revoke also sets talkBlocked, so canTalk becomes false.
                        val wasAllowed = allowed
                        allowed = topLevel.optBoolean("on")
                        if (allowed) { handUp = false; talkBlocked = false; room?.let { r -> scope.launch { openMic(r) } } }
                        else unpublishSelf(false)
                        // Revoked while everyone may talk: this student stays blocked.
                        if (!allowed && talkAll) {
                            talkBlocked = true
                            listener?.onTalkMode("me")
                        }
                        // onAllowed fires only if the student is or was allowed, so a revoke for
                        // someone never granted stays silent.
                        if (allowed || wasAllowed) listener?.onAllowed(allowed)
                        publishParticipants()
                    }

                    "talk" -> {
                        // Room-wide talk gate from the teacher.
                        if (isHost || !senderIsTeacher()) return
                        // An "on" that finds the gate already open and this student unblocked is
                        // ignored; otherwise the block is cleared and closing the gate also
                        // revokes any grant.
                        val on = topLevel.optBoolean("on")
                        if (on && talkAll && !talkBlocked) return          // already open and I'm free
                        talkAll = on
                        talkBlocked = false
                        if (!on) { // Talk closed — revoke my allow
                            val wasAllowed = allowed; allowed = false; unpublishSelf(false)
                            if (wasAllowed) listener?.onAllowed(false)
                        }
                        // Closing reports "all"; opening reports "open".
                        listener?.onTalkMode(if (on) "open" else "all")
                        publishParticipants()
                    }

                    "lower" -> if (!isHost && senderIsTeacher() && handUp) {
                        // Teacher lowered this student's hand
                        handUp = false; listener?.onTalkMode("lower"); publishParticipants()
                    }

                    "nudge" -> if (!isHost && senderIsTeacher()) listener?.onNudge()

                    "attn" -> {
                        // Attention reports reach the host only; a report without a sender
                        // identity is ignored.
                        if (!isHost || p == null) return
                        val id = p.identity?.value ?: return
                        listener?.onAttention(
                            id, p.name ?: topLevel.optString("name"),
                            topLevel.optBoolean("away"), topLevel.optString("r")
                        )
                    }

                    "cd" -> if (!isHost && senderIsTeacher()) listener?.onCountdown(
                        topLevel.optInt("left"), topLevel.optInt("total"), topLevel.optString("style", "focus")
                    )

                    "end" -> if (senderIsTeacher()) { listener?.onState(RoomEvent.Ended(true)); close(true) }
                }
            }

            else -> {}
        }
    }

    // --- Track lifecycle ----------------------------------------------------

    fun updateTracks() {
        // While the host is not broadcasting the tracks are left as they are, so a preview passed
        // to onMainTrack by connect stays on screen.
        val room = this.room ?: return
        if (isHost && !broadcasting) { return }

        // The presenter: the host's own participant, or the teacher in a student's view.
        val teacher: LkParticipant? = if (isHost) room.localParticipant
            else room.remoteParticipants.values.firstOrNull { isTeacher(it) }

        // A muted or missing publication yields no track, so muting the screen share makes the
        // stage fall back to the camera.
        fun videoOf(p: LkParticipant?, source: Track.Source): VideoTrack? {
            val publication: TrackPublication? = p?.getTrackPublication(source)
            val pub = if (publication != null && !publication.muted) publication else null
            return pub?.track as? VideoTrack
        }

        // Prefer the presenter's screen-share, then camera.
        val screen = videoOf(teacher, Track.Source.SCREEN_SHARE)
        // Example: the teacher shares the screen with the camera on, so main is the screen; for
        // the host, the camera becomes the self-view.
        val camera = videoOf(teacher, Track.Source.CAMERA)
        val main = screen ?: camera

        // A host sharing the screen keeps its camera as the self-view.
        val self = if (isHost && screen != null) camera else null

        // Reference comparison keeps repeated events from re-notifying the screen; the frame sink
        // moves from the old track to the new one so it measures only the current main track.
        if (main !== mainTrack) {
            // Unregister from the previous track before swapping.
            try { mainTrack?.removeRenderer(frameSink) } catch (_: Exception) {}

            mainTrack = main

            // Register on the new main track to learn its frame dimensions.
            try { main?.addRenderer(frameSink) } catch (_: Exception) {}

            listener?.onMainTrack(main)
        }
        // self is non-null only for a host who is sharing the screen; otherwise it is null.
        if (self !== selfTrack) { selfTrack = self; listener?.onSelfTrack(self) }
    }

    /**
     * Captures the current room so the launched work keeps using it even if the field changes.
     */
    fun setPublishing(on: Boolean) {
        val room = this.room ?: return
        scope.launch { publishStage(room, on) }
    }

    // --- Local control ------------------------------------------------------

    fun toggleHand() {
        // The flag flips at once and its new value is captured before launching, so rapid taps
        // send the values in tap order.
        val room = this.room ?: return
        handUp = !handUp
        val up = handUp
        scope.launch { toggleHand(up, this@LiveRoomController, room) }
    }

    /**
     * Blank text is dropped; the message is echoed to the screen as mine before sending, so it
     * shows without waiting for a round trip.
     */
    fun sendChat(text: String) {
        val room = this.room ?: return
        val t = text.trim()
        if (t.isEmpty()) return
        listener?.onChat(myName, t, true)
        val json = JSONObject().put("name", myName).put("text", t).toString()
        val bytes = json.toByteArray(Charsets.UTF_8)
        scope.launch { com.welvilin.resalaty.sendChat(room, bytes) }
    }

    /**
     * Typing hints go only to the first teacher found; hosts never send them.
     */
    fun sendTyping() {
        if (isHost) return
        val teacher = findTeacherIdentity() ?: return
        val c = JSONObject().put("t", "typing").put("name", myName)
        sendControl(c, teacher)
    }

    /**
     * Only a student with a grant shares pointer positions, and only with the teacher, who drops
     * them if its own grant list lacks that student.
     */
    fun sendPointer(x: Float, y: Float, q: String) {
        if (isHost || !allowed) return
        val teacher = findTeacherIdentity() ?: return
        val c = JSONObject().put("t", "ptr").put("x", x).put("y", y).put("q", q).put("name", myName)
        sendControl(c, teacher)
    }

    /**
     * Sends this student's away state and reason to the teacher only; the host never sends it.
     */
    fun sendAway(reason: String, away: Boolean) {
        if (isHost) return
        val teacher = findTeacherIdentity() ?: return
        val c = JSONObject().put("t", "attn").put("away", away).put("r", reason).put("name", myName)
        sendControl(c, teacher)
    }

    /**
     * Sends "lower" only if that identity actually had a hand up, so stale taps send nothing.
     */
    fun lowerHand(identity: String) {
        if (!isHost) return
        if (hands.remove(identity) != null) {
            val c = JSONObject().put("t", "lower")
            sendControl(c, identity)
            publishParticipants()
        }
    }

    /**
     * Addressed to one student; students act on it only when the sender is a teacher.
     */
    fun nudgeUser(identity: String) {
        if (!isHost) return
        val c = JSONObject().put("t", "nudge")
        sendControl(c, identity)
    }

    /**
     * Granting also clears the student's hand and mute; revoking while talkAll is on adds a mute,
     * so the open gate does not let the student back in.
     */
    fun setAllowed(identity: String, on: Boolean) {
        // Host grants, or removes, one student's right to speak.
        if (!isHost) return
        if (on) {
            allowedIds.add(identity)
            hands.remove(identity)
            // Explicit permit overrides any global mute.
            mutedIds.remove(identity)
        } else {
            allowedIds.remove(identity)
            if (talkAll) mutedIds.add(identity)
        }
        val control = JSONObject().put("t", "allow").put("on", on)
        sendControl(control, identity)
        publishParticipants()
        // Example: "student:42" gives 42; a non-numeric suffix gives 0, and then the request runs
        // only for identities starting with "manager:".
        val studentId = identity.replace("student:", "").toIntOrNull() ?: 0
        if (studentId > 0 || identity.startsWith("manager:")) {
            CoroutineScope(Dispatchers.IO).launch { liveAllowAskLauncher(this@LiveRoomController, studentId, on, identity) }
        }
    }

    fun setTalkAllMode(on: Boolean) {
        // Host's room-wide talk gate.
        if (!isHost) return
        // Any toggle wipes the per-student mutes; turning the gate off also wipes every grant,
        // matching what students do on receiving "talk" off.
        talkAll = on
        // Clear the per-student mutes.
        mutedIds.clear()
        // Turning it off also drops the individual grants.
        if (!on) allowedIds.clear()
        val control = JSONObject().put("t", "talk").put("on", on)
        sendControl(control, null)
        publishParticipants()
        // Broadcast to everyone because the destination is null, then sent on a separate IO scope.
        CoroutineScope(Dispatchers.IO).launch { sendTalkAll(userId, role, subjectId, on) }
    }

    /**
     * Updates the local mode and broadcasts it; participants who join later get "ask" from the
     * ParticipantConnected handler.
     */
    fun setChatAsk(ask: Boolean) {
        if (!isHost) return
        chatAskValue = ask
        // Broadcast the mode change
        val control = JSONObject().put("t", "mode").put("chat", if (ask) "ask" else "open")
        sendControl(control, null)
    }

    /**
     * Broadcast to all participants; students act on it only when the sender is a teacher.
     */
    fun sendCountdown(left: Int, total: Int, style: String) {
        val control = JSONObject().put("t", "cd").put("left", left).put("total", total).put("style", style)
        sendControl(control, null)
    }

    /**
     * The callback passed to endForAll invokes session.
     */
    fun startAwayTracking(session: Function0<Any?>) {
        // With no room, the session is invoked at once instead of starting tracking.
        val room = this.room ?: run { session.invoke(); return }
        scope.launch { endForAll(room) { session.invoke() } }
    }

    /**
     * Routes every control payload through the current room; a null destination means broadcast,
     * and nothing is sent while there is no room.
     */
    fun sendControl(obj: JSONObject, destination: String?) {
        val room = this.room ?: return
        scope.launch { com.welvilin.resalaty.sendControl(room, obj, destination) }
    }

    // --- Misc ---------------------------------------------------------------

    fun setupRenderer(renderer: TextureViewRenderer) {
        // Must run once a room exists; before connect the renderer is left untouched.
        val room = this.room ?: return
        room.initVideoRenderer(renderer)
    }

    /** Host-only stage shortcuts (Activity routes video/audio/screen here). */
    fun toggleCamera() {
        // Asks for the opposite of the current camOn flag.
        val room = this.room ?: return
        scope.launch { setCamera(this@LiveRoomController, room, !camOn) }
    }

    /**
     * director and the projection Intent are passed through unchanged to
     * setScreenShareContinuation.
     */
    fun startScreenShare(data: Intent, director: Boolean) {
        val room = this.room ?: return
        scope.launch { setScreenShareContinuation(director, room, this@LiveRoomController, data) }
    }

    /**
     * Also called when a student's grant is revoked or the talk gate closes.
     */
    fun unpublishSelf(director: Boolean) {
        val room = this.room ?: return
        scope.launch { unpublishStage(room, director) }
    }

    fun refreshPreview() {
        val room = this.room ?: return
        // Uses the preview track, else the published local camera track; if neither is a
        // LocalVideoTrack, nothing happens.
        val pt = previewTrack ?: run {
            // Fall back to the local participant's camera track
            val pub = room.localParticipant.getTrackPublication(Track.Source.CAMERA)
            val track = pub?.track
            if (track is LocalVideoTrack) track else return
        }
        // Flips the camera: BACK goes to FRONT, and any other position goes to BACK; a failed
        // switch is ignored.
        val desired = if (pt.options.position == CameraPosition.BACK) CameraPosition.FRONT else CameraPosition.BACK
        try {
            pt.switchCamera(position = desired)
        } catch (_: Exception) {}
    }

    /** Releases the preview, the event subscription and the room. */
    fun close(leave: Boolean) {
        // closed and listener are cleared first so that connect and event handlers still running
        // stop reporting.
        closed = true
        listener = null
        // The leave report goes out only once, after a join report, and only when leave is true.
        if (leave && joinedReported) { joinedReported = false; reportStatus("leave") }
        val preview = previewTrack
        if (preview != null) {
            try {
                preview.capturer.stopCapture()
                preview.stop()
            } catch (_: Exception) {}
        }
        previewTrack = null
        // Stops the preview, cancels the event job, then disconnects and releases the room; the
        // track fields are cleared so a later connect starts fresh.
        eventsJob?.cancel(null)
        room?.disconnect()
        room?.release()
        room = null
        mainTrack = null
        selfTrack = null
    }
}
