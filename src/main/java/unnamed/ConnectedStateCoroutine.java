/*
 * A suspend lambda that takes a PeerConnectionState and returns true for every state except
 * CONNECTED. create copies the state into a fresh instance, and invoke runs that instance straight
 * away.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;

public final class ConnectedStateCoroutine extends SuspendLambda implements ActionCallback2 {
    public Object state;

    public ConnectedStateCoroutine(int arity, ContextHolder completion) {
        super(arity, completion);
    }

    @Override
    public final ContextHolder create(ContextHolder completion, Object state) {
        ConnectedStateCoroutine coroutine = new ConnectedStateCoroutine(2, completion);
        coroutine.state = state;
        return coroutine;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        PeerConnection.PeerConnectionState peerConnectionState = (PeerConnection.PeerConnectionState) state;
        // Each call builds its own instance through create, so concurrent invocations never share
        // the state field.
        return ((ConnectedStateCoroutine) create((ContextHolder) completion, peerConnectionState)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows first if the resumed result holds a failure, before the state is read.
        Coroutines.throwOnFailure(result);
        PeerConnection.PeerConnectionState peerConnectionState = (PeerConnection.PeerConnectionState) this.state;
        // Returns a boxed Boolean: false only for CONNECTED, true for NEW, CONNECTING,
        // DISCONNECTED, FAILED or CLOSED.
        return peerConnectionState != PeerConnection.PeerConnectionState.CONNECTED;
    }
}
