package unnamed;

import java.util.Comparator;

/**
 * Orders StatusBadge items by value cast to Integer; any other value type throws
 * ClassCastException.
 */
public final class IntKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return CodecUtils.compareValues((Integer) ((StatusBadge) obj).value, (Integer) ((StatusBadge) obj2).value);
    }
}
