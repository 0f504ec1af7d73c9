/*
 * Does color arithmetic on packed ARGB ints: conversion from CIE XYZ to sRGB, channel-wise
 * blending, alpha compositing, alpha replacement and a contrast ratio built on relative luminance.
 * calculateContrast composites a translucent foreground over the opaque background with
 * compositeColors, then compares the two luminances from calculateLuminance, which reuses one
 * three-element buffer per thread.
 */
package unnamed;

import android.graphics.Color;

public abstract class ColorContrastUtils {
    /**
     * Per-thread double[3] that calculateLuminance reuses so calls do not allocate; it is created
     * on first use in each thread.
     */
    public static final ThreadLocal sTempDouble3Array = new ThreadLocal();

    // Converts CIE XYZ values to an sRGB color.
    public static int xyzToColor(double x, double y, double z) {
        // Inputs are expected on a 0 to 100 scale, hence the division by 100; each channel is then
        // gamma-encoded (linear up to 0.0031308, power 1/2.4 above) and rounded and clamped to
        // 0–255 so out-of-gamut values cannot wrap.
        double linearRed = (-0.4986d * z + (-1.5372d * y + 3.2406d * x)) / 100.0d;
        double linearGreen = (0.0415d * z + (1.8758d * y + -0.9689d * x)) / 100.0d;
        double linearBlue = (1.057d * z + (-0.204d * y + 0.0557d * x)) / 100.0d;
        double red = linearRed > 0.0031308d ? Math.pow(linearRed, 0.4166666666666667d) * 1.055d - 0.055d : linearRed * 12.92d;
        double green = linearGreen > 0.0031308d ? Math.pow(linearGreen, 0.4166666666666667d) * 1.055d - 0.055d : linearGreen * 12.92d;
        double blue = linearBlue > 0.0031308d ? Math.pow(linearBlue, 0.4166666666666667d) * 1.055d - 0.055d : linearBlue * 12.92d;
        int redInt = (int) Math.round(red * 255.0d);
        int clampedRed = redInt < 0 ? 0 : Math.min(redInt, 255);
        int greenInt = (int) Math.round(green * 255.0d);
        int clampedGreen = greenInt < 0 ? 0 : Math.min(greenInt, 255);
        int blueInt = (int) Math.round(blue * 255.0d);
        return Color.rgb(clampedRed, clampedGreen, blueInt >= 0 ? Math.min(blueInt, 255) : 0);
    }

    /**
     * Interpolates each ARGB channel linearly: ratio 0 gives color1 and ratio 1 gives color2;
     * results truncate, so ratio 0.5 between channel values 0 and 255 yields 127.
     */
    public static int blendColors(float ratio, int color1, int color2) {
        float inverseRatio = 1.0f - ratio;
        return Color.argb((int) ((Color.alpha(color2) * ratio) + (Color.alpha(color1) * inverseRatio)), (int) ((Color.red(color2) * ratio) + (Color.red(color1) * inverseRatio)), (int) ((Color.green(color2) * ratio) + (Color.green(color1) * inverseRatio)), (int) ((Color.blue(color2) * ratio) + (Color.blue(color1) * inverseRatio)));
    }

    /**
     * Returns the lighter luminance over the darker, each offset by 0.05, so the result runs from
     * 1 to 21; white on black gives 1.05 / 0.05 = 21. A translucent background throws
     * IllegalArgumentException.
     */
    public static double calculateContrast(int foreground, int background) {
        if (Color.alpha(background) != 255) {
            throw new IllegalArgumentException("background can not be translucent: #" + Integer.toHexString(background));
        }
        if (Color.alpha(foreground) < 255) {
            foreground = compositeColors(foreground, background);
        }
        double calculateLuminance = calculateLuminance(foreground) + 0.05d;
        double calculateLuminance2 = calculateLuminance(background) + 0.05d;
        return Math.max(calculateLuminance, calculateLuminance2) / Math.min(calculateLuminance, calculateLuminance2);
    }

    // Fills the thread's XYZ buffer for the color and returns its relative luminance.
    public static double calculateLuminance(int color) {
        ThreadLocal threadLocal = sTempDouble3Array;
        double[] outXyz = (double[]) threadLocal.get();
        if (outXyz == null) {
            outXyz = new double[3];
            threadLocal.set(outXyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (outXyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // Each channel is scaled to 0–1 and linearized: below 0.04045 by dividing by 12.92,
        // otherwise with the 2.4 power curve.
        double scaledRed = red / 255.0d;
        double linearRed;
        if (scaledRed < 0.04045d) {
            linearRed = scaledRed / 12.92d;
        } else {
            linearRed = Math.pow((scaledRed + 0.055d) / 1.055d, 2.4d);
        }
        double scaledGreen = green / 255.0d;
        double linearGreen;
        if (scaledGreen < 0.04045d) {
            linearGreen = scaledGreen / 12.92d;
        } else {
            linearGreen = Math.pow((scaledGreen + 0.055d) / 1.055d, 2.4d);
        }
        double scaledBlue = blue / 255.0d;
        double linearBlue;
        if (scaledBlue < 0.04045d) {
            linearBlue = scaledBlue / 12.92d;
        } else {
            linearBlue = Math.pow((scaledBlue + 0.055d) / 1.055d, 2.4d);
        }
        // The middle row gives Y, which is returned divided by 100 as a luminance from 0 to 1; X
        // and Z are only left in the buffer.
        outXyz[0] = (0.1805d * linearBlue + (0.3576d * linearGreen + 0.4124d * linearRed)) * 100.0d;
        double luminance = outXyz[1] = (0.0722d * linearBlue + (0.7152d * linearGreen + 0.2126d * linearRed)) * 100.0d;
        outXyz[2] = (linearBlue * 0.9505d + (linearGreen * 0.1192d + linearRed * 0.0193d)) * 100.0d;
        return luminance / 100.0d;
    }

    public static int compositeColors(int foreground, int background) {
        int backgroundAlpha = Color.alpha(background);
        int foregroundAlpha = Color.alpha(foreground);
        // Combined alpha is 255 minus the product of both transparencies; an opaque layer on
        // either side gives 255, and two layers at 128 give 255 - 127*127/255 = 192 with integer
        // division.
        int alpha = 255 - (((255 - foregroundAlpha) * (255 - backgroundAlpha)) / 255);
        return Color.argb(alpha, compositeComponent(Color.red(foreground), foregroundAlpha, Color.red(background), backgroundAlpha, alpha), compositeComponent(Color.green(foreground), foregroundAlpha, Color.green(background), backgroundAlpha, alpha), compositeComponent(Color.blue(foreground), foregroundAlpha, Color.blue(background), backgroundAlpha, alpha));
    }

    public static int compositeComponent(int foregroundComponent, int foregroundAlpha, int backgroundComponent, int backgroundAlpha, int alpha) {
        // A combined alpha of zero would divide by zero, so the channel is 0.
        if (alpha == 0) {
            return 0;
        }
        // Foreground weighted by its alpha plus background weighted by its alpha and the
        // foreground's transparency, normalized by the combined alpha; 255 at alpha 128 over an
        // opaque 0 gives 255*255*128/(255*255) = 128.
        return (((foregroundComponent * 255) * foregroundAlpha) + ((backgroundComponent * backgroundAlpha) * (255 - foregroundAlpha))) / (alpha * 255);
    }

    public static int setAlphaComponent(int color, int alpha) {
        if (alpha >= 0 && alpha <= 255) {
            // The mask keeps the low 24 RGB bits and the alpha goes into the top byte; values
            // outside 0–255 throw.
            return (color & 16777215) | (alpha << 24);
        }
        throw new IllegalArgumentException("alpha must be between 0 and 255.");
    }
}
