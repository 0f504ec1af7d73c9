/*
 * Supplies one fixed list of object items, joined once from three item parts, and its display name
 * in English and German through the localized list provider contract.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CategoryProvider implements LocalizedListProvider {
    public final ArrayList categories;
    public static final ArrayList defaultCategories;

    public CategoryProvider() {
        // Every instance holds the same static list, so a change made through one provider shows
        // in all of them.
        this.categories = defaultCategories;
    }

    static {
        List firstPart = ObjectItemsPart1.ITEMS;
        ArrayList combined = CollectionUtils.concat(ObjectItemsPart2.ITEMS, firstPart);
        defaultCategories = CollectionUtils.concat(ObjectItemsPart3.ITEMS, combined);
    }

    @Override
    public final List getItems() {
        return (List) this.categories;
    }

    @Override
    public final Map getLocalizedNames() {
        return MapUtils.mapOf(new Pair2("en", "Objects"), new Pair2("de", "Objekte"));
    }
}
