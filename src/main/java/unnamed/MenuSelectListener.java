package unnamed;

import android.view.MenuItem;

// Callback of a menu: an item was selected (true when handled), or the menu's mode changed.
public interface MenuSelectListener {
    boolean onMenuItemSelected(BaseMenu menu, MenuItem item);

    void onMenuChanged(BaseMenu menu);
}
