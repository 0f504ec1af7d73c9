/*
 * Orders accessibility nodes by screen position: top edge first, then left, then bottom, then
 * right. reverseOrder flips only the left and right comparisons. Bounds are written into two Rect
 * fields reused by every call, so one instance must not compare on several threads at once.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class RectPositionComparator implements Comparator {
    public final boolean reverseOrder;
    public final CompositeFactory host;
    public final Rect firstRect = new Rect();
    public final Rect secondRect = new Rect();

    public RectPositionComparator(CompositeFactory compositeFactory, boolean z) {
        this.reverseOrder = z;
        this.host = compositeFactory;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        AccessibilityNode view = (AccessibilityNode) obj;
        AccessibilityNode view2 = (AccessibilityNode) obj2;
        // getClass() only forces a NullPointerException when no host was given.
        this.host.getClass();
        view.getBounds(this.firstRect);
        view2.getBounds(this.secondRect);
        Rect rect = this.firstRect;
        int i = rect.top;
        Rect rect2 = this.secondRect;
        int i2 = rect2.top;
        if (i < i2) {
            return -1;
        }
        if (i > i2) {
            return 1;
        }
        int i3 = rect.left;
        int i4 = rect2.left;
        // With reverseOrder set, left edges of 10 and 20 return 1, putting the node further right
        // first.
        boolean z = this.reverseOrder;
        if (i3 < i4) {
            if (z) {
                return 1;
            }
            return -1;
        } else if (i3 > i4) {
            if (z) {
                return -1;
            }
            return 1;
        } else {
            int i5 = rect.bottom;
            int i6 = rect2.bottom;
            if (i5 < i6) {
                return -1;
            }
            if (i5 > i6) {
                return 1;
            }
            int i7 = rect.right;
            int i8 = rect2.right;
            if (i7 < i8) {
                if (z) {
                    return 1;
                }
                return -1;
            } else if (i7 <= i8) {
                // Rectangles equal on all four edges compare as 0.
                return 0;
            } else {
                if (z) {
                    return -1;
                }
                return 1;
            }
        }
    }
}
