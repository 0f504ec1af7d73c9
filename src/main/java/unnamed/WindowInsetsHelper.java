package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static InsetsHolder2 getWindowInsetsCompat(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        // There are no root insets before the view is attached, so this returns null.
        if (rootWindowInsets == null) {
            return null;
        }
        InsetsHolder2 insets = InsetsHolder2.fromWindowInsets(null, rootWindowInsets);
        InsetsHolder insetsHolder = insets.impl;
        insetsHolder.setStableInsets(insets);
        insetsHolder.onViewAttached(view.getRootView());
        return insets;
    }

    public static void setScrollIndicatorsCompat(View view, int i, int i2) {
        // View.setScrollIndicators needs API 23.
        view.setScrollIndicators(i, i2);
    }
}
