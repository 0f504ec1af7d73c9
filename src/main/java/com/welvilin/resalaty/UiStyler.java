/*
 * Restyles existing view trees to match the app theme. applyTheme clears a view's own background
 * and elevation, gives its parent a layered background from createBackground, and recolors
 * near-white text and image tints in the subtree to the ink colors. Views labelled "رجوع" are
 * restyled as back buttons, and the status bar icons are matched to the theme. The helpers share
 * no state, so the singleton exists only as a holder.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.WindowInsetsControllerCompat;

import unnamed.ClickHandler5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import unnamed.ViewAction;

public final class UiStyler {
    public static final UiStyler INSTANCE = new UiStyler();

    private UiStyler() {
    }

    /**
     * Depth-first search that checks the view itself before its children. It compares backgrounds
     * by reference, not equals, returns the first match and returns null when nothing matches.
     */
    public static View findViewWithBackground(View view, final Drawable source) {
        if (view.getBackground() == source) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View found = findViewWithBackground(viewGroup.getChildAt(index), source);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Multiplies by screen density and truncates. For example, density 2.75 and value 9 give
     * 24.75, which becomes 24 px.
     */
    public static int dp(final int value, final Context context) {
        return (int) (context.getResources().getDisplayMetrics().density * value);
    }

    /**
     * The content description is set only when empty, so an existing label is kept.
     */
    public static void styleBackButton(final ImageView imageView) {
        Context context = imageView.getContext();
        imageView.setImageResource(ResourceIds.DrawableRes.ic_chevron_right);
        context.getClass();
        imageView.setImageTintList(ColorStateList.valueOf(context.getColor(ResourceIds.ColorRes.ink)));
        imageView.setBackground(context.getDrawable(ResourceIds.DrawableRes.bg_round_soft));
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int c = dp(9, context);
        imageView.setPadding(c, c, c, c);
        if (imageView.getContentDescription() == null || imageView.getContentDescription().length() == 0) {
            imageView.setContentDescription("رجوع");
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            INSTANCE.getClass();
            int size = dp(40, context);
            // Layout params are reassigned only when the size differs from 40dp, which avoids an
            // extra layout request on repeat calls.
            if (layoutParams.width != size || layoutParams.height != size) {
                layoutParams.width = size;
                layoutParams.height = size;
                imageView.setLayoutParams(layoutParams);
            }
        }
    }

    // Status bar icons follow the theme: dark icons on a light theme.
    public static void updateStatusBar(final Context context) {
        // Walks the ContextWrapper chain down to an Activity. A non-wrapper context with no
        // Activity found ends the method without changes.
        Activity activity = null;
        Context context2 = context;
        while (true) {
            if (!(context2 instanceof ContextWrapper)) {
                break;
            }
            if (context2 instanceof Activity) {
                activity = (Activity) context2;
                break;
            }
            context2 = ((ContextWrapper) context2).getBaseContext();
        }
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowInsetsControllerCompat apiV30InsetsController = new WindowInsetsControllerCompat(window, activity.getWindow().getDecorView());
        ActivityLocaleHelper.INSTANCE.getClass();
        apiV30InsetsController.setAppearanceLightStatusBars(!ActivityLocaleHelper.isDarkMode(context));
    }

    // Canvas color with a radial tint of the primary color across the top.
    public static LayerDrawable createBackground(final Context context) {
        ActivityLocaleHelper.INSTANCE.getClass();
        boolean dark = ActivityLocaleHelper.isDarkMode(context);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int primary = typedValue.data;
        int color = context.getColor(ResourceIds.ColorRes.canvas);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Type 1 is a radial gradient, centered horizontally on the top edge with a radius of 1.05
        // times the screen width.
        gradientDrawable.setGradientType(1);
        float radius = context.getResources().getDisplayMetrics().widthPixels;
        gradientDrawable.setGradientRadius(1.05f * radius);
        gradientDrawable.setGradientCenter(0.5f, 0.0f);
        // The mask keeps the primary color's RGB and the computed alpha is ORed in. Dark gives
        // 0.5*255 → 127 at the top and 0.1 → 25 in the middle; light gives 56 and 12.
        int primaryRgb = primary & 16777215;
        float topAlpha = 0.22f;
        if (dark) {
            topAlpha = 0.5f;
        }
        float midAlpha = 0.1f;
        if (!dark) {
            midAlpha = 0.05f;
        }
        // The last stop is the canvas color with zero alpha, so the tint fades out over the solid
        // canvas layer underneath.
        gradientDrawable.setColors(new int[]{(((int) (topAlpha * 255.0f)) << 24) | primaryRgb, (((int) (midAlpha * 255.0f)) << 24) | primaryRgb, color & 16777215});
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{new ColorDrawable(color), gradientDrawable});
        INSTANCE.getClass();
        // Layer 1 is the gradient, limited to a 340dp band pinned to the top.
        layerDrawable.setLayerHeight(1, dp(340, context));
        layerDrawable.setLayerGravity(1, Gravity.TOP);
        return layerDrawable;
    }

    // Near-white color that is neither of the two theme text colors.
    public static boolean isStrayLight(final int color, final int forWhite, final int forLight) {
        // A color counts only if its alpha is at least 128 and each RGB channel is at least 200,
        // and it is not already one of the two target colors. For example, 0xFFC8C8C8 qualifies
        // and 0xFFC7FFFF does not. Excluding the targets makes repeat passes change nothing.
        return (color == forWhite || color == forLight || Color.alpha(color) < 128 || Color.red(color) < 200 || Color.green(color) < 200 || Color.blue(color) < 200) ? false : true;
    }

    public static final void recolorLightContent(final View view, final int forWhite, final int forLight) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            int currentTextColor = textView.getCurrentTextColor();
            INSTANCE.getClass();
            if (isStrayLight(currentTextColor, forWhite, forLight)) {
                // Pure white (-1) maps to forWhite; any other near-white maps to forLight.
                textView.setTextColor(currentTextColor == -1 ? forWhite : forLight);
            }
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            CharSequence contentDescription = imageView.getContentDescription();
            // An image labelled "رجوع" is restyled as a whole back button instead of only being
            // tinted.
            if (Intrinsics.areEqual(contentDescription == null ? null : contentDescription.toString(), "رجوع")) {
                INSTANCE.getClass();
                styleBackButton(imageView);
            } else {
                ColorStateList imageTintList = imageView.getImageTintList();
                if (imageTintList != null) {
                    int defaultColor = imageTintList.getDefaultColor();
                    INSTANCE.getClass();
                    if (isStrayLight(defaultColor, forWhite, forLight)) {
                        // Stray image tints always become forWhite, whatever their shade.
                        imageView.setImageTintList(ColorStateList.valueOf(forWhite));
                    }
                }
            }
        }
        // Children are handled after the view itself, recursing through the whole subtree.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View childAt = viewGroup.getChildAt(index);
                childAt.getClass();
                recolorLightContent(childAt, forWhite, forLight);
            }
        }
    }

    /**
     * Layout params are set to 40dp before styleBackButton, so its size check finds them equal and
     * leaves them alone. Clicks go through ClickHandler5 with the given callback.
     */
    public static ImageButton createBackButton(final Context context, final Function0 callback) {
        context.getClass();
        ImageButton imageButton = new ImageButton(context);
        INSTANCE.getClass();
        int width = dp(40, context);
        int height = dp(40, context);
        imageButton.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));
        imageButton.setContentDescription("رجوع");
        styleBackButton(imageButton);
        imageButton.setOnClickListener(new ClickHandler5(16, callback));
        return imageButton;
    }

    /**
     * A null view is a no-op.
     */
    public static void applyTheme(final UiStyler uiStyler, final View view) {
        uiStyler.getClass();
        if (view == null) {
            return;
        }
        final Context context = view.getContext();
        view.setBackground(null);
        view.setElevation(0.0f);
        ViewParent parent = view.getParent();
        View parentView = parent instanceof View ? (View) parent : null;
        if (parentView != null) {
            context.getClass();
            parentView.setBackground(createBackground(context));
        } else {
            // With no parent yet, a ViewAction is posted to the view's queue instead of setting
            // the parent background now.
            view.post(new ViewAction(view, 7));
        }
        Context context2 = view.getContext();
        context2.getClass();
        // ink is passed as the target for pure white and ink_muted for other near-white colors.
        recolorLightContent(view, context2.getColor(ResourceIds.ColorRes.ink), context2.getColor(ResourceIds.ColorRes.ink_muted));
        context.getClass();
        updateStatusBar(context);
    }
}
