/*
 * A List marked for indexed access, with one method that takes a capacity and returns another such
 * list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface RandomAccessList extends List, RandomAccess {
    RandomAccessList withCapacity(int capacity);
}
