/*
 * Static wrappers that read a view's root window insets, which are null while the view is
 * detached, and set its scroll indicators under a mask.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public abstract class WindowInsetsHelper {
    public static WindowInsetsCompat getWindowInsetsCompat(View view) {
        return ViewCompat.getRootWindowInsets(view);
    }

    public static void setScrollIndicatorsCompat(View view, int i, int i2) {
        // View.setScrollIndicators exists only from API 23, so callers must check the SDK level
        // first.
        view.setScrollIndicators(i, i2);
    }
}
