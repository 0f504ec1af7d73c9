package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The look of one kind of calendar item (a day or a year): fill, text and stroke colours, stroke
 * width, shape and insets, as read by PesPayloadFactory.create.
 */
public final class StyledFeedOption {
    public final ColorStateList backgroundColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeAppearanceModel itemShape;
    public final Rect insets;

    public StyledFeedOption(ColorStateList backgroundColor, ColorStateList textColor, ColorStateList strokeColor,
            int strokeWidth, ShapeAppearanceModel itemShape, Rect insets) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.itemShape = itemShape;
        this.insets = insets;
    }
}
