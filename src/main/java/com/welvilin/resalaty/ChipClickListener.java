/*
 * One click handler for three kinds of view. Kind 0 dispatches a list item tap, kind 1 scrolls a
 * settings page to a section, and any other kind centers a wheel-picker row. first, second and
 * third must hold the objects each case casts them to, or the click throws ClassCastException.
 */
package com.welvilin.resalaty;

import android.view.View;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipClickListener implements View.OnClickListener {
public final int kind;
public final Object first;
public final Object second;
public final Object third;

@Override public void onClick(final View v) {
    switch (kind) {
        case 0: {
            final ItemList.Adapter adapter = (ItemList.Adapter) this.first;
            final ItemList.Adapter.Holder holder = (ItemList.Adapter.Holder) this.second;
            final ItemList list = (ItemList) this.third;
            final ItemList.Item item = adapter.getItemAt(holder.getItemIndex());
            if (item != null) {
                // A touch inside the top-left list.dp(52) square is a corner tap and anywhere else
                // is an item tap; a null item reports nothing.
                if (holder.touchX() < list.dp(52) && holder.touchY() < list.dp(52)) {
                    list.onCornerTap(item);
                } else {
                    list.onItemTap(item);
                }
            }
            return;
        }
        case 1: {
            final SettingsActivity activity = (SettingsActivity) this.first;
            final SettingsActivity.Section section = (SettingsActivity.Section) this.second;
            final ScrollView scroll = (ScrollView) this.third;
            final View target = activity.findViewById(section.getViewId());
            if (target != null) {
                // Keeps dp(8) of space above the section and clamps at 0: a top of 5 with dp(8) of
                // 16 gives -11, so it scrolls to 0.
                final int y = target.getTop() - activity.dp(8);
                scroll.smoothScrollTo(0, y < 0 ? 0 : y);
            }
            return;
        }
        default: {
            final RecyclerView column = (TimeWheelPicker.WheelColumn) this.first;
            final RecyclerView.ViewHolder h = (RecyclerView.ViewHolder) this.second;
            final TimeWheelPicker wp = (TimeWheelPicker) this.third;
            final int top = h.itemView.getTop();
            final int itemH = TimeWheelPicker.getItemHeight(wp);
            // Moves the tapped row to the middle slot. With 5 visible rows and itemH 40, 5/2*40 =
            // 80, so a row at top 200 scrolls by 120. Integer.MIN_VALUE leaves the duration to
            // RecyclerView.
            column.smoothScrollBy(0,
                    top - TimeWheelPicker.getVisibleRows(wp) / 2 * itemH,
                    null, Integer.MIN_VALUE);
            return;
        }
    }
}
public ChipClickListener(Object first,
                  Object second,
                  Object third,
                  int kind) {
    this.kind = kind;
    this.first = first;
    this.second = second;
    this.third = third;
}

}
