/*
 * Holds a list in a final field, storing the given reference itself rather than a copy.
 */
package unnamed;

import java.util.List;

public final class ItemListHolder {
    public final List items;

    public ItemListHolder(List list) {
        this.items = list;
    }
}
