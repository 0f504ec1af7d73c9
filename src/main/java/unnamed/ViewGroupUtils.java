package unnamed;

import android.view.ViewGroup;

/**
 * Static pass-throughs to ViewGroup.getChildDrawingOrder and ViewGroup.suppressLayout, each
 * forwarding its arguments unchanged.
 */
public abstract class ViewGroupUtils {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
