/*
 * Long-press listener for two kinds of list item. A media-overlay tile, set up by the
 * four-argument constructor, opens the overlay's item menu at the tile's current adapter position.
 * Otherwise the day-strip values are passed to DayStripAdapter.confirmDelete. Both paths consume
 * the event by returning true.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.DayStripAdapter;
import com.welvilin.resalaty.PersonalEventStore;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final DayStripAdapter owner;
    public final DayStripAdapter.DayViewHolder item;
    public final String label;
    public final PersonalEventStore.PersonalEvent payload;
    public final String tag;

    public ItemLongClickListener(DayStripAdapter owner, DayStripAdapter.DayViewHolder item, String label, PersonalEventStore.PersonalEvent payload, String tag) {
        this.owner = owner;
        this.item = item;
        this.label = label;
        this.payload = payload;
        this.tag = tag;
    }

    /** Kind 4: a tile of the media group overlay; its long press opens the item's action sheet. */
    public com.welvilin.resalaty.MediaGroupOverlay.MediaAdapter.MediaViewHolder mediaHolder;
    public ChatMessageData mediaItem;
    public com.welvilin.resalaty.MediaGroupOverlay overlay;

    public ItemLongClickListener(com.welvilin.resalaty.MediaGroupOverlay.MediaAdapter.MediaViewHolder holder, ChatMessageData item, com.welvilin.resalaty.MediaGroupOverlay overlay, int kind) {
        // Chaining leaves every day-strip field null, and the kind argument is not stored. A
        // non-null overlay is what selects the media branch in onLongClick.
        this(null, null, null, null, null);
        this.mediaHolder = holder;
        this.mediaItem = item;
        this.overlay = overlay;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.overlay != null) {
            // The position is read at press time, so it reflects moves since binding; it is
            // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            this.overlay.showItemMenu(this.mediaItem, this.mediaHolder.getBindingAdapterPosition());
            return true;
        }
        DayStripAdapter dayStripAdapter = this.owner;
        DayStripAdapter.confirmDelete(dayStripAdapter, this.item, this.label, this.payload, this.tag);
        return true;
    }
}
