/*
 * Returns the theme attribute id R.attr.colorError, not a resolved color value.
 */
package unnamed;

import com.welvilin.resalaty.R;

public abstract class ColorAttrs {
    public static int getErrorColor() {
        return R.attr.colorError;
    }
}
