/*
 * Reads a view's weight, mode, gravity and ratio from styled XML attributes into public fields.
 * Only the attributes present in the set are visited, so any attribute that is absent leaves its
 * field at the previous value, which also serves as the default.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class LayoutAttributes {

	public int       mode;
	public int       gravity;

	public float ratio;
	public float weight;

	public final void readAttributes(final Context context, final AttributeSet attributeSet) {

		final TypedArray attributes = context.obtainStyledAttributes(attributeSet, StyleableAttrs.LAYOUT_STYLEABLE);
		for (int i = 0, count = attributes.getIndexCount(); i < count; i++) {
			int attribute = attributes.getIndex(i);
			if (attribute == 1) {
				weight = attributes.getFloat(attribute, weight);
			}
			else if (attribute == 0) {
				mode = attributes.getInt(attribute, mode);
				// The raw enum value is replaced by its entry in AttributeMap.MODES, so it must be
				// a valid index into that array.
				mode = AttributeMap.MODES[mode];
			}
			else if (attribute == 4) {
				gravity = attributes.getInt(attribute, gravity);
			}
			else if(attribute == 3) {
				ratio = attributes.getFloat(attribute, ratio);
			}
		}

		// The TypedArray is recycled only after the loop has finished reading from it.
		attributes.recycle();
	}
}
