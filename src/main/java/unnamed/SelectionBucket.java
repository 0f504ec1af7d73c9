/*
 * Pairs an ObserverRegistry with a new, empty list. This class never adds anything to the list
 * itself.
 */
package unnamed;

import java.util.ArrayList;

public final class SelectionBucket {
    public final ObserverRegistry registry;
    public final ArrayList items;

    public SelectionBucket(ObserverRegistry registry) {
        this.registry = registry;
        this.items = new ArrayList<>();
    }
}
