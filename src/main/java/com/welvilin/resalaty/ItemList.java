package com.welvilin.resalaty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of tappable items: a tap inside an item's top-left corner is reported apart from a plain
 * tap (ChipClickListener kind 0 tells the two apart).
 */
public final class ItemList {

    /** Receives plain taps and corner taps. */
    public interface Listener {
        void onItemTap(Item item);

        void onCornerTap(Item item);
    }

    /** One row: its label and the value it stands for. */
    public static final class Item {
        public final String label;
        public final Object value;

        public Item(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }

    private final float density;
    private final Listener listener;

    public ItemList(Context context, Listener listener) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.listener = listener;
    }

    public int dp(int v) {
        return (int) (v * density);
    }

    public void onItemTap(Item item) {
        if (listener != null) listener.onItemTap(item);
    }

    public void onCornerTap(Item item) {
        if (listener != null) listener.onCornerTap(item);
    }

    /** Shows the items as text rows; each tap goes through ChipClickListener. */
    public static final class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        private final ItemList list;
        private final List<Item> items = new ArrayList<>();

        public Adapter(ItemList list, List<Item> items) {
            this.list = list;
            if (items != null) this.items.addAll(items);
        }

        /** The item at index, or null when the index no longer maps to one. */
        public Item getItemAt(int index) {
            return index >= 0 && index < items.size() ? items.get(index) : null;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setPadding(list.dp(16), list.dp(12), list.dp(16), list.dp(12));
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).label);
            holder.itemView.setOnClickListener(new ChipClickListener(this, holder, list, 0));
        }

        /** Remembers where the last touch landed inside the row. */
        public static final class Holder extends RecyclerView.ViewHolder {
            private float x;
            private float y;

            @SuppressLint("ClickableViewAccessibility")
            public Holder(TextView view) {
                super(view);
                view.setOnTouchListener((v, e) -> {
                    if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        x = e.getX();
                        y = e.getY();
                    }
                    return false;
                });
            }

            public int getItemIndex() {
                return getBindingAdapterPosition();
            }

            public float touchX() {
                return x;
            }

            public float touchY() {
                return y;
            }
        }
    }
}
