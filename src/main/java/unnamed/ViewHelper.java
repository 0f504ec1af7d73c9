package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small view-building steps shared by the screens that lay themselves out in code: shapes,
 * padding with a fresh background, text styling and weighted children.
 */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** A new drawable of the given GradientDrawable shape (0 rectangle, 1 oval). */
    public static GradientDrawable createShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable shape(int shape) {
        return createShape(shape);
    }

    /** Pads the view and returns a new drawable for the caller to style and set as its background. */
    public static GradientDrawable paddedImageBackground(ImageView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable paddedTextBackground(TextView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable paddedLayoutBackground(LinearLayout view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /** Rounds and fills the drawable and sets it as the view's background. */
    public static void applyRoundedBackground(GradientDrawable drawable, int radius, int color, View view,
                                              GradientDrawable background) {
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        view.setBackground(background);
    }

    /** Text, size in sp, typeface style (Typeface.BOLD is 1) and colour. */
    public static void styleText(TextView view, CharSequence text, float sizeSp, int style, int color) {
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTypeface(view.getTypeface(), style);
        view.setTextColor(color);
    }

    /** One step of a generated hashCode: (hash of flag + result) * mul. */
    public static int combineHash(int result, int mul, boolean flag) {
        return (Boolean.hashCode(flag) + result) * mul;
    }

    /** Adds the child with a width, a height and a layout weight. */
    public static void addWeighted(int width, int height, float weight, LinearLayout parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }
}
