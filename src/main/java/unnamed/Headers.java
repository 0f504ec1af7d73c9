/*
 * Keeps one store whose type the constructor picks: kind 1 gives a LinkedHashMap, kind 3 a
 * case-insensitive TreeMap, any other kind an ArrayDeque pool, and the Object constructor takes
 * whatever it is given. Each method casts store to the type it needs. The header methods therefore
 * need kind 3, recycle needs a deque kind, and build needs a LoadSource passed to the Object
 * constructor; otherwise the cast throws ClassCastException.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public abstract class Headers implements ResponseFactory, StoreHolder {

    public final Object store;

    public Headers(int kind) {
        switch (kind) {
            case 1:
                this.store = new LinkedHashMap<>();
                return;
            case 3:
                this.store = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                return;
            default:
                this.store = new ArrayDeque<>(20);
                return;
        }
    }

    public String getHeader(String key) {
        String header = (String) ((TreeMap) this.store).get(key);
        return header != null ? header : "";
    }

    public void recycle(PooledItem segment) {
        ArrayDeque arrayDeque = (ArrayDeque) this.store;
        // The pool holds at most 20 items; a segment offered when it is full is dropped.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(segment);
        }
    }

    public void setHeader(String key, String value) {
        ((TreeMap) this.store).put(key, value);
    }

    @Override
    public Loader build(LoaderRegistry registry) {
        return new SimpleLoader(2, (LoadSource) this.store);
    }

    public Headers(Object store) {
        this.store = store;
    }
}
