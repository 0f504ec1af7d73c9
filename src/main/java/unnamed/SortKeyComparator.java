/*
 * Orders Checkpoint objects by ascending getStep(). Integer.compare cannot overflow the way
 * subtracting the two steps could.
 */
package unnamed;

import java.util.Comparator;

public final class SortKeyComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return Integer.compare(((Checkpoint) obj).getStep(), ((Checkpoint) obj2).getStep());
    }
}
