/*
 * Abstract set that gets its size from computeSize on every size() call. Subclasses supply
 * computeSize and the iterator that AbstractSet requires.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class SizedSet extends AbstractSet implements Set, Sized {
    public SizedSet() {
    }

    /**
     * The int argument is neither stored nor used.
     */
    public SizedSet(int ignored) {
    }

    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
