/*
 * Exposes a transform Matrix; by default no point can be dragged, and createOffset packs x and y
 * into a media3 Size.
 */
package unnamed;

import android.graphics.Matrix;
import androidx.media3.common.util.Size;

public interface Transformable {
    default boolean canDrag(int x, int y) {
        return false;
    }

    default Size createOffset(int x, int y) {
        return new Size(x, y);
    }

    Matrix getMatrix();
}
