package unnamed

/** Suspend block that runs one of the two room connection routines for a call session. */
class RoomConnectCoroutine(
    val session: CallSession,
    val room: io.livekit.android.room.a,
    val kind: Int
) {
    /**
     * Kind 0 runs connect, and any other value runs connectAlternate.
     */
    suspend operator fun invoke() {
        when (kind) {
            0 -> connect(session, room)
            else -> connectAlternate(session, room)
        }
    }
}
