/*
 * Supplies the rows of one column of a time wheel picker. It creates fixed-height, bold, centred
 * text rows and fills them from the column's item list. The column decides the item count, and
 * each row gets a click listener tied to the column, the holder and the picker.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class TextItemAdapter extends RecyclerView.Adapter {
    final /* synthetic */ TimeWheelPicker.WheelColumn column;
    final /* synthetic */ TimeWheelPicker wheel;

    public TextItemAdapter(TimeWheelPicker.WheelColumn column, TimeWheelPicker wheel) {
        super();
        this.column = column;
        this.wheel = wheel;
    }


    @Override
    public final int getItemCount() {
        return TimeWheelPicker.WheelColumn.getCount(this.column);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        TextView textView = (TextView)itemView;
        // Items repeat cyclically so the wheel can scroll endlessly.
        textView.setText((CharSequence)this.column.getItems().get(position % this.column.getItems().size()));
        View clickTarget = holder.itemView;

        clickTarget.setOnClickListener(new ChipClickListener(this.column, holder,this.wheel, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(this.column.getContext());
        // Every row takes the picker's shared item height in pixels, and its width fills the list.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, TimeWheelPicker.getItemHeight(this.wheel));
        view.setLayoutParams(layoutParams);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(21.0F);
        // Bold is applied over the TextView's current typeface at 21 sp, with the colour resolved
        // from R.color.ink.
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        Context context = view.getContext();
        int ink = R.color.ink;

        view.setTextColor(context.getColor(ink));
        return new ItemViewHolder(view);
    }
}
