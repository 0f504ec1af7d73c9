/*
 * Abstract base for random-access indexed collections that can reserve capacity and remove
 * elements by index.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomAccessList extends AbstractCollectionBase implements RandomAccess, IndexedCollection {
    public abstract void ensureCapacity(int i);

    public abstract void removeAt(int i);
}
