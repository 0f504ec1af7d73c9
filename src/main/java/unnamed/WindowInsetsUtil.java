/*
 * Static wrappers that call the matching View window-inset methods directly and return their
 * results.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {
    /**
     * dispatchApplyWindowInsets sends the insets through the view, and through its children when
     * it is a ViewGroup. onApplyWindowInsets below applies only this view's own handling.
     */
    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets windowInsets) {
        return view.dispatchApplyWindowInsets(windowInsets);
    }

    public static WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void requestApplyInsets(View view) {
        view.requestApplyInsets();
    }
}
