/*
 * Builds one shared DEFAULT set of color-appearance viewing parameters at class load, from the
 * white point, RGB matrix and background luminance that ActionBarHelper supplies. The static block
 * derives the white's channel responses, a clamped adaptation degree, per-channel gains, a
 * luminance factor fl, and induction and exponent terms. It then passes them to the constructor,
 * which only stores them.
 */
package unnamed;

public final class ViewingConditions {
   public static final ViewingConditions DEFAULT;
   public final float adaptingLuminance;
   public final float achromaticResponse;
   public final float nbb;
   public final float ncb;
   public final float surroundFactor;
   public final float chromaticInduction;
   public final float[] dRgb;
   public final float backgroundRatio;
   public final float fourthRootFl;
   public final float nonlinearityZ;

   // Default viewing conditions derived from the white point and the background luminance.
   static {
      float[] whitePoint = ActionBarHelper.whitePoint;
      float luminance = (float) (ActionBarHelper.backgroundY() * 63.66197723675813 / 100.0);
      float[][] matrix = ActionBarHelper.rgbMatrix;
      float whiteX = whitePoint[0];
      float[] row0 = matrix[0];
      float whiteY = whitePoint[1];
      float whiteZ = whitePoint[2];
      // Multiplies each matrix row by the white point, giving the white's red, green and blue
      // responses.
      float rW = row0[2] * whiteZ + (row0[1] * whiteY + row0[0] * whiteX);
      float[] row1 = matrix[1];
      float gW = row1[2] * whiteZ + (row1[1] * whiteY + row1[0] * whiteX);
      float[] row2 = matrix[2];
      float bW = whiteZ * row2[2] + (whiteY * row2[1] + whiteX * row2[0]);
      float degree = (1.0F - (float) Math.exp((-luminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
      double degreeValue = degree;
      // Clamps degree to [0, 1]. With luminance 0, exp(-42/92) is about 0.634 and degree is about
      // 0.824.
      if (degreeValue > 1.0) {
         degree = 1.0F;
      } else if (degreeValue < 0.0) {
         degree = 0.0F;
      }

      // Each gain blends 100 / channel white with 1: degree 1 gives 100 / rW and degree 0 gives 1.
      float[] rgbD = new float[]{100.0F / rW * degree + 1.0F - degree, 100.0F / gW * degree + 1.0F - degree, 100.0F / bW * degree + 1.0F - degree};
      float kFactor = 1.0F / (5.0F * luminance + 1.0F);
      float k4 = kFactor * kFactor * kFactor * kFactor;
      float k4Complement = 1.0F - k4;
      // With luminance 1, kFactor is 1/6, k4 is about 0.00077 and fl is about 0.172.
      float fl = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
      float n = ActionBarHelper.backgroundY() / whitePoint[1];
      double nValue = n;
      // If backgroundY() returns 20 and whitePoint[1] is 100, then n is 0.2, z is about 1.927 and
      // nbb is about 1.0.
      float z = (float) Math.sqrt(nValue) + 1.48F;
      float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
      float[] rgbAFactors = new float[]{(float) Math.pow(rgbD[0] * fl * rW / 100.0, 0.42), (float) Math.pow(rgbD[1] * fl * gW / 100.0, 0.42), (float) Math.pow(rgbD[2] * fl * bW / 100.0, 0.42)};
      float redFactor = rgbAFactors[0];
      float greenFactor = rgbAFactors[1];
      float blueFactor = rgbAFactors[2];
      float[] rgbA = new float[]{redFactor * 400.0F / (redFactor + 27.13F), greenFactor * 400.0F / (greenFactor + 27.13F), 400.0F * blueFactor / (blueFactor + 27.13F)};
      float aw = (rgbA[2] * 0.05F + (rgbA[0] * 2.0F + rgbA[1])) * nbb;
      // Argument order matters here: n goes into adaptingLuminance, aw into achromaticResponse,
      // nbb into both nbb and ncb, and fl into backgroundRatio.
      DEFAULT = new ViewingConditions(n, aw, nbb, nbb, 0.69F, 1.0F, rgbD, fl, (float) Math.pow(fl, 0.25), z);
   }

   public ViewingConditions(float adaptingLuminance, float achromaticResponse, float nbb, float ncb, float surroundFactor, float chromaticInduction, float[] dRgb, float backgroundRatio, float fourthRootFl, float nonlinearityZ) {
      this.adaptingLuminance = adaptingLuminance;
      this.achromaticResponse = achromaticResponse;
      this.nbb = nbb;
      this.ncb = ncb;
      this.surroundFactor = surroundFactor;
      this.chromaticInduction = chromaticInduction;
      // Stores the caller's array itself, so later writes to that array show through this object.
      this.dRgb = dRgb;
      this.backgroundRatio = backgroundRatio;
      this.fourthRootFl = fourthRootFl;
      this.nonlinearityZ = nonlinearityZ;
   }
}
