package unnamed;

import java.util.Collection;

/**
 * Elements to walk (items) and the set an element must be in to be kept (allowed).
 */
public final class FilteringSource {
    public final Iterable items;
    public final Collection allowed;

    public FilteringSource(Iterable items, Collection allowed) {
        this.items = items;
        this.allowed = allowed;
    }
}
