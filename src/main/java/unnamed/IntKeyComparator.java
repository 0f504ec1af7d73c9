package unnamed;

import kotlin.Triple;
import java.util.Comparator;

/**
 * Orders Triple items by value cast to Integer; any other value type throws
 * ClassCastException.
 */
public final class IntKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return CodecUtils.compareValues((Integer) ((Triple) obj).getSecond(), (Integer) ((Triple) obj2).getSecond());
    }
}
