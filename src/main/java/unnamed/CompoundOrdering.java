/*
 * Orders objects by a list of comparators. The first comparator that returns a non-zero result
 * decides, and each tie falls through to the next. Equality, hashing and the text form all go by
 * the comparator array's contents and order.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;

public final class CompoundOrdering extends OrderingBase implements Serializable {
    public final Comparator[] comparators;

    public CompoundOrdering(ElementComparator comparator, ElementComparator comparator2) {
        super(0);
        // Order matters: comparator is the primary key and comparator2 only breaks its ties.
        this.comparators = new Comparator[]{comparator, comparator2};
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = 0;
        // Example: if the first comparator returns 0 and the second returns -3, compare returns
        // -3. If both return 0, the objects count as equal.
        while (i < this.comparators.length) {
            int result = this.comparators[i].compare(obj, obj2);
            if (result != 0) {
                return result;
            }
            i++;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CompoundOrdering) {
            // Two orderings are equal only if they hold equal comparators in the same positions.
            return Arrays.equals(this.comparators, ((CompoundOrdering) obj).comparators);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.comparators);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Ordering.compound(");
        return TextUtil.appendAndBuild(Arrays.toString(this.comparators), ")", builder);
    }
}
