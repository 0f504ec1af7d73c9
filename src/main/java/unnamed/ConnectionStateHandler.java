/*
 * Maps each WebRTC peer-connection state it receives onto the room's connection state, acting as a
 * one-argument function that returns Unit.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import kotlin.jvm.functions.Function1;

public final class ConnectionStateHandler extends Lambda implements Function1 {
    public final io.livekit.android.room.a room;

    public ConnectionStateHandler(io.livekit.android.room.a room) {
        super(1);
        this.room = room;
    }

    @Override
    public final Object invoke(Object it) {
        PeerConnection.PeerConnectionState rtcState = (PeerConnection.PeerConnectionState) it;
        // Calling getClass on the state throws NullPointerException for null, before any logging
        // or state change happens.
        rtcState.getClass();
        CompanionHost.Companion.getClass();
        if (ViewHelper.compareLevels(1, 7) >= 0 && TraceControl.getSessionCount() > 0) {
            rtcState.toString();
            TraceControl.pauseSession();
        }
        io.livekit.android.room.a room = this.room;
        if (rtcState == PeerConnection.PeerConnectionState.CONNECTED) {
            room.i(ConnectionState.CONNECTED);
        } else {
            switch (rtcState) {
                case FAILED:
                case CLOSED:
                    room.i(ConnectionState.DISCONNECTED);
                    break;
                // NEW, CONNECTING and the WebRTC DISCONNECTED state fall through here and leave
                // the room's state unchanged, so only FAILED or CLOSED reports the room as
                // disconnected.
                default:
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
