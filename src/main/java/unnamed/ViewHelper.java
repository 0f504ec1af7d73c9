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

    public static int hashBoolean(int result, int mul, boolean flag) {
        return (Boolean.hashCode(flag) + result) * mul;
    }

    /** Appends value and suffix; returns the builder's whole contents. */
    public static String appendBoolean(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Adds the child with a width, a height and a layout weight. */
    public static void addWeighted(int width, int height, float weight, LinearLayout parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /** Same as addWeighted. */
    public static void addChildView(int width, int height, float weight, LinearLayout parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    /** A new drawable of the given shape filled with the color. */
    public static GradientDrawable createColoredShape(int shape, int color) {
        GradientDrawable drawable = createShape(shape);
        drawable.setColor(color);
        return drawable;
    }

    /** Pads the view and returns a new drawable for the caller to style and set as its background. */
    public static GradientDrawable setPaddingWithBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /** Text, size in sp and typeface style (Typeface.BOLD is 1). */
    public static void setTextStyle(TextView view, CharSequence text, float sizeSp, int style) {
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTypeface(view.getTypeface(), style);
    }

    /** Adds the child to parent, and returns new weighted params for the caller to add parent with. */
    public static LinearLayout.LayoutParams addViewAndCreateParams(float weight, int width, int height, LinearLayout parent, View child) {
        parent.addView(child);
        return new LinearLayout.LayoutParams(width, height, weight);
    }

    /** Same as addWeighted, with the weight first. */
    public static void addViewWithWeight(float weight, int width, int height, LinearLayout parent, View child) {
        addWeighted(width, height, weight, parent, child);
    }

    /** A paint with the given flags (1 is Paint.ANTI_ALIAS_FLAG) and colour. */
    public static android.graphics.Paint createPaint(int flags, int color) {
        android.graphics.Paint paint = new android.graphics.Paint(flags);
        paint.setColor(color);
        return paint;
    }

    /** Same as paddedTextBackground. */
    public static GradientDrawable setViewPadding(TextView view, int left, int top, int right, int bottom) {
        return paddedTextBackground(view, left, top, right, bottom);
    }

    /** Same as paddedLayoutBackground. */
    public static GradientDrawable setLayoutPadding(LinearLayout view, int left, int top, int right, int bottom) {
        return paddedLayoutBackground(view, left, top, right, bottom);
    }

    /** Same as applyRoundedBackground. */
    public static void styleBackground(GradientDrawable drawable, int radius, int color, View view, GradientDrawable background) {
        applyRoundedBackground(drawable, radius, color, view, background);
    }

    /** Corner radius radiusDp scaled by density, and the fill color. */
    public static void setScaledCornerRadius(float radiusDp, float density, GradientDrawable drawable, int color) {
        drawable.setCornerRadius(radiusDp * density);
        drawable.setColor(color);
    }
}
