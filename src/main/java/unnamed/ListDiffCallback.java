package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import com.welvilin.resalaty.ChatListAdapter;
import com.welvilin.resalaty.ListItem;

import java.util.List;

/**
 * Diff between the chat list's old and new rows: rows with the same ChatListAdapter.rowKey are the
 * same row, and equal rows (the row classes compare all their fields) need no rebind.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    private final List<ListItem> oldRows;
    private final List<ListItem> newRows;

    public ListDiffCallback(List<ListItem> oldRows, List<ListItem> newRows) {
        this.oldRows = oldRows;
        this.newRows = newRows;
    }

    @Override
    public int getOldListSize() {
        return oldRows.size();
    }

    @Override
    public int getNewListSize() {
        return newRows.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return ChatListAdapter.rowKey(oldRows.get(oldItemPosition)).equals(ChatListAdapter.rowKey(newRows.get(newItemPosition)));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldRows.get(oldItemPosition).equals(newRows.get(newItemPosition));
    }
}
