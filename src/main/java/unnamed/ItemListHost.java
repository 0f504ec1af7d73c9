package unnamed;

import com.welvilin.resalaty.ListItem;

// A list that takes a new row at a position; notify asks it to refresh its views at once.
public interface ItemListHost {
    void addItem(ListItem item, int position, boolean notify);
}
