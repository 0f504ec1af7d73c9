package com.welvilin.resalaty;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Scroll listener of a {@link TimeWheelPicker.WheelColumn}.
 *  - {@link #onScrolled}: updates the item scales and gives haptic feedback whenever a new
 *    item reaches the centre line.
 *  - {@link #onScrollStateChanged}: when scrolling stops, publishes the snapped item's
 *    position modulo the item count if it differs from the last one.
 */
public final class CarouselScrollListener extends RecyclerView.OnScrollListener {
    private final TimeWheelPicker.WheelColumn owner;
    private final LinearSnapHelper snap;

    public CarouselScrollListener(TimeWheelPicker.WheelColumn owner, LinearSnapHelper snap) {
        this.owner = owner;
        this.snap = snap;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int state) {
        // 0 is SCROLL_STATE_IDLE. Dragging and settling are ignored, so a value is published only
        // once the wheel rests.
        if (state != 0) return;
        // Cleared on idle, so ticks resume for scrolls the user makes.
        TimeWheelPicker.WheelColumn.clearScrambling(owner);
        View center = snap.findSnapView(owner.getLayoutManager());
        if (center == null) return;
        int pos = rv.getChildAdapterPosition(center);
        if (pos < 0) return;
        // Adapter positions wrap around the items. For example, with 5 items position 12 gives 2.
        int q = pos % owner.getItems().size();
        // Landing on the same index as last time publishes nothing, so onPicked fires only on a
        // real change.
        if (q == TimeWheelPicker.WheelColumn.getLast(owner)) return;
        TimeWheelPicker.WheelColumn.setLast(owner, q);
        owner.getPicked().onPicked(q);
    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        owner.updateItemScales();
        // The child spanning the vertical centre is the current detent.
        float mid = owner.getHeight() / 2f;
        int centered = -1;
        for (int i = 0, n = owner.getChildCount(); i < n; i++) {
            View c = owner.getChildAt(i);
            // Top is inclusive and bottom is exclusive, so a boundary exactly at mid belongs to
            // one child only.
            if (c.getTop() <= mid && c.getBottom() > mid) {
                centered = rv.getChildAdapterPosition(c);
                break;
            }
        }
        if (centered >= 0 && centered != TimeWheelPicker.WheelColumn.getTickPos(owner)) {
            // No tick for the first centred item or while scrambling.
            if (TimeWheelPicker.WheelColumn.getTickPos(owner) >= 0 && !TimeWheelPicker.WheelColumn.isScrambling(owner)) {
                // 4 is HapticFeedbackConstants.CLOCK_TICK.
                owner.performHapticFeedback(4);
            }
            TimeWheelPicker.WheelColumn.setTickPos(owner, centered);
        }
    }
}
