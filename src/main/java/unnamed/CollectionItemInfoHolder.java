/*
 * Wraps one object so it can be handed out through Supplier.get, which returns the stored value
 * unchanged. ofCollectionItem fills it with an AccessibilityNodeInfo.CollectionItemInfo built from
 * the given row and column positions and spans plus the heading and selected flags.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoHolder implements Supplier {
    public final Object value;

    public CollectionItemInfoHolder(Object value) {
        this.value = value;
    }

    public static CollectionItemInfoHolder ofCollectionItem(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new CollectionItemInfoHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    @Override // unnamed.Supplier
    public Object get() {
        return this.value;
    }
}
