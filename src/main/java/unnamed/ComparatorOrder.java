/*
 * Compares two Comparable values in natural order when order is 0, and in reverse order for any
 * other value by swapping the operands. The two shared instances are each returned by the other's
 * reversed().
 */
package unnamed;

import java.util.Comparator;

public final class ComparatorOrder implements Comparator {

    public static final ComparatorOrder naturalOrder = new ComparatorOrder(0);
    public static final ComparatorOrder reverseOrder = new ComparatorOrder(1);

    public final int order;

    public ComparatorOrder(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.order) {
            case 0: {
                Comparable left = (Comparable) first;
                Comparable right = (Comparable) second;
                // These getClass calls throw NullPointerException if either operand is null,
                // before compareTo runs.
                left.getClass();
                right.getClass();
                return left.compareTo(right);
            }
            default: {
                Comparable left = (Comparable) first;
                Comparable right = (Comparable) second;
                left.getClass();
                right.getClass();
                // Reverse order comes from calling compareTo on the second operand, so no result
                // has to be negated.
                return right.compareTo(left);
            }
        }
    }

    @Override
    public final Comparator reversed() {
        switch (this.order) {
            case 0:
                return reverseOrder;
            default:
                return naturalOrder;
        }
    }
}
