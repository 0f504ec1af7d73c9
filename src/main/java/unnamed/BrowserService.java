package unnamed;

import java.util.HashMap;

/**
 * Media-browser side of the playback service: its connected clients by binder (connections, to
 * ClientProxy), the client whose call is being handled (currentConnection, set only during that
 * call), the handler client messages run on, and the binder stub clients talk to.
 */
public abstract class BrowserService extends android.app.Service {
    public final HashMap connections = new HashMap();
    /** Clients whose uid and pid arrived before they registered callbacks (ClientProxy). */
    public final java.util.ArrayList pendingConnections = new java.util.ArrayList();
    /** The session token handed to each client on connect; null until the session exists. */
    public MediaControllerState controllerState;

    /** The browse root for a connecting client (its extras in target), or null to refuse it. */
    public abstract MultiRoleHandler getRoot(android.os.Bundle rootHints);

    public Object currentConnection;
    public ServiceMessageHandler handler;
    public Object stub;
}
