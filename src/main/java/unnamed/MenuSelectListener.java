package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

// Callback of a menu: an item was selected (true when handled), or the menu's mode changed.
// It is appcompat's MenuBuilder.Callback, so real menus can call it.
public interface MenuSelectListener extends MenuBuilder.Callback {
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);

    void onMenuModeChange(MenuBuilder menu);
}
