/*
 * Contract for a typed resource handler that inflates an object from a resource id and theme and
 * writes data out.
 */
package unnamed;

import android.content.res.Resources;

import java.io.IOException;

public interface ResourceSerializer {
    Class getType();

    Object inflate(int resId, Resources.Theme theme, Resources resources);

    void writeTo(Object data) throws IOException;
}
