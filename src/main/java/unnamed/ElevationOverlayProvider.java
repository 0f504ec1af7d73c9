/*
 * Tints surface-colored backgrounds with an overlay whose strength grows with elevation, reading
 * the theme attributes and the display density once in the constructor. applyElevationOverlay
 * returns any other color untouched and keeps the caller's original alpha on the tinted result.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;
import com.welvilin.resalaty.R;

public final class ElevationOverlayProvider {
    public final boolean elevationOverlayEnabled;
    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int surfaceColor;
    public final float displayDensity;


    /**
     * Theme attributes that are absent fall back to false or to color 0.
     */
    public ElevationOverlayProvider(
            Context context) {
        boolean elevationOverlayEnabled = CollectionUtils.getBooleanAttr(context, R.attr.elevationOverlayEnabled, false);
        int elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        float displayDensity = context.getResources().getDisplayMetrics().density;
        this.elevationOverlayEnabled = elevationOverlayEnabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }


    /**
     * Alpha is ignored when the background is compared with surfaceColor, so a semi-transparent
     * surface color still qualifies.
     */
    public int applyElevationOverlay(float elevation, int backgroundColor) {
        // Only surface-colored backgrounds get the overlay
        if (!elevationOverlayEnabled
                || ColorContrastUtils.setAlphaComponent(backgroundColor, 255) != surfaceColor) return backgroundColor;

        // Compute the compositing alpha for the elevation overlay
        float elevationOverlayAlpha;
        // For example, elevation 8 px at density 2 gives 4 dp; 4.5 × ln(5) ≈ 7.24, plus 2 gives
        // 9.24, and dividing by 100 gives an alpha of about 0.092. Zero or negative elevation or
        // density gives 0.
        if (displayDensity <= 0.0f || elevation <= 0.0f) {
            elevationOverlayAlpha = 0.0f;
        } else {
            elevation /= displayDensity;
            elevationOverlayAlpha = 4.5f * ((float) Math.log1p(elevation)) + 2f;
            elevationOverlayAlpha /= 100f;
        }
        // Caps the alpha at 1 for very large elevations.
        elevationOverlayAlpha = Math.min(elevationOverlayAlpha, 1f);

        int backgroundAlpha = Color.alpha(backgroundColor);
        int opaqueBackgroundColor = ColorContrastUtils.setAlphaComponent(backgroundColor, 255);
        backgroundColor = MaterialColors.layer(opaqueBackgroundColor, elevationOverlayColor, elevationOverlayAlpha);
        // The accent layer is added only when some overlay applies and an accent color is set, and
        // it always uses the fixed alpha ROUND_SCALE.
        if (elevationOverlayAlpha > 0.0f && elevationOverlayAccentColor != Color.TRANSPARENT) {
            int elevationOverlayAccentColorWithOverlayAlpha =
                    ColorContrastUtils.setAlphaComponent(elevationOverlayAccentColor, ROUND_SCALE);
            backgroundColor =
                    ColorContrastUtils.compositeColors(elevationOverlayAccentColorWithOverlayAlpha, backgroundColor);
        }
        return ColorContrastUtils.setAlphaComponent(backgroundColor, backgroundAlpha);
    }


    /**
     * Math.round(255 / 50) = Math.round(5.1) = 5.
     */
    public static final int ROUND_SCALE = Math.round(255.0f / 50.0f);
}
