/*
 * Gives each subclass its own Matrix and requires a transform(Matrix, Path) method.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransformer {
    public final Matrix matrix = new Matrix();

    public abstract void transform(Matrix matrix, Path path);
}
