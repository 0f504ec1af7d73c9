package unnamed;

import android.view.View;

/** Sizes used when laying out cards. */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    /** The view's width, or the screen width while the view has not been laid out yet. */
    public static int widthOf(View view) {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }
}
