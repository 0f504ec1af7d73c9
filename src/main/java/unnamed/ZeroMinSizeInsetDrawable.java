/*
 * Insets a drawable without changing the host's layout. It reports that it has no padding, and -1
 * as its minimum width and height.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class ZeroMinSizeInsetDrawable extends InsetDrawable {
	public ZeroMinSizeInsetDrawable(Drawable drawable, int i, int i2, int i3, int i4) {
		super(drawable, i, i2, i3, i4);
	}

	@Override // android.graphics.drawable.Drawable
	public final boolean getPadding(Rect padding) {
		// Returning false means no padding is reported, so the insets do not push the host view's
		// content inward. The Rect is left untouched.
		return false;
	}

	@Override // android.graphics.drawable.DrawableWrapper, android.graphics.drawable.Drawable
	public final int getMinimumHeight() {
		// -1 is returned in place of the inner drawable's size plus insets.
		return -1;
	}

	@Override // android.graphics.drawable.DrawableWrapper, android.graphics.drawable.Drawable
	public final int getMinimumWidth() {
		return -1;
	}
}
