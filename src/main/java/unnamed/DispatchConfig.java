package unnamed;

import android.content.Context;
import android.os.Handler;

/**
 * State of a controller connected to a legacy media session: the app context, the controller
 * owner (host) whose handler callbacks run on, the compat controller built once the session token
 * arrives, the callback registered on it, and the holders of the wrapped controller (controllerHolder)
 * and of the current media item info (source).
 */
public final class DispatchConfig {
    public Context context;
    public Host host;
    public Object controller;
    public LegacyControllerCallback callback;
    public ResultHolder controllerHolder;
    public ResultHolder source;

    /** The owning controller, seen from here only through the handler its callbacks run on. */
    public static final class Host {
        public Handler handler;

        public Host(Handler handler) {
            this.handler = handler;
        }
    }
}
