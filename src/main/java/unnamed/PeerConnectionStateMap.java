/*
 * Maps PeerConnectionState ordinals to switch case numbers: FAILED to 1, CLOSED to 2, and every
 * other state to 0.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;

public abstract class PeerConnectionStateMap {
    public static final int[] $SwitchMap$livekit$org$webrtc$PeerConnection$PeerConnectionState;

    static {
        int[] iArr = new int[PeerConnection.PeerConnectionState.values().length];
        try {
            // NoSuchFieldError is caught so that the table still builds if a constant is absent at
            // run time. That entry then stays 0.
            iArr[PeerConnection.PeerConnectionState.FAILED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PeerConnection.PeerConnectionState.CLOSED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$livekit$org$webrtc$PeerConnection$PeerConnectionState = iArr;
    }
}
