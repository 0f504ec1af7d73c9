package unnamed;

import java.util.Map;

/** Map entry that looks its value up in the backing map by key, re-resolving its slot when needed. */
public final class CompactMapEntry extends IteratorBase {
    public int index;
    public final Object key;
    public final ek0 map;

    public CompactMapEntry(ek0 map, int index) {
        super(0);
        this.map = map;
        Object obj = ek0.x;
        this.key = map.i()[index];
        this.index = index;
    }

    /** Finds the key's slot again if the cached index no longer points at it. */
    public final void refreshIndex() {
        int currentIndex = this.index;
        Object key = this.key;
        ek0 map = this.map;
        // The cached slot is stale when it is -1, past the current size, or now holds another key
        // because entries moved.
        if (currentIndex == -1 || this.index >= map.size() || !MathUtils.areEqual(key, map.i()[this.index])) {
            Object obj = ek0.x;
            // Stays -1 if the key is gone. getValue then returns null and setValue adds the key
            // again.
            this.index = map.d(key);
        }
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        // While the map has a delegate, the key and value arrays are bypassed.
        Map delegate = this.map.b();
        if (delegate != null) {
            return delegate.get(this.key);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            return null;
        }
        return this.map.j()[i];
    }

    @Override
    public final Object setValue(Object obj) {
        ek0 map = this.map;
        Map delegate = map.b();
        Object key = this.key;
        if (delegate != null) {
            return delegate.put(key, obj);
        }
        refreshIndex();
        int i = this.index;
        if (i == -1) {
            map.put(key, obj);
            return null;
        }
        Object oldValue = map.j()[i];
        map.j()[this.index] = obj;
        return oldValue;
    }
}
