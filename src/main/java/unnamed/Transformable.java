package unnamed;

import android.graphics.Matrix;

public interface Transformable {
    /**
     * By default nothing can be dragged, and offsets keep the raw x and y unchanged.
     */
    default boolean canDrag(int x, int y) {
        return false;
    }

    default Offset createOffset(int x, int y) {
        return new Offset(x, y);
    }

    Matrix getMatrix();
}
