/*
 * Supplies a new matrix that flips content vertically by scaling y by −1.
 */
package unnamed;

import android.graphics.Matrix;

public final class FlipMatrixProvider implements Transformable {
   @Override
   public final Matrix getMatrix() {
      Matrix matrix = new Matrix();
      // Mirror vertically
      matrix.setScale(1.0F, -1.0F);
      return matrix;
   }
}
