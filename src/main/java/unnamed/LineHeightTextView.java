/*
 * Text view that, after a text appearance is applied, also takes a line height from that
 * appearance style when the theme flag for it is on (true if the flag is unset).
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.welvilin.resalaty.R;

public final class LineHeightTextView extends SpinnerWidget {
    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        if (CollectionUtils.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            // Attributes are read from the appearance style resource, not from the view's own
            // attributes.
            TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, AttrIds.attrSet27);
            int lineHeight = -1;
            // Takes the first of the two line height attributes that is set.
            for (int i2 = 0; i2 < 2 && lineHeight < 0; i2++) {
                lineHeight = CodecUtils.readDimension(getContext(), typedArrayObtainStyledAttributes, new int[]{1, 2}[i2], -1);
            }
            // The TypedArray is recycled once the value is read, before the result is applied.
            typedArrayObtainStyledAttributes.recycle();
            // A value of -1 means neither attribute was set, so the current line height is kept.
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
