/*
 * Holds a 2x3 affine matrix in six public doubles: row [m00 m01 tx] maps x and row [m10 m11 ty]
 * maps y. scaleByThousand rewrites the fields in place and transformPoints reads them to map one
 * point. equals, hashCode and toString walk the entries in the same row order. The fields are
 * public and mutable, so any caller can change a transform between calls. clone gives an
 * independent copy because every field is a primitive.
 */
package unnamed;

import java.io.Serializable;

public final class AffineTransform2D implements Cloneable, Serializable {
   public double m00;
   public double m10;
   public double m01;
   public double m11;
   public double tx;
   public double ty;

   // Concatenates a uniform scale of 1000 with this transform.
   public final void scaleByThousand() {
      // Reads every entry before writing any, because each new value is built from the old ones.
      // The zero products add nothing to finite entries, so m00 = 2 and tx = 5 become m00 = 2000
      // and tx = 5: the linear part is scaled and the translation is kept.
      double m00 = this.m00;
      double m01 = this.m01;
      double m01Zero = 0.0 * m01;
      double m10 = this.m10;
      double m11 = this.m11;
      double m11Zero = 0.0 * m11;
      double m00Zero = m00 * 0.0;
      double m10Zero = m10 * 0.0;
      double newTx = m01Zero + m00Zero + this.tx;
      double newTy = m11Zero + m10Zero + this.ty;
      this.m00 = 1000.0 * m00 + m01Zero;
      this.m10 = m11Zero + 1000.0 * m10;
      this.m01 = m01 * 1000.0 + m00Zero;
      this.m11 = m11 * 1000.0 + m10Zero;
      this.tx = newTx;
      this.ty = newTy;
   }

   // Transforms the first point of src into dst.
   public final void transformPoints(float[] src, float[] dst) {
      int srcIndex = 0;
      int count = 1;
      int dstIndex = 0;

      // count starts at 1, so only src[0] and src[1] are read and only dst[0] and dst[1] are
      // written, and both arrays need at least two elements. x and y are read before any write, so
      // src and dst may be the same array. With m00 = 2, m01 = 0, tx = 1 and the point (3, 4),
      // dst[0] becomes 7.
      while (--count >= 0) {
         float x = src[srcIndex];
         float y = src[srcIndex + 1];
         double xValue = x;
         double xScaled = this.m00 * xValue;
         double yValue = y;
         dst[dstIndex] = (float) (this.m01 * yValue + xScaled + this.tx);
         double xSheared = xValue * this.m10;
         dst[dstIndex + 1] = (float) (yValue * this.m11 + xSheared + this.ty);
         srcIndex += 2;
         dstIndex += 2;
      }
   }

   @Override
   public final Object clone() {
      try {
         return super.clone();
      } catch (CloneNotSupportedException e) {
         throw new InternalError();
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else {
         if (other instanceof AffineTransform2D) {
            AffineTransform2D transform = (AffineTransform2D) other;
            // Uses == on each entry, so 0.0 matches -0.0, and a NaN entry makes the transform
            // unequal to every other instance, including its own clone.
            if (this.m00 == transform.m00 && this.m01 == transform.m01 && this.tx == transform.tx && this.m10 == transform.m10 && this.m11 == transform.m11 && this.ty == transform.ty) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      long bits = hashBits(this.m00);
      bits = bits * 31L + hashBits(this.m01);
      bits = bits * 31L + hashBits(this.tx);
      bits = bits * 31L + hashBits(this.m10);
      bits = bits * 31L + hashBits(this.m11);
      bits = bits * 31L + hashBits(this.ty);
      // Folds the high 32 bits into the low ones, so both halves of the 64-bit sum affect the int
      // result.
      return (int) (bits ^ (bits >>> 32));
   }

   // Adding 0.0 maps -0.0 to 0.0, so entries that compare equal with == hash alike.
   private static long hashBits(double value) {
      return Double.doubleToLongBits(value + 0.0);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(AffineTransform2D.class.getName());
      builder.append("[[");
      builder.append(this.m00);
      builder.append(", ");
      builder.append(this.m01);
      builder.append(", ");
      builder.append(this.tx);
      builder.append("]");
      builder.append(", ");
      builder.append("[");
      builder.append(this.m10);
      builder.append(", ");
      builder.append(this.m11);
      builder.append(", ");
      builder.append(this.ty);
      builder.append("]]");
      return builder.toString();
   }
}
