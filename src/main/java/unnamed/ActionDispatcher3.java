/*
 * Holds a PlayerState, a boolean and an operation code; when onResult runs, it sends the boolean,
 * the state's caller and the session id to one of two setters on the RemoteResult.
 */
package unnamed;

import android.os.RemoteException;

public final class ActionDispatcher3 implements RemoteTask {

    public final int operation;
    public final PlayerState state;
    public final boolean flag;

    public ActionDispatcher3(PlayerState state, boolean flag, int operation) {
        this.operation = operation;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final void onResult(RemoteResult b, int sessionId) throws RemoteException {
        switch (this.operation) {
            case 0:
                b.setPrimaryFlag(this.state.caller, sessionId, this.flag);
                return;
            // Any code other than 0, not just 1, goes to setSecondaryFlag.
            default:
                b.setSecondaryFlag(this.state.caller, sessionId, this.flag);
                return;
        }
    }
}
