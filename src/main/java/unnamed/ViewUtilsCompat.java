package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

/**
 * Sends view layout and visibility calls to an implementation chosen once, at class
 * initialisation, by SDK level.
 */
public abstract class ViewUtilsCompat {
    public static ViewUtilsImpl IMPL;
    public static final CompatProperty TRANSLATION_ALPHA;

    static {
        // ViewUtilsApi29 is used on API 29 and later, and ViewUtilsImpl on earlier versions. IMPL
        // is public and not final, so it can be replaced later.
        if (Build.VERSION.SDK_INT >= 29) {
            IMPL = new ViewUtilsApi29();
        } else {
            IMPL = new ViewUtilsImpl();
        }
        TRANSLATION_ALPHA = new CompatProperty(Float.class, "translationAlpha", 11);
        new CompatProperty(Rect.class, "clipBounds", 12);
    }

    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }

    /**
     * Forwards to IMPL.setViewVisibility with the visibility value unchanged.
     */
    public static void setTransitionVisibility(View view, int i) {
        IMPL.setViewVisibility(view, i);
    }
}
