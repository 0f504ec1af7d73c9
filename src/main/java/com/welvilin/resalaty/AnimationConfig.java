package com.welvilin.resalaty;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shared sizing for the app's slide animations: how far a container travels, its width plus its
 * horizontal margins.
 */
public final class AnimationConfig {
    public static final AnimationConfig INSTANCE = new AnimationConfig();

    private AnimationConfig() {
    }

    /** Travel distance of container: width plus left and right margins, in pixels. */
    public static Integer forContainer(FrameLayout container) {
        int width = container.getWidth();
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) lp;
            width += m.leftMargin + m.rightMargin;
        }
        return width;
    }
}
