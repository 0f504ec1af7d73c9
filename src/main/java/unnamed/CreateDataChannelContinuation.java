/*
 * Suspendable step that opens a data channel labelled "_reliable" on a PeerConnection and attaches
 * an observer to it. invoke casts its first argument to PeerConnection and builds a fresh copy
 * through create, which carries init and room over and stores the connection. It then runs
 * invokeSuspend, which returns the channel with the observer already registered.
 */
package unnamed;

import livekit.org.webrtc.DataChannel;
import livekit.org.webrtc.PeerConnection;

public final class CreateDataChannelContinuation extends SuspendTask implements ActionCallback2 {
    /**
     * Set only by create. invokeSuspend casts it to PeerConnection, so it must come from create
     * and not from the bare constructor.
     */
    public Object peerConnection;
    public final DataChannel.Init init;
    public final io.livekit.android.room.a room;

    public CreateDataChannelContinuation(DataChannel.Init init, io.livekit.android.room.a room,
            ContextHolder continuation) {
        super(2, continuation);
        this.init = init;
        this.room = room;
    }

    @Override
    public final ContextHolder create(ContextHolder continuation, Object obj) {
        CreateDataChannelContinuation created = new CreateDataChannelContinuation(this.init, this.room,
                continuation);
        created.peerConnection = obj;
        return created;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PeerConnection connection = (PeerConnection) p1;
        return ((CreateDataChannelContinuation) create((ContextHolder) p2, connection)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result passed in is rethrown before any channel is created.
        Coroutines.throwOnFailure(obj);
        DataChannel dataChannel = ((PeerConnection) this.peerConnection).createDataChannel("_reliable", this.init);
        io.livekit.android.room.a room = this.room;
        // The observer is registered before the channel is returned, so the caller never holds an
        // unobserved channel.
        dataChannel.registerObserver(new RoomDataPacketObserver(room, dataChannel));
        return dataChannel;
    }
}
