/*
 * Holds a non-empty, immutable list of FeatureEntry items, built either from a given list or from
 * one required entry followed by any number of extra ones.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import java.util.List;
import androidx.media3.common.util.Assertions;

public final class ItemList {
    public final ImmutableList items;

    public ItemList(FeatureEntry first, FeatureEntry... elements) {
        // The id passed here is 0, and the list constructor does not store it.
        this(0, buildItems(first, elements));
    }

    private static List<FeatureEntry> buildItems(FeatureEntry first, FeatureEntry... elements) {
        ArrayBuilder2 builder = new ArrayBuilder2(4);
        builder.add(first);
        builder.addAll(elements);
        return builder.build();
    }

    public ItemList(int id, List list) {
        // An empty list fails this check before anything is copied; the varargs path always has at
        // least first.
        Assertions.checkArgument(!list.isEmpty());
        items = ImmutableList.copyOf(list);
    }
}
