/*
 * RecyclerView view holder that wraps the given item view and adds no state of its own.
 */
package unnamed;

import android.view.View;

public final class ItemViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public ItemViewHolder2(View view) {
        super(view);
    }
}
