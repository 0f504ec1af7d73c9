package unnamed;

import java.util.HashMap;

/**
 * A connected media-browser client: its package, pid and uid, the callbacks to reach it, and its
 * subscriptions (media id to the list of BinderEntry that subscribed to it).
 */
public class ClientProxy {
    public final String packageName;
    public final int pid;
    public final int uid;
    public final Object callbacks;
    public final HashMap subscriptions = new HashMap();

    public ClientProxy(String packageName, int pid, int uid, Object callbacks) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
        this.callbacks = callbacks;
    }
}
