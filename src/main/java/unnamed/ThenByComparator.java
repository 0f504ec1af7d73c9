/*
 * Orders items with the given comparator and breaks ties with zu1.i on each item's sort key. Both
 * items must be ListItems whenever the first comparison returns 0.
 */
package unnamed;

import java.util.Comparator;

public final class ThenByComparator<T> implements Comparator {
    final Comparator comparator;

    public ThenByComparator(PrimaryKeyComparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        Comparator base = this.comparator;
        int compare = base.compare(a, b);
        return compare != 0 ? compare : zu1.i(((ListItem) a).getSortKey(), ((ListItem) b).getSortKey());
    }
}
