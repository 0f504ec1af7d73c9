/*
 * Orders list items by label, treating items of type 1 as if labelled "9" and null labels as
 * empty.
 */
package unnamed;

import java.util.Comparator;

public final class ItemNameComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        ListItem secondItem = (ListItem) second;
        String label = secondItem.getType() == 1 ? "9" : secondItem.getLabel();
        if (label == null) {
            label = "";
        }
        ListItem firstItem = (ListItem) first;
        String otherLabel = firstItem.getType() == 1 ? "9" : firstItem.getLabel();
        // The second item's label is passed first, so results come out in the reverse of
        // compareStrings' order.
        return CodecUtils.compareStrings(label, otherLabel != null ? otherLabel : "");
    }
}
