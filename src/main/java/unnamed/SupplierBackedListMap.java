/*
 * Map-backed holder whose per-key collections are lists made by a supplier. Its key and value
 * views match the ordering of the backing map.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.SortedMap;

public final class SupplierBackedListMap extends MapHolder {
    /**
     * Marked transient, so it is not serialized with the holder; createCollection needs it to be
     * set.
     */
    public transient ArrayListFactory listSupplier;


    public SupplierBackedListMap(Map map) {
        super(map);
    }

    @Override
    public final Collection createCollection() {
        return (List) listSupplier.get();
    }

    @Override
    public final KeySetView createKeySet() {
        Map map = this.map;
        // NavigableMap is checked before SortedMap because every NavigableMap is also a SortedMap;
        // in the reverse order the navigable view would never be chosen.
        if (map instanceof NavigableMap) {
            return new NavigableKeySetView(this, (NavigableMap) map);
        }
        return map instanceof SortedMap ? new SortedKeySetView(this, (SortedMap) map) : new KeySetView(this, map);
    }

    @Override
    public final ValuesView createValues() {
        Map map = this.map;
        if (map instanceof NavigableMap) {
            return new NavigableValuesView(this, (NavigableMap) map);
        }
        return map instanceof SortedMap ? new SortedValuesView(this, (SortedMap) map) : new ValuesView(this, map);
    }
}
