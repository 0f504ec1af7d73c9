/*
 * Runnable that animates one TimeWheelPicker column by scrolling it down a set number of item
 * heights. The step value makes the animation longer, so columns with a higher step settle later.
 */
package com.welvilin.resalaty;

import android.view.animation.DecelerateInterpolator;

public final class ProgressAnimRunnable implements Runnable {
    public final TimeWheelPicker.WheelColumn holder;
    public final int position;
    public final TimeWheelPicker adapter;
    public final int step;

    @Override
    public final void run() {
        int defaultItem = TimeWheelPicker.WheelColumn.DEFAULT_ITEM;
        // Scroll distance in pixels. An item height of 40 and a position of 5 give 200.
        int offset = TimeWheelPicker.getItemHeight(adapter) * position;
        // A factor of 2.2 slows the end of the scroll more sharply than the default of 1.0.
        DecelerateInterpolator interpolator = new DecelerateInterpolator(2.2F);
        // later columns take longer to settle
        int duration = step * 160 + 650;
        this.holder.smoothScrollBy(0, offset, interpolator, duration);
    }

    public ProgressAnimRunnable(final TimeWheelPicker.WheelColumn holder, final int position, final TimeWheelPicker adapter, final int step) {
        this.holder = holder;
        this.position = position;
        this.adapter = adapter;
        this.step = step;
    }
}
