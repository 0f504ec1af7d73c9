/*
 * Feeds DiffUtil a comparison between the adapter's current announcements and a replacement list,
 * so that only changed rows get updated. The old list's size and items are read from the adapter
 * on every call, so that list must stay unchanged until the diff finishes.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.welvilin.resalaty.AnnouncementAdapter;

import java.util.List;

/**
 * Diff between the adapter's current announcements and a new list: the same id is the same item,
 * and equal items need no rebind.
 */
public final class AnnouncementDiffCallback extends DiffUtil.Callback {
    public final AnnouncementAdapter adapter;
    public final List newList;

    public AnnouncementDiffCallback(AnnouncementAdapter adapter, List newList) {
        this.adapter = adapter;
        this.newList = newList;
    }

    @Override
    public final int getOldListSize() {
        return AnnouncementAdapter.getList(adapter).size();
    }

    @Override
    public final int getNewListSize() {
        return newList.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AnnouncementItem oldItem = (AnnouncementItem) AnnouncementAdapter.getList(adapter).get(oldItemPosition);
        AnnouncementItem newItem = (AnnouncementItem) newList.get(newItemPosition);
        // Two items with matching ids but different contents count as a change in place, not as a
        // removal plus an insertion.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return AnnouncementAdapter.getList(adapter).get(oldItemPosition).equals(newList.get(newItemPosition));
    }
}
