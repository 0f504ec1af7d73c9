/*
 * Groups reflected observer methods by the lifecycle event they handle and invokes them for an
 * event. The constructor inverts a method-to-event map into event-to-methods lists, and
 * dispatchEvent calls one such list on a target object.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LifecycleObserverRegistry {

    /**
     * Kept as the map passed in, without a copy.
     */
    public final HashMap methodsByObserver;
    public final HashMap observersByEvent;

    public LifecycleObserverRegistry(HashMap hashmap) {
        methodsByObserver = hashmap;
        observersByEvent = new HashMap();
        Set set = hashmap.entrySet();
        for (Object obj : set) {
            Map.Entry entry = (Map.Entry) obj;
            LifecycleEvent event = (LifecycleEvent) entry.getValue();
            // Methods that share an event end up in one list, in the map's iteration order.
            List list = (List) observersByEvent.get(event);
            if (list == null) {
                list = new ArrayList();
                observersByEvent.put(event, list);
            }
            list.add((ObserverMethod) entry.getKey());
        }
    }

    public static void dispatchEvent(List list, LifecycleOwner lifecycleowner, LifecycleEvent event, Object t) {
        if (list == null) {
            return;
        }
        // Walks the list from last to first, so later entries are called first.
        int i = list.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            }
            ObserverMethod observerMethod = (ObserverMethod) list.get(i);
            Method method = observerMethod.method;
            try {
                int paramCount = observerMethod.paramCount;
                // paramCount picks the arguments: 0 passes none, 1 passes the owner, 2 passes the
                // owner and the event; any other count calls nothing.
                if (paramCount != 0) {
                    if (paramCount != 1) {
                        if (paramCount == 2) {
                            method.invoke(t, lifecycleowner, event);
                        }
                    } else {
                        method.invoke(t, lifecycleowner);
                    }
                } else {
                    method.invoke(t, new Object[0]);
                }
            } catch (InvocationTargetException e) {
                // A failure inside an observer is reported with its underlying cause, and the loop
                // stops there.
                ErrorMessages.throwWithCause("Failed to call observer method", e.getCause());
                break;
            } catch (IllegalAccessException e) {
                Unreachable.rethrow(e);
                break;
            }
            i = i - 1;
        }
    }
}
