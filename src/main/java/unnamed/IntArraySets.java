/*
 * Hands out an empty set typed for int arrays by delegating to EmptySets.
 */
package unnamed;

import java.util.Set;

public abstract class IntArraySets {
    public static Set<int[]> emptySet() {
        return EmptySets.emptySet();
    }
}
