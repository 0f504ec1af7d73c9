package unnamed;

import android.content.Context;
import android.content.ServiceConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Library internal (media3 session): a controller's link to its session service: the bound
 * connection (null once unbound) and the commands still queued for the session.
 */
public final class PlayerState {
    public final Context context;
    public ServiceConnection connection;
    public boolean released;
    public final CommandQueue commandQueue = new CommandQueue();

    public PlayerState(Context context) {
        this.context = context;
    }

    /** Commands waiting to be sent to the session. */
    public static final class CommandQueue {
        public final List<Object> items = new ArrayList<>();
    }
}
