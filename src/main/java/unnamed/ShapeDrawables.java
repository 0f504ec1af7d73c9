package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Builds a plain filled GradientDrawable of the given shape (e.g. GradientDrawable.OVAL). */
public final class ShapeDrawables {
    private ShapeDrawables() {
    }

    public static GradientDrawable create(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        return drawable;
    }
}
