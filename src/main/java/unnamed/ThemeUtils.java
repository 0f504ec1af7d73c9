/*
 * Reads colors from theme attributes of a Context for AppCompat widgets and checks for an
 * AppCompat theme. The disabled-color helper uses a stateful color state list when one exists.
 * Otherwise it scales the plain color's alpha by the theme's disabledAlpha. The color lookups
 * share the static one-element TEMP_ARRAY, which each lookup overwrites with its attribute just
 * before reading.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

/**
 * Utility methods for working with Themes.
 */
public abstract class ThemeUtils {
    /**
     * One reusable TypedValue per thread, created on first use in getDisabledThemeAttrColor.
     */
    public static final ThreadLocal<TypedValue> TL_TYPED_VALUE = new ThreadLocal<>();
    /**
     * A negative attribute id means that state must be absent, so this set matches a view that is
     * not enabled.
     */
    public static final int[] DISABLED_STATE_SET = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATE_SET = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATE_SET = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATE_SET = new int[0];

    public static final int[] TEMP_ARRAY = new int[1];

    public static void checkAppCompatTheme(View view, Context context) {
        // A missing windowActionBar value only logs an error and does not throw; the TypedArray is
        // recycled in finally either way.
        TypedArray a = context.obtainStyledAttributes(androidx.appcompat.R.styleable.AppCompatTheme);
        try {
            if (!a.hasValue(androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar)) {
                Log.e("ThemeUtils", "View "
                        + view.getClass()
                        + " is an AppCompat widget that can only be used with a "
                        + "Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Returns the color for the disabled state of the given {@code attr} in the
     * specified {@code context}.
     */
    public static int getDisabledThemeAttrColor(int attr, Context context) {
        ColorStateList csl = getThemeAttrColorStateList(attr, context);
        if (csl != null && csl.isStateful()) {
            // If the CSL is stateful, we'll assume it has a disabled state and use it
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            // Else, we'll generate the color using disabledAlpha from the theme

            TypedValue tv = TL_TYPED_VALUE.get();
            if (tv == null) {
                tv = new TypedValue();
                TL_TYPED_VALUE.set(tv);
            }

            // Example: disabledAlpha 0.5 and a color with alpha 255 give round(127.5) = 128 as the
            // new alpha, with red, green and blue unchanged.
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            final float disabledAlpha = tv.getFloat();

            final int color = getThemeAttrColor(attr, context);
            final int originalAlpha = Color.alpha(color);

            return ColorContrastUtils.setAlphaComponent(
                    color, Math.round(originalAlpha * disabledAlpha));
        }
    }

    public static int getThemeAttrColor(int attr, Context context) {
        // Sets the attribute in the shared array right before the lookup; an undefined attribute
        // yields the default color 0.
        TEMP_ARRAY[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(int attr, Context context) {
        TEMP_ARRAY[0] = attr;
        TypedArray a = context.obtainStyledAttributes(null, TEMP_ARRAY);
        try {
            // A referenced resource is loaded through AppCompatResources first; if there is no
            // resource id or that load returns null, the raw TypedArray value is used, and that
            // value may be null.
            if (a.hasValue(0)) {
                final int resourceId = a.getResourceId(0, 0);
                if (resourceId != 0) {
                    final ColorStateList value =
                            androidx.appcompat.content.res.AppCompatResources.getColorStateList(context, resourceId);
                    if (value != null) {
                        return value;
                    }
                }
            }
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }
}
