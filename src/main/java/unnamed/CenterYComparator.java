/*
 * Orders lists by the center y of their first PlaceItem's bounds, with the smaller value first.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class CenterYComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // An empty list makes first throw NoSuchElementException.
        return ComparisonsKt.compareValues(((PlaceItem) CollectionsKt.first((List) obj)).getBounds().centerY(), ((PlaceItem) CollectionsKt.first((List) obj2)).getBounds().centerY());
    }
}
