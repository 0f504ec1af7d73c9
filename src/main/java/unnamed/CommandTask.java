package unnamed;

import android.os.RemoteException;

/**
 * Library internal (media3 session): a controller's request, run on the session's thread for
 * that controller.
 */
public interface CommandTask {
    void run(CommandRequest controller) throws RemoteException;
}
