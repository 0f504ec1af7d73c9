/*
 * Orders Message2 objects by comparing their getType() values with zu1.i; any other argument type
 * fails the cast.
 */
package unnamed;

import java.util.Comparator;

public final class KeyComparator3<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        Message2 c = (Message2) a;
        Message2 d = (Message2) b;
        return zu1.i(c.getType(), d.getType());
    }
}
