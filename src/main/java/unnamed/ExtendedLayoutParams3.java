/*
 * Layout params that add an anchor index and an anchor gravity to ItemLayoutParams.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams3 extends ItemLayoutParams {
    public int anchorIndex;
    public int anchorGravity;

    public ExtendedLayoutParams3(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only this constructor sets anchorIndex to -1. The context, LayoutParams and
     * MarginLayoutParams constructors leave both fields at Java's default of 0.
     */
    public ExtendedLayoutParams3(int width, int height) {
        super(width, height);
        anchorIndex = -1;
        anchorGravity = 0;
    }

    public ExtendedLayoutParams3(ViewGroup.LayoutParams source) {
        super(source);
    }

    public ExtendedLayoutParams3(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
