/*
 * Runnable that passes the object held in a Ref.ObjectRef to a Function1 callback when it runs,
 * whatever the mode.
 */
package unnamed;

import kotlin.jvm.internal.Ref;

import com.welvilin.resalaty.MediaCache;
import kotlin.jvm.functions.Function1;

public final class DeliveryTask implements Runnable {
    public final int mode;

    public final Function1 listener;
    /**
     * result.element is read when run() executes, not at construction, so a value stored in the
     * ref after the task is created but before it runs is the one the listener receives.
     */
    public final Ref.ObjectRef result;

    @Override
    public void run() {
        MediaCache cache;
        // Every mode does the same thing: reads MediaCache.INSTANCE and passes result.element to the
        // listener.
        switch (mode) {
            case 0:
                cache = MediaCache.INSTANCE;
                listener.invoke(result.element);
                break;
            case 1:
                cache = MediaCache.INSTANCE;
                listener.invoke(result.element);
                break;
            case 2:
                cache = MediaCache.INSTANCE;
                listener.invoke(result.element);
                break;
            default:
                cache = MediaCache.INSTANCE;
                listener.invoke(result.element);
                break;
        }

    }

    /**
     * The arguments come in the order listener, ref, mode, which differs from the order the fields
     * are declared.
     */
    public DeliveryTask(Function1 l, Ref.ObjectRef r, int m) {
        mode = m;
        listener = l;
        result = r;
    }
}
