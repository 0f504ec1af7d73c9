package unnamed;

import android.os.RemoteException;

// A session task run for one controller once its command has been allowed.
public interface CommandHandler {
    void handle(CommandRequest request) throws RemoteException;
}
