/*
 * Set view over a CompactHashMap: kind 0 presents the map's entries and any other kind presents
 * its keys. When the map has a delegate (delegateOrNull is non-null), each operation forwards to
 * that delegate's entrySet or keySet. Otherwise the view works directly on the compact arrays,
 * finding entries by index and iterating with OrderedSetIterator. Changes made through the view
 * change the map, and clear and size act on the whole map for both kinds.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapView extends AbstractSet {

    public final int kind;
    public final CompactHashMap map;

    public MapView(CompactHashMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {

        switch (kind) {
            case 0:
                map.clear();
                break;
            default:
                map.clear();
                break;
        }
    }

    @Override
    public final boolean contains(Object o) {

        switch (kind) {
            case 0:
                Map map2 = map.delegateOrNull();
                boolean result;
                if(map2 != null) {
                    result = map2.entrySet().contains(o);
                } else {
                    // An object that is not a Map.Entry is never contained in the entry view.
                    if(o instanceof Map.Entry) {

                        Map.Entry entry = (Map.Entry)o;
                        int i = map.indexOf(entry.getKey());
                        if(i != -1) {

                            // The key must be present and its stored value must equal the entry's
                            // value under MathUtils.equal, so a matching key with a different
                            // value is not found.
                            if(MathUtils.equal(map.valueArray()[i], entry.getValue())) {
                                return true;
                            }
                        }
                    }
                    result = false;
                }
                return result;
            default:
                return map.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {

        Iterator keysIterator;
        switch (kind) {
            case 0:
                Map map2 = map.delegateOrNull();
                if(map2 != null) {

                    keysIterator = map2.entrySet().iterator();
                } else {

                    // Mode 1 of OrderedSetIterator yields entries here; mode 0 below yields keys.
                    keysIterator = new OrderedSetIterator(map, 1);
                }
                return keysIterator;
            default:
                Map map3 = map.delegateOrNull();
                if(map3 != null) {
                    keysIterator = map3.keySet().iterator();
                } else {
                    keysIterator = new OrderedSetIterator(map, 0);
                }
                return keysIterator;
        }
    }

    @Override
    public final boolean remove(Object o) {

        boolean result = false;
        switch (kind) {
            case 0:
                Map map2 = map.delegateOrNull();
                if(map2 != null) {

                    result = map2.entrySet().remove(o);
                } else if(o instanceof Map.Entry) {

                    Map.Entry entry = (Map.Entry)o;
                    // When needsAllocArrays is true there are no arrays to search, so the removal
                    // reports false.
                    if(!map.needsAllocArrays()) {

                        int hash = map.hashTableMask();
                        Object obj = entry.getKey();
                        Object obj1 = entry.getValue();
                        Object t2 = map.table;
                        Objects.requireNonNull(t2);
                        // removeEntry returns the index of the removed slot, or -1 when no entry
                        // matches both the key and the value.
                        int result1 = AtomicHelper.removeEntry(obj, obj1, hash, t2, map.entryArray(), map.keyArray(), map.valueArray());
                        if(result1 != -1) {

                            // Fills the vacated slot from the last entry so the arrays stay dense,
                            // then shrinks size and advances metadata.
                            map.moveLastEntry(result1, hash);
                            map.size = (map.size - 1);
                            map.metadata = (map.metadata + 32);
                            result = true;
                        }
                    }
                }
                return result;
            default:
                Map map3 = map.delegateOrNull();
                if(map3 != null) {
                    result = map3.keySet().remove(o);
                } else if(map.removeKey(o) != CompactHashMap.NOT_FOUND) {
                    result = true;
                }
                return result;
        }
    }

    @Override
    public final int size() {

        switch (kind) {
            case 0:
                return map.size();
            default:
                return map.size();
        }
    }
}
