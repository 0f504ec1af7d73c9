package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

/**
 * Handler callback chosen by kind. Kind 1 flushes a media controller's queued commands: for
 * message 1 it asks the connected session to flush the commands sent by this controller. owner is
 * the AudioVideoEncoder whose secondary is the controller's PlayerState. Every message is taken as
 * handled.
 */
public final class CallbackHandler implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public CallbackHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (this.kind == 1 && msg.what == 1) {
            PlayerState state = (PlayerState) ((AudioVideoEncoder) this.owner).secondary;
            // Not connected yet (or already released): nothing to flush.
            if (state.iSession != null) {
                try {
                    state.iSession.flushCommandQueue(state.controllerStub);
                } catch (RemoteException e) {
                    Log.w("MCImplBase", "Error in sending flushCommandQueue");
                }
            }
        }
        return true;
    }
}
