/*
 * Pairs one component descriptor with two sets, empty at first, for the items added to it and the
 * items removed from it.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerSets {
    public final ComponentDescriptor listener;
    public final HashSet addedItems = new HashSet<>();
    public final HashSet removedItems = new HashSet<>();

    public ListenerSets(final ComponentDescriptor listener) {
        this.listener = listener;
    }
}
