/*
 * Reads and writes one of four accessibility properties on a View, chosen by kind: 0 screen-reader
 * focusable, 1 pane title, 2 state description, and any other value accessibility heading. The
 * calls go through the ViewApi28 and ViewApi30 helpers. tagsEqual reports whether a new value
 * differs from the old one.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAccessor extends CollectionIterator {

    public final int kind;

    public ViewPropertyAccessor(int index, Class collection,
                         int expectedModCount, int lastIndex, int kind) {
        // The base constructor gets 0, and the four inherited fields are then set from the
        // arguments.
        super(0);
        this.kind = kind;

        this.index = index;
        this.collection = collection;
        this.expectedModCount = expectedModCount;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object getTagFromView(View view) {
        switch (kind) {
            case 0:
                return ViewApi28.isScreenReaderFocusable(view);
            case 1:
                return ViewApi28.getAccessibilityPaneTitle(view);
            case 2:
                return ViewApi30.getStateDescription(view);
            default:
                return ViewApi28.isAccessibilityHeading(view);
        }
    }

    @Override
    public final void setTagOnView(View view, Object value) {
        switch (kind) {
            case 0:
                ViewApi28.setScreenReaderFocusable(view, (Boolean) value);
                return;
            case 1:
                ViewApi28.setAccessibilityPaneTitle(view, (CharSequence) value);
                return;
            case 2:
                ViewApi30.setStateDescription(view, (CharSequence) value);
                return;
            default:
                ViewApi28.setAccessibilityHeading(view, (Boolean) value);
                return;
        }
    }

    /**
     * Returns true when the two values differ, not when they match. Booleans compare with null
     * read as false, so null and false count as the same. Texts compare by content through
     * TextUtils.equals, which treats two nulls as equal.
     */
    @Override
    public final boolean tagsEqual(Object tag1, Object tag2) {
        switch (kind) {
            case 0: {
                Boolean bool1 = (Boolean) tag1;
                Boolean bool2 = (Boolean) tag2;
                return !((bool1 != null && bool1.booleanValue()) == (bool2 != null && bool2.booleanValue()));
            }
            case 1:
                return !TextUtils.equals((CharSequence) tag1, (CharSequence) tag2);
            case 2:
                return !TextUtils.equals((CharSequence) tag1, (CharSequence) tag2);
            default: {
                Boolean bool1 = (Boolean) tag1;
                Boolean bool2 = (Boolean) tag2;
                return !((bool1 != null && bool1.booleanValue()) == (bool2 != null && bool2.booleanValue()));
            }
        }
    }
}
