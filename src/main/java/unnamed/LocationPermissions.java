/*
 * Long-click handler for a message row in MessageAdapter. While a selection is active, a long
 * press toggles this message in or out of it; otherwise it starts a long-press selection for the
 * message. That selection is anchored on the row's bubble view, or on the whole row when the
 * bubble is absent. All four action codes run the same steps, and every path returns true.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.MessageAdapter;
import com.welvilin.resalaty.ResourceIds;

public final class LocationPermissions implements View.OnLongClickListener {
    /**
     * Selects a switch branch, but every value, including ones above 2 or below 0, leads to the
     * same behaviour.
     */
    public final int action;
    public final MessageAdapter adapter;
    public final ChatMessageData message;
    /**
     * Its itemView is the root searched for the bubble view and the fallback anchor.
     */
    public final MessageAdapter.HomeworkViewHolder holder;

    public LocationPermissions(MessageAdapter messageAdapter, ChatMessageData chatMessageData, MessageAdapter.HomeworkViewHolder homeworkViewHolder, int action) {
        this.action = action;
        this.adapter = messageAdapter;
        this.message = chatMessageData;
        this.holder = homeworkViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.action) {
            case 0:
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                // Checked first so that during an active selection a long press only adds or
                // removes this one message rather than opening a new selection.
                if (this.adapter.hasSelection()) {
                    this.adapter.toggleSelection(this.message);
                    return true;
                }
                // findViewById returns null when the row has no view with this id, and the next
                // lines then fall back to the row itself.
                View findViewById = this.holder.itemView.findViewById(ResourceIds.IdRes.layoutBubble);
                if (findViewById == null) {
                    findViewById = this.holder.itemView;
                }
                // The anchor view is passed along with the message, so the adapter knows which
                // view the selection belongs to.
                this.adapter.dispatchLongSelect(this.message, findViewById);
                // Returning true marks the long click as consumed, so Android does not also fire a
                // normal click for this press.
                return true;
            // Same steps as case 0.
            case 1:
                MessageAdapter.Companion companion2 = MessageAdapter.Companion;
                if (this.adapter.hasSelection()) {
                    this.adapter.toggleSelection(this.message);
                    return true;
                }
                View findViewById2 = this.holder.itemView.findViewById(ResourceIds.IdRes.layoutBubble);
                if (findViewById2 == null) {
                    findViewById2 = this.holder.itemView;
                }
                this.adapter.dispatchLongSelect(this.message, findViewById2);
                return true;
            // Same steps as case 0.
            case 2:
                MessageAdapter.Companion companion3 = MessageAdapter.Companion;
                if (this.adapter.hasSelection()) {
                    this.adapter.toggleSelection(this.message);
                    return true;
                }
                View findViewById3 = this.holder.itemView.findViewById(ResourceIds.IdRes.layoutBubble);
                if (findViewById3 == null) {
                    findViewById3 = this.holder.itemView;
                }
                this.adapter.dispatchLongSelect(this.message, findViewById3);
                return true;
            // Same steps as case 0, used for every other code.
            default:
                MessageAdapter.Companion companion4 = MessageAdapter.Companion;
                if (this.adapter.hasSelection()) {
                    this.adapter.toggleSelection(this.message);
                    return true;
                }
                View findViewById4 = this.holder.itemView.findViewById(ResourceIds.IdRes.layoutBubble);
                if (findViewById4 == null) {
                    findViewById4 = this.holder.itemView;
                }
                this.adapter.dispatchLongSelect(this.message, findViewById4);
                return true;
        }
    }
}
