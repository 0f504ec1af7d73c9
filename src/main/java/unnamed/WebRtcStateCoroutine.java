/*
 * Coroutine body over a SuspendFunctionRunner's peer connection, working in two modes chosen by
 * discriminator. create builds a new instance with the same peer for each completion, and invoke
 * runs that copy's invokeSuspend straight away.
 */
package unnamed;

import livekit.org.webrtc.PeerConnection;

public final class WebRtcStateCoroutine extends SuspendLambda implements ActionCallback2 {
    public final int discriminator;
    public final SuspendFunctionRunner peer;

    public WebRtcStateCoroutine(SuspendFunctionRunner peer, ContextHolder completion, int discriminator) {
        // 2 is the lambda's arity, matching the two arguments of invoke.
        super(2, completion);
        this.discriminator = discriminator;
        this.peer = peer;
    }

    @Override
    public final ContextHolder create(ContextHolder completion, Object value) {
        int discriminator = this.discriminator;
        WebRtcStateCoroutine coroutine = null;
        SuspendFunctionRunner peer = this.peer;
        if (discriminator != 0) {
            // Any nonzero discriminator becomes 1 in the copy.
            coroutine = new WebRtcStateCoroutine(peer, completion, 1);
        } else {
            coroutine = new WebRtcStateCoroutine(peer, completion, 0);
        }

        return (ContextHolder)coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int discriminator = this.discriminator;
        if (discriminator != 0) {
            // Mode 1 returns the Boolean from invokeSuspend, while mode 0 drops its result and
            // returns Unit.
            return ((WebRtcStateCoroutine)create((ContextHolder)obj2, (ContextHolder2)obj)).invokeSuspend(Unit.INSTANCE);
        }
        ((WebRtcStateCoroutine)create((ContextHolder)obj2, (ContextHolder2)obj)).invokeSuspend(Unit.INSTANCE);

        return Unit.INSTANCE;
    }

    // Mode 0 closes and disposes the peer connection; mode 1 reports whether it is connected.
    @Override
    public final Object invokeSuspend(Object result) {
        int discriminator = this.discriminator;
        boolean connected = true;

        SuspendFunctionRunner peer = this.peer;
        if (discriminator != 0) {
            // A failed resume rethrows here before the connection is touched.
            Coroutines.throwOnFailure(result);

            PeerConnection connection = peer.peerConnection;
            // getClass() throws NullPointerException if the runner has no connection.
            connection.getClass();
            PeerConnection.PeerConnectionState state = connection.connectionState();
            state.getClass();
            if (state != PeerConnection.PeerConnectionState.CONNECTED) {
                connected = false;
            }

            return connected;
        }
        Coroutines.throwOnFailure(result);

        // closed already reads true before dispose starts.
        peer.closed.set(true);
        peer.peerConnection.dispose();

        return Unit.INSTANCE;
    }

}
