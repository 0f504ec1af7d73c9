/*
 * Zero-argument callback bound to one SessionHolder and one connection state; invoking it first
 * notifies the holder's listener, if one is set, then writes the state into stateFlow under
 * stateKeys[0], and returns Unit.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;
import kotlin.jvm.functions.Function0;

// Reports a peer connection state change to the listener and stores it.
public final class ConnectionStateLambda extends Lambda implements Function0 {
    public final PeerConnection.PeerConnectionState $state;
    public final SessionHolder this$0;

    public ConnectionStateLambda(SessionHolder sessionHolder, PeerConnection.PeerConnectionState peerConnectionState) {
        super(0);
        this.this$0 = sessionHolder;
        this.$state = peerConnectionState;
    }

    @Override
    public final Object invoke() {
        CompanionHost.Companion.getClass();
        int levelComparison = RuntimeShimCompat.compare(1, 7);
        PeerConnection.PeerConnectionState peerConnectionState = this.$state;
        // TraceControl.pauseSession runs only when RuntimeShimCompat.compare(1, 7) is non-negative
        // and at least one session is counted.
        if (levelComparison >= 0 && TraceControl.getSessionCount() > 0) {
            peerConnectionState.toString();
            TraceControl.pauseSession();
        }
        SessionHolder sessionHolder = this.this$0;
        ResultCallback2 resultCallback2 = sessionHolder.listener;
        if (resultCallback2 != null) {
            resultCallback2.invoke(peerConnectionState);
        }
        sessionHolder.stateFlow.setValue(SessionHolder.stateKeys[0], peerConnectionState);
        return Unit.INSTANCE;
    }
}
