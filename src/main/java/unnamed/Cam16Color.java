/*
 * Converts packed ARGB colors into CAM16 appearance values and back. fromArgb runs linearized sRGB
 * through XYZ and CAM16 RGB under ViewingConditions.DEFAULT to get hue, chroma and lightness J,
 * plus the uniform-space J*, a* and b*. fromJch fills the same six fields from J, chroma and hue
 * directly. toXyz reverses the chain for whatever viewing conditions it is given and passes the
 * XYZ result to ColorContrastUtils.xyzToColor, so a round trip matches only when it is given
 * DEFAULT.
 */
package unnamed;

import android.graphics.Color;

public final class Cam16Color {
    public final float aStar;
    public final float bStar;
    public final float chroma;
    public final float hue;
    public final float lightness;

    public final float modifiedLightness;

    public Cam16Color(float hue, float chroma, float j, float jstar, float astar, float bstar) {
        this.hue = hue;
        this.chroma = chroma;
        lightness = j;
        modifiedLightness = jstar;
        aStar = astar;
        bStar = bstar;
    }

    public static final Cam16Color fromArgb(int argb) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        int red = Color.red(argb);

        // Each 8-bit channel is linearized, mapped by the sRGB-to-XYZ and XYZ-to-CAM16-RGB
        // matrices, then scaled per channel by dRgb.
        float lr = ActionBarHelper.linearized(red);
        float lg = ActionBarHelper.linearized(Color.green(argb));
        float lb = ActionBarHelper.linearized(Color.blue(argb));
        float x = (ActionBarHelper.SRGB_TO_XYZ[0][0] * lr) + (ActionBarHelper.SRGB_TO_XYZ[0][1] * lg) + (ActionBarHelper.SRGB_TO_XYZ[0][2] * lb);
        float y = (ActionBarHelper.SRGB_TO_XYZ[1][0] * lr) + (ActionBarHelper.SRGB_TO_XYZ[1][1] * lg) + (ActionBarHelper.SRGB_TO_XYZ[1][2] * lb);
        float z = (ActionBarHelper.SRGB_TO_XYZ[2][0] * lr) + (ActionBarHelper.SRGB_TO_XYZ[2][1] * lg) + (ActionBarHelper.SRGB_TO_XYZ[2][2] * lb);

        float rC = (ActionBarHelper.XYZ_TO_CAM16RGB[0][0] * x) + (ActionBarHelper.XYZ_TO_CAM16RGB[0][1] * y) + (ActionBarHelper.XYZ_TO_CAM16RGB[0][2] * z);
        float gC = (ActionBarHelper.XYZ_TO_CAM16RGB[1][0] * x) + (ActionBarHelper.XYZ_TO_CAM16RGB[1][1] * y) + (ActionBarHelper.XYZ_TO_CAM16RGB[1][2] * z);
        float bC = (ActionBarHelper.XYZ_TO_CAM16RGB[2][0] * x) + (ActionBarHelper.XYZ_TO_CAM16RGB[2][1] * y) + (ActionBarHelper.XYZ_TO_CAM16RGB[2][2] * z);
        float adjustedRgb_r = viewingConditions.dRgb[0] * rC;
        float adjustedRgb_g = viewingConditions.dRgb[1] * gC;
        float adjustedRgb_b = viewingConditions.dRgb[2] * bC;

        // The sign is split off because Math.pow of a negative base with exponent 0.42 gives NaN.
        // It is put back after compression.
        float sign_r = Math.signum(adjustedRgb_r);
        float absRgb_r = Math.abs(adjustedRgb_r);
        float absRgb_g = Math.abs(adjustedRgb_g);
        float absRgb_b = Math.abs(adjustedRgb_b);
        double backgroundDivided100_r = absRgb_r * viewingConditions.backgroundRatio / 100.0;
        double backgroundDivided100_g = absRgb_g * viewingConditions.backgroundRatio / 100.0;
        double backgroundDivided100_b = absRgb_b * viewingConditions.backgroundRatio / 100.0;
        float finalFL_r = (float) Math.pow(backgroundDivided100_r, 0.42);
        float finalFL_g = (float) Math.pow(backgroundDivided100_g, 0.42);
        float finalFL_b = (float) Math.pow(backgroundDivided100_b, 0.42);
        // The compression 400x / (x + 27.13) keeps each response below 400 in magnitude, so x =
        // 27.13 gives 200.
        float adjusted_r = sign_r * 400.0F * finalFL_r / (finalFL_r + 27.13F);
        float adjusted_g = Math.signum(adjustedRgb_g) * 400.0F * finalFL_g / (finalFL_g + 27.13F);
        float adjusted_b = Math.signum(adjustedRgb_b) * 400.0F * finalFL_b / (finalFL_b + 27.13F);

        // a = (11r - 12g + b) / 11 and b = (r + g - 2b) / 9 are opponent axes. p2 weights red most
        // and feeds lightness, while u feeds the chroma denominator.
        float a = (float) (adjusted_g * -12.0 + adjusted_r * 11.0 + adjusted_b) / 11.0F;
        float b = (float) (adjusted_r + adjusted_g - adjusted_b * 2.0) / 9.0F;
        float u = ((20.0F * adjusted_r) + (20.0F * adjusted_g) + (21.0F * adjusted_b)) / 20.0F;
        float p2 = ((40.0F * adjusted_r) + (20.0F * adjusted_g) + adjusted_b) / 20.0F;
        // atan2 gives degrees in (-180, 180], so a negative angle gets 360 added, turning -90 into
        // 270.
        float atanDegrees_h = ((float) Math.atan2(b, a) * 180.0F) / 3.1415927F;
        float atanDegrees_positive_h = (atanDegrees_h >= 0.0F ? atanDegrees_h
                : atanDegrees_h + 360.0F);

        float new_atanDegrees_positive_h;
        // A tiny negative angle such as -1e-6 rounds to exactly 360 in float after the shift. This
        // branch wraps it to 0 and keeps hue in [0, 360).
        if (atanDegrees_positive_h >= 360.0F) {
            new_atanDegrees_positive_h = atanDegrees_positive_h - 360.0F;
        } else {
            new_atanDegrees_positive_h = atanDegrees_positive_h;
        }

        float h_rad = (new_atanDegrees_positive_h * 3.1415927F) / 180.0F;
        // J = 100 * (p2 * nbb / achromaticResponse)^(surroundFactor * nonlinearityZ), so when p2 *
        // nbb equals the achromatic response, J is exactly 100.
        float j = 100.0F * (float) Math.pow(p2
                        * viewingConditions.nbb / viewingConditions.achromaticResponse,
                viewingConditions.surroundFactor * viewingConditions.nonlinearityZ);
        // Result unused.
        Math.sqrt(j / 100.0F);

        float alpha;
        float aw = viewingConditions.achromaticResponse;
        float ac = aw + 4.0F;
        // e_t is 0.25 * (cos(hue in radians + 2) + 3.8), scaled by 3846.1538, chromaticInduction
        // and ncb. Hues under 20.14 degrees get 360 added first.
        float e_t = ((float) (Math.cos((((new_atanDegrees_positive_h < 20.14D)
                        ? (360.0F + new_atanDegrees_positive_h)
                        : new_atanDegrees_positive_h) * 3.141592653589793D) / 180.0D
                        + 2.0D)
                        + 3.8D))
                * 0.25F * 3846.1538F * viewingConditions.chromaticInduction
                * viewingConditions.ncb;
        float t = e_t * (float) Math.sqrt((a * a) + (b * b))
                / (u + 0.305F);
        // c is t^0.9 times (1.64 - 0.29^adaptingLuminance)^0.73. Multiplying by sqrt(J/100) gives
        // the chroma that is stored, and toXyz divides that factor back out.
        float c = (float) Math.pow(1.64
                - Math.pow(0.29, viewingConditions.adaptingLuminance), 0.73) * (float) Math.pow(t, 0.9);
        alpha = c * (float) Math.sqrt(j / 100.0);
        // Result unused.
        Math.sqrt(c * viewingConditions.surroundFactor / ac);
        // M = fourthRootFl * chroma is compressed to M* = ln(1 + 0.0228M) / 0.0228, since 43.85965
        // is 1/0.0228.
        float m = 43.85965F * (float) Math.log(viewingConditions.fourthRootFl * alpha * 0.0228F
                + 1.0F);
        // a* and b* are M* split by the hue angle in radians.
        float astar = m * (float) Math.cos((double) h_rad);
        float bstar = m * (float) Math.sin((double) h_rad);


        // J* = 1.7J / (1 + 0.007J), so J = 100 gives 100 and J = 50 gives about 62.96.
        return new Cam16Color(new_atanDegrees_positive_h, alpha, j,
                (1.7F * j) / (1.0F + (0.007F * j)), astar, bstar);
    }

    public static final Cam16Color fromJch(float j, float c, float h) {
        ViewingConditions viewingConditions = ViewingConditions.DEFAULT;
        double jRatio = j / 100.0;
        // Results unused.
        Math.sqrt(jRatio);
        float ac = viewingConditions.achromaticResponse + 4.0F;
        // There is no response chain here: M comes straight from the given chroma. h is read in
        // degrees, so h = 90 puts nearly all of M* into b*.
        float m = viewingConditions.fourthRootFl * c;
        Math.sqrt(c / (float) Math.sqrt(jRatio) * viewingConditions.surroundFactor / ac);
        float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * h / 180.0F;
        float astar = mstar * (float) Math.cos(hueRadians);
        float bstar = mstar * (float) Math.sin(hueRadians);

        return new Cam16Color(h, c, j, 1.7F * j / (0.007F * j + 1.0F), astar, bstar);
    }

    public final int toXyz(ViewingConditions viewingConditions) {
        float alpha = 0.0F;
        // Zero chroma or zero J leaves alpha at 0, which avoids dividing by sqrt(0).
        if (this.chroma != 0.0F && this.lightness != 0.0F) {
            alpha = this.chroma / (float) Math.sqrt((double) this.lightness / 100.0D);
        }

        // This inverts the J formula: achromaticResponse * (J/100)^(1/(surroundFactor *
        // nonlinearityZ)).
        float ac = viewingConditions.achromaticResponse * (float) Math.pow(((double) this.lightness / 100.0D), 1.0D / (double) viewingConditions.surroundFactor / (double) viewingConditions.nonlinearityZ);
        float hueRadians = (this.hue * 3.1415927F) / 180.0F;
        // 1.1111 is 1/0.9, which undoes the t^0.9 step of fromArgb.
        float atTransformedPow = (float) Math.pow(alpha / Math.pow(1.64D - Math.pow(0.29D, viewingConditions.adaptingLuminance), 0.73D), 1.1111111111111112D);
        float temp = ((float) (Math.cos(2.0D + hueRadians) + 3.8D)) * 0.25F;
        float p1 = 3846.1538F * temp * viewingConditions.chromaticInduction * viewingConditions.ncb;
        float p2 = ac / viewingConditions.nbb;
        float hSin = (float) Math.sin((double)hueRadians);
        float hCos = (float) Math.cos((double)hueRadians);
        float p4 = p2 + 0.305F;
        // gamma is the opponent magnitude found from t, the eccentricity term p1 and p4. a and b
        // then follow from the hue's cosine and sine.
        float gamma = (23.0F * p4 * atTransformedPow) / (p1 * 23.0F + atTransformedPow * 11.0F * hCos + 108.0F * atTransformedPow * hSin);
        float a = gamma * hCos;
        float b = gamma * hSin;
        float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
        float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;
        // This undoes the compression, so 200 maps back to 27.13. A magnitude above 400 gives a
        // negative quotient, which max clamps to 0. The result is raised to 1/0.42, rescaled by
        // 100 / backgroundRatio, and given its sign back.
        float rCBase = (float) Math.max(0.0D, 27.13D * (double)Math.abs(rA) / (400.0D - (double)Math.abs(rA)));
        float rC = Math.signum(rA) * (100.0F / viewingConditions.backgroundRatio) * (float) Math.pow((double)rCBase, 2.380952380952381D);
        float gCBase = (float) Math.max(0.0D, 27.13D * (double)Math.abs(gA) / (400.0D - (double)Math.abs(gA)));
        float gC = Math.signum(gA) * (100.0F / viewingConditions.backgroundRatio) * (float) Math.pow((double)gCBase, 2.380952380952381D);
        float bCBase = (float) Math.max(0.0D, 27.13D * (double)Math.abs(bA) / (400.0D - (double)Math.abs(bA)));
        float bC = Math.signum(bA) * (100.0F / viewingConditions.backgroundRatio) * (float) Math.pow((double)bCBase, 2.380952380952381D);
        // Dividing by dRgb undoes the per-channel scaling that fromArgb applies.
        float rF = rC / viewingConditions.dRgb[0];
        float gF = gC / viewingConditions.dRgb[1];
        float bF = bC / viewingConditions.dRgb[2];
        float x = (ActionBarHelper.CAM16RGB_TO_XYZ[0][0] * rF) + (ActionBarHelper.CAM16RGB_TO_XYZ[0][1] * gF) + (ActionBarHelper.CAM16RGB_TO_XYZ[0][2] * bF);
        float y = (ActionBarHelper.CAM16RGB_TO_XYZ[1][0] * rF) + (ActionBarHelper.CAM16RGB_TO_XYZ[1][1] * gF) + (ActionBarHelper.CAM16RGB_TO_XYZ[1][2] * bF);
        float z = (ActionBarHelper.CAM16RGB_TO_XYZ[2][0] * rF) + (ActionBarHelper.CAM16RGB_TO_XYZ[2][1] * gF) + (ActionBarHelper.CAM16RGB_TO_XYZ[2][2] * bF);

        return ColorContrastUtils.xyzToColor(x, y, z);
    }
}
