/*
 * Sorts Map entries with Integer values from largest to smallest by comparing the second entry's
 * value with the first's; for example, values 3 and 7 order 7 first. A value that is not an
 * Integer throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

public final class ValueComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Integer.compare((Integer) ((Map.Entry) obj2).getValue(), (Integer) ((Map.Entry) obj).getValue());
    }
}
