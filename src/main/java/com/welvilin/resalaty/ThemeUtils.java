/*
 * Static colour and drawable helpers. They scale packed colours and pick a contrasting text
 * colour, build rounded and two-layer backgrounds sized in dp through the screen density, and look
 * up the saved palette's colour set.
 */
package com.welvilin.resalaty;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import kotlin.ranges.RangesKt;

public final class ThemeUtils {
    public static final ThemeUtils INSTANCE = new ThemeUtils();

    private ThemeUtils() { }

    /**
     * Each channel is multiplied and clamped to 0..255, so a factor of 0.5 turns red 200 into 100,
     * and factors above 1 brighten. The result is always opaque because alpha is dropped.
     */
    public static int darken(float factor, int color) {
        int r = RangesKt.coerceIn((int) ((float) Color.red(color) * factor), 0, 255);
        int g = RangesKt.coerceIn((int) ((float) Color.green(color) * factor), 0, 255);
        int b = RangesKt.coerceIn((int) ((float) Color.blue(color) * factor), 0, 255);
        return Color.rgb(r, g, b);
    }

    public static int contrastTextColor(int bg) {
        // Weighted brightness from 0 to 1. White gives 1.0 and gets the dark text colour, while
        // pure red gives 0.299 and gets white.
        double lum = ((double) Color.red(bg) * 0.299 + (double) Color.green(bg) * 0.587
                + (double) Color.blue(bg) * 0.114) / 255.0;
        return lum > 0.62 ? Color.parseColor("#14171F") : Color.WHITE;
    }

    public static GradientDrawable createRoundedDrawable(android.content.Context context, int fillColor, int strokeColor, float cornerRadius, float strokeWidth) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Radius and stroke are given in dp and multiplied by density; the stroke width is
        // truncated to whole pixels.
        drawable.setCornerRadius(cornerRadius * density);
        drawable.setColor(fillColor);
        drawable.setStroke((int) (strokeWidth * density), strokeColor);
        return drawable;
    }

    public static LayerDrawable createLayeredDrawable(android.content.Context context, int topColor, int bottomColor, float radius, float elevation) {
        float density = context.getResources().getDisplayMetrics().density;
        float r = radius * density;

        GradientDrawable shadow = new GradientDrawable();
        shadow.setCornerRadius(r);
        shadow.setColor(bottomColor);

        GradientDrawable top = new GradientDrawable();
        top.setCornerRadius(r);
        top.setColor(topColor);

        LayerDrawable layers = new LayerDrawable(new android.graphics.drawable.Drawable[]{shadow, top});
        // The top layer is inset at its bottom so the bottom colour shows as a strip beneath it;
        // for example, elevation 4 at density 2 leaves 8 px.
        layers.setLayerInset(1, 0, 0, 0, (int)(elevation * density));
        return layers;
    }

    public static int getThemeColor(int colorIndex, android.content.Context context) {
        String theme = ActivityLocaleHelper.getSavedPalette(context);
        int[] colors;
        if ("royal".equals(theme)) {
            colors = new int[]{ResourceIds.ColorRes.st_v_royal, ResourceIds.ColorRes.st_v_royal_deep, ResourceIds.ColorRes.st_v_royal_soft};
        } else if ("ocean".equals(theme)) {
            colors = new int[]{ResourceIds.ColorRes.st_v_ocean, ResourceIds.ColorRes.st_v_ocean_deep, ResourceIds.ColorRes.st_v_ocean_soft};
        } else if ("crimson".equals(theme)) {
            colors = new int[]{ResourceIds.ColorRes.st_v_crimson, ResourceIds.ColorRes.st_v_crimson_deep, ResourceIds.ColorRes.st_v_crimson_soft};
        } else if ("emerald".equals(theme)) {
            colors = new int[]{ResourceIds.ColorRes.st_v_emerald, ResourceIds.ColorRes.st_v_emerald_deep, ResourceIds.ColorRes.st_v_emerald_soft};
        } else {
            colors = new int[]{ResourceIds.ColorRes.st_v_indigo, ResourceIds.ColorRes.st_v_indigo_deep, ResourceIds.ColorRes.st_v_indigo_soft};
        }
        // colorIndex picks base (0), deep (1) or soft (2), and any other index throws
        // ArrayIndexOutOfBoundsException. An unrecognised palette name uses the indigo set.
        return context.getResources().getColor(colors[colorIndex], context.getTheme());
    }
}
