/*
 * Supplies the geometry a layout pass needs: child start and end edges, parent bounds and access
 * to children by index.
 */
package unnamed;

import android.view.View;

public interface LayoutHelper {

    int getChildStart(View view);

    int getParentStart();

    int getParentEnd();

    View getChildAt(int index);

    int getChildEnd(View view);
}
