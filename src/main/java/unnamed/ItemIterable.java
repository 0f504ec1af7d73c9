package unnamed;

import java.util.Iterator;

/**
 * Iterates the items held.
 */
public interface ItemIterable {
    Iterator iterateItems();
}
