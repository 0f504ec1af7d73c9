/*
 * Represents a 2D affine transform as a 3x3 float array. Slots 0, 1, 3 and 4 hold the linear part,
 * 6 and 7 the translation, and 8 the homogeneous 1; the six-value constructors leave 2 and 5 at
 * zero. Points are row vectors, so the translation sits in the bottom row. fromArray builds a
 * matrix from a six-number array object and falls back to identity on any mismatch. multiply
 * composes two matrices and rejects non-finite results, while toPdfMatrix, transformPoint and
 * toString read the same six slots.
 */
package unnamed;

import android.graphics.PointF;

import java.util.Arrays;

public final class AffineMatrix implements Cloneable {
    /**
     * The array is public and mutable, and multiply may replace it on its destination, so anyone
     * holding the old array does not see the new product.
     */
    public float[] values;

    public AffineMatrix() {
        this.values = new float[]{1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 1.0f};
    }

    /**
     * Returns identity unless the argument is a PdfArray whose first six entries are all
     * PdfNumeric; entries past the sixth are ignored. The numbers a b c d e f land in slots 0, 1,
     * 3, 4, 6 and 7.
     */
    public static AffineMatrix fromArray(SelfCopyable selfCopyable) {
        if (!(selfCopyable instanceof PdfArray)) {
            return new AffineMatrix();
        }
        PdfArray PdfArray = (PdfArray) selfCopyable;
        if (PdfArray.items.size() < 6) {
            return new AffineMatrix();
        }
        for (int i = 0; i < 6; i++) {
            if (!(PdfArray.getItem(i) instanceof PdfNumeric)) {
                return new AffineMatrix();
            }
        }
        AffineMatrix affineMatrix = new AffineMatrix();
        // Replacing the identity array leaves slots 2 and 5 at zero.
        affineMatrix.values = new float[9];
        affineMatrix.values[0] = ((PdfNumeric) PdfArray.getItem(0)).floatValue();
        affineMatrix.values[1] = ((PdfNumeric) PdfArray.getItem(1)).floatValue();
        affineMatrix.values[3] = ((PdfNumeric) PdfArray.getItem(2)).floatValue();
        affineMatrix.values[4] = ((PdfNumeric) PdfArray.getItem(3)).floatValue();
        affineMatrix.values[6] = ((PdfNumeric) PdfArray.getItem(4)).floatValue();
        affineMatrix.values[7] = ((PdfNumeric) PdfArray.getItem(5)).floatValue();
        affineMatrix.values[8] = 1.0f;
        return affineMatrix;
    }

    public static AffineMatrix createTranslation(float f, float f2) {
        return new AffineMatrix(1.0f, 0.0f, 0.0f, 1.0f, f, f2);
    }

    /**
     * NaN fails because any comparison with NaN is false, and both infinities exceed
     * Float.MAX_VALUE, so only finite values pass.
     */
    public static boolean isFinite(float f) {
        return Math.abs(f) <= Float.MAX_VALUE;
    }

    @Override
    public AffineMatrix clone() {
        // Copies the array so the clone and the original can change independently.
        return new AffineMatrix((float[]) this.values.clone());
    }

    /**
     * Maps slots 0, 1, 3, 4, 6 and 7 to m00, m10, m01, m11, tx and ty; slots 2, 5 and 8 are
     * dropped.
     */
    public AffineTransform2D toPdfMatrix() {
        float[] fArr = this.values;
        float f = fArr[0];
        float f2 = fArr[1];
        float f3 = fArr[3];
        float f4 = fArr[4];
        float f5 = fArr[6];
        float f6 = fArr[7];
        AffineTransform2D affineTransform2D = new AffineTransform2D();
        affineTransform2D.m00 = f;
        affineTransform2D.m10 = f2;
        affineTransform2D.m01 = f3;
        affineTransform2D.m11 = f4;
        affineTransform2D.tx = f5;
        affineTransform2D.ty = f6;
        return affineTransform2D;
    }

    /**
     * When slot 1 is zero it returns slot 0 as is, which may be negative. Otherwise it returns the
     * length of the first row's linear part; for example, slot values 3 and 4 give 5.
     */
    public float getScale() {
        float[] fArr = this.values;
        if (fArr[1] != 0.0f) {
            return (float) Math.sqrt(Math.pow(fArr[0], 2.0d) + Math.pow(this.values[1], 2.0d));
        }
        return fArr[0];
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AffineMatrix.class != obj.getClass()) {
            return false;
        }
        return Arrays.equals(this.values, ((AffineMatrix) obj).values);
    }

    public float getTranslateX() {
        return this.values[6];
    }

    public int hashCode() {
        return Arrays.hashCode(this.values);
    }

    public float getTranslateY() {
        return this.values[7];
    }

    /**
     * Computes the full 3x3 product this × affineMatrix into a fresh array, so under the
     * row-vector convention this transform is applied first, then the argument. A null destination
     * gets a new matrix. A distinct third matrix has the product copied into its existing array.
     * If the destination is one of the operands, its array reference is replaced.
     */
    public AffineMatrix multiply(AffineMatrix affineMatrix, AffineMatrix affineMatrix2) {
        float[] fArr = new float[9];
        float[] fArr2 = this.values;
        float[] fArr3 = affineMatrix.values;
        float f = fArr2[0] * fArr3[0];
        float f2 = fArr2[1];
        float f3 = fArr3[3];
        float f4 = fArr2[2];
        float f5 = fArr3[6];
        fArr[0] = (f4 * f5) + ((f2 * f3) + f);
        float f6 = fArr2[0];
        float f7 = fArr3[1];
        float f8 = fArr3[4];
        float f9 = fArr2[2];
        float f10 = fArr3[7];
        fArr[1] = (f9 * f10) + ((f2 * f8) + (f6 * f7));
        float f11 = fArr2[0];
        float f12 = fArr3[2];
        float f13 = fArr2[1];
        float f14 = fArr3[5];
        float f15 = fArr2[2];
        float f16 = fArr3[8];
        fArr[2] = (f15 * f16) + ((f13 * f14) + (f11 * f12));
        float f17 = fArr2[3];
        float f18 = fArr3[0];
        float f19 = fArr2[4];
        float f20 = fArr2[5];
        fArr[3] = (f20 * f5) + ((f3 * f19) + (f17 * f18));
        float f21 = fArr2[3];
        float f22 = fArr3[1];
        fArr[4] = (f20 * f10) + ((f8 * f19) + (f21 * f22));
        float f23 = fArr3[2];
        fArr[5] = (f20 * f16) + ((fArr2[4] * f14) + (f21 * f23));
        float f24 = fArr2[6];
        float f25 = fArr2[7];
        fArr[6] = (f5 * fArr2[8]) + ((fArr3[3] * f25) + (f18 * f24));
        float f26 = fArr2[6];
        fArr[7] = (f10 * fArr2[8]) + ((f25 * fArr3[4]) + (f22 * f26));
        fArr[8] = (fArr2[8] * f16) + ((fArr2[7] * f14) + (f26 * f23));
        // Any NaN or infinite entry takes the exception path before any destination is touched.
        if (isFinite(fArr[0]) && isFinite(fArr[1]) && isFinite(fArr[2]) && isFinite(fArr[3]) && isFinite(fArr[4]) && isFinite(fArr[5]) && isFinite(fArr[6]) && isFinite(fArr[7]) && isFinite(fArr[8])) {
            if (affineMatrix2 == null) {
                return new AffineMatrix(fArr);
            }
            if (affineMatrix2 != affineMatrix && affineMatrix2 != this) {
                System.arraycopy(fArr, 0, affineMatrix2.values, 0, 9);
                return affineMatrix2;
            }
            affineMatrix2.values = fArr;
            return affineMatrix2;
        }
        KeyParameterParser.throwIllegal("Multiplying two matrices produces illegal values");
        return null;
    }

    /**
     * Maps (x, y) to (a·x + c·y + e, b·x + d·y + f) using slots 0, 3, 6 and 1, 4, 7; for example,
     * a translation by (5, 2) sends (1, 1) to (6, 3).
     */
    public PointF transformPoint(float f, float f2) {
        float[] fArr = this.values;
        float f3 = fArr[0];
        float f4 = fArr[1];
        float f5 = fArr[3];
        float f6 = fArr[4];
        float f7 = fArr[6];
        float f8 = fArr[7];
        return new PointF((f5 * f2) + (f3 * f) + f7, (f2 * f6) + (f * f4) + f8);
    }

    /**
     * Prints the six meaningful slots in the same a b c d e f order that fromArray reads.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.values[0]);
        sb.append(",");
        sb.append(this.values[1]);
        sb.append(",");
        sb.append(this.values[3]);
        sb.append(",");
        sb.append(this.values[4]);
        sb.append(",");
        sb.append(this.values[6]);
        sb.append(",");
        sb.append(this.values[7]);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Uses the given array directly, without copying.
     */
    public AffineMatrix(float[] fArr) {
        this.values = fArr;
    }

    /**
     * Arguments a b c d e f fill slots 0, 1, 3, 4, 6 and 7, with slot 8 set to 1, so
     * createTranslation(tx, ty) is identity plus a translation.
     */
    public AffineMatrix(float f, float f2, float f3, float f4, float f5, float f6) {
        float[] fArr = new float[9];
        this.values = fArr;
        fArr[0] = f;
        fArr[1] = f2;
        fArr[3] = f3;
        fArr[4] = f4;
        fArr[6] = f5;
        fArr[7] = f6;
        fArr[8] = 1.0f;
    }

    // leaves values unset; the caller assigns them
    public AffineMatrix(int i) {
    }
}
