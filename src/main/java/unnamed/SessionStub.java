package unnamed;

import android.os.RemoteException;

import androidx.media3.common.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Library internal (media3 session): the side of a session that media3 controllers talk to. It
 * keeps the connected controllers, the ones still waiting for their connection answer, and runs
 * a controller's task on the session's thread once the controller may use the command.
 */
public final class SessionStub {
    private static final String TAG = "MediaSessionStub";

    public final MediaSessionCore sessionImpl;
    public final ControllerRegistry controllers = new ControllerRegistry();
    public final Set<CommandRequest> pendingControllers =
            Collections.synchronizedSet(new HashSet<>());

    public SessionStub(MediaSessionCore sessionImpl) {
        this.sessionImpl = sessionImpl;
    }

    /** The player state as sent to controllers; handed on unchanged. */
    public Object adjustInfo(Object playerInfo) {
        return playerInfo;
    }

    /**
     * Runs task for controller on the session's thread, if the session is alive and the
     * controller is connected. With notify the controller's interaction is reported afterwards.
     */
    public void dispatch(CommandRequest controller, CommandTask task, boolean notify) {
        androidx.media3.common.util.Util.postOrRun(sessionImpl.handler, () -> {
            if (sessionImpl.isReleased() || !controllers.isConnected(controller)) {
                return;
            }
            try {
                task.run(controller);
            } catch (RemoteException e) {
                Log.w(TAG, "Exception in " + controller, e);
            }
            if (notify) {
                sessionImpl.handleRequest(controller);
            }
        });
    }

    /**
     * A controller's connection request: answered on the session's thread (TaskRunnable8 kind 7)
     * with onConnected or onDisconnected; a released session disconnects the caller at once.
     */
    public void connect(ControllerCallback2 caller, CommandRequest controllerInfo) {
        if (caller == null || controllerInfo == null) {
            return;
        }
        if (sessionImpl.isReleased()) {
            try {
                caller.onDisconnected();
            } catch (RemoteException e) {
                // The controller is already gone.
            }
            return;
        }
        pendingControllers.add(controllerInfo);
        androidx.media3.common.util.Util.postOrRun(sessionImpl.handler,
                new TaskRunnable8(this, controllerInfo, sessionImpl, caller, 7));
    }
}
