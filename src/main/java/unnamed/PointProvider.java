/*
 * Declares lookup of a PointF by integer index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {
   PointF getPoint(int index);
}
