/*
 * Margin layout parameters for list item views that also carry the item's view holder, a rectangle
 * of decoration insets and two flags. Every constructor starts with empty insets, insetsDirty set
 * to true and pendingInvalidate set to false.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
    public androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder;
    public final Rect decorInsets;
    public boolean insetsDirty;
    public boolean pendingInvalidate;

    public ItemLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Each instance gets its own Rect, so insets are never shared between items.
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public ItemLayoutParams(int width, int height) {
        super(width, height);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public ItemLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public ItemLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }

    public ItemLayoutParams(ItemLayoutParams itemLayoutParams) {
        // The cast selects the plain LayoutParams constructor, so only width and height are
        // copied. Margins, holder, insets and flags of the source are not carried over.
        super((ViewGroup.LayoutParams) itemLayoutParams);
        this.decorInsets = new Rect();
        this.insetsDirty = true;
        this.pendingInvalidate = false;
    }
}
