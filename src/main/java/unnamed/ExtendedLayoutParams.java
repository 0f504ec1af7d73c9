/*
 * Layout parameters that add four flags and extra top and bottom margin values to
 * BaseLayoutParams. Each constructor only forwards to the base, so the new fields start as false
 * or zero.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtendedLayoutParams extends BaseLayoutParams {
    public boolean collapsible;
    public boolean expanded;
    public boolean pinned;
    public boolean scrollable;
    public int topMargin;
    public int bottomMargin;

    public ExtendedLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public ExtendedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtendedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
}
