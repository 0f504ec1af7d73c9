package unnamed;

import android.os.Bundle;

/** Library internal (media3 session): a controller's request to connect to a session service. */
public final class ConnectRequest {
    public final int libraryVersion;
    public final int interfaceVersion;
    public final String packageName;
    public final int pid;
    public final Bundle connectionHints;

    public ConnectRequest(int libraryVersion, int interfaceVersion, String packageName, int pid, Bundle connectionHints) {
        this.libraryVersion = libraryVersion;
        this.interfaceVersion = interfaceVersion;
        this.packageName = packageName;
        this.pid = pid;
        this.connectionHints = connectionHints;
    }
}
