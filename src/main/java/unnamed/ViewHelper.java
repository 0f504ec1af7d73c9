package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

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

    /** a - b: a log level set against the minimum one (below 0 means not logged). */
    public static int subtract(int a, int b) {
        return a - b;
    }

    /** Same as subtract. */
    public static int compare(int a, int b) {
        return a - b;
    }

    /** Same as subtract. */
    public static int compareLevels(int a, int b) {
        return a - b;
    }

    /** Same as subtract. */
    public static int isInUse(int a, int b) {
        return a - b;
    }

    /** A 1-based enum constant as its 0-based ordinal. */
    public static int decrement(int value) {
        return value - 1;
    }

    /** Same as decrement. */
    public static int toOrdinal(int value) {
        return value - 1;
    }

    /** value, then separator, then tail: (5, " ", "x") gives "5 x". */
    public static String concatWithInt(int value, String separator, String tail) {
        return new StringBuilder().append(value).append(separator).append(tail).toString();
    }

    /** prefix, value, suffix. */
    public static String concatWithLong(String prefix, String suffix, long value) {
        return newBuilderWithLong(prefix, suffix, value).toString();
    }

    /** prefix, value, then the closing char: (')', "Sid(sid=", "x") gives "Sid(sid=x)". */
    public static String concatWithChar(char last, String prefix, String value) {
        return new StringBuilder(prefix).append(value).append(last).toString();
    }

    /** A builder holding prefix, value, suffix, for the caller to go on appending. */
    public static StringBuilder newBuilderWithLong(String prefix, String suffix, long value) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A new LinearLayout with the orientation (0 horizontal, 1 vertical) and gravity. */
    public static LinearLayout createGravityLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static LinearLayout createAlignedLayout(Context context, int orientation, int gravity) {
        return createGravityLinearLayout(context, orientation, gravity);
    }

    public static LinearLayout newAlignedLayout(Context context, int orientation, int gravity) {
        return createGravityLinearLayout(context, orientation, gravity);
    }

    public static LinearLayout alignedLayout(Context context, int orientation, int gravity) {
        return createGravityLinearLayout(context, orientation, gravity);
    }

    /** A new LinearLayout with the orientation (0 horizontal, 1 vertical). */
    public static LinearLayout createLinearLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createLayout(int orientation, Context context) {
        return createLinearLayout(orientation, context);
    }

    public static LinearLayout newLinearLayout(int orientation, Context context) {
        return createLinearLayout(orientation, context);
    }

    public static LinearLayout orientedLayout(int orientation, Context context) {
        return createLinearLayout(orientation, context);
    }

    /** The current time in the given format. */
    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /** Same as addViewAndCreateParams. */
    public static LinearLayout.LayoutParams addAndWeightParams(float weight, int width, int height, LinearLayout parent, View child) {
        return addViewAndCreateParams(weight, width, height, parent, child);
    }

    public static LinearLayout.LayoutParams addViewThenWeightParams(float weight, int width, int height, LinearLayout parent, View child) {
        return addViewAndCreateParams(weight, width, height, parent, child);
    }

    public static LinearLayout.LayoutParams addWithParams(float weight, int width, int height, LinearLayout parent, View child) {
        return addViewAndCreateParams(weight, width, height, parent, child);
    }

    public static LinearLayout.LayoutParams addWithWeight(float weight, int width, int height, LinearLayout parent, View child) {
        return addViewAndCreateParams(weight, width, height, parent, child);
    }

    /** Same as applyRoundedBackground. */
    public static void applyBackground(GradientDrawable drawable, int radius, int color, View view, GradientDrawable background) {
        applyRoundedBackground(drawable, radius, color, view, background);
    }

    /** Gives the view weighted LinearLayout params. */
    public static void applyLayoutParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void setWeightedLayoutParams(int width, int height, float weight, View view) {
        applyLayoutParams(width, height, weight, view);
    }

    /** Same as styleText. */
    public static void applyText(TextView view, CharSequence text, float sizeSp, int style, int color) {
        styleText(view, text, sizeSp, style, color);
    }

    public static void setTextStyleWithColor(TextView view, CharSequence text, float sizeSp, int style, int color) {
        styleText(view, text, sizeSp, style, color);
    }

    /** Sets the text colour and returns a new drawable for the caller to style and set as background. */
    public static GradientDrawable setTextColor(TextView view, int color) {
        view.setTextColor(color);
        return new GradientDrawable();
    }

    public static GradientDrawable applyTextColor(TextView view, int color) {
        return setTextColor(view, color);
    }

    public static GradientDrawable setTextColorWithBackground(TextView view, int color) {
        return setTextColor(view, color);
    }

    /** Same as createColoredShape. */
    public static GradientDrawable filledShape(int shape, int color) {
        return createColoredShape(shape, color);
    }

    /** Same as createShape. */
    public static GradientDrawable newShapeDrawable(int shape) {
        return createShape(shape);
    }

    public static GradientDrawable shapeDrawable(int shape) {
        return createShape(shape);
    }

    /** The animator's current value; throws NullPointerException if it has none. */
    public static Object getAnimatedValueNonNull(ValueAnimator animator) {
        return Objects.requireNonNull(animator.getAnimatedValue());
    }

    /** Same as setPaddingWithBackground. */
    public static GradientDrawable paddedBackground(View view, int left, int top, int right, int bottom) {
        return setPaddingWithBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable paddedDrawable(TextView view, int left, int top, int right, int bottom) {
        return setPaddingWithBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable paddedIconDrawable(ImageView view, int left, int top, int right, int bottom) {
        return setPaddingWithBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable setImagePadding(ImageView view, int left, int top, int right, int bottom) {
        return setPaddingWithBackground(view, left, top, right, bottom);
    }

    public static GradientDrawable createPaddedBackground(View view, int left, int top, int right, int bottom) {
        return setPaddingWithBackground(view, left, top, right, bottom);
    }

    /** Same as setScaledCornerRadius. */
    public static void roundFill(float radiusDp, float density, GradientDrawable drawable, int color) {
        setScaledCornerRadius(radiusDp, density, drawable, color);
    }
}
