package unnamed;

import kotlin.Triple;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders Triple items by value cast to Integer; any other value type throws
 * ClassCastException.
 */
public final class IntKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues((Integer) ((Triple) a).getSecond(), (Integer) ((Triple) b).getSecond());
    }
}
