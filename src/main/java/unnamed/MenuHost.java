package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * The presenter of a menu: the menu it shows, the callback told about closes and submenus, and
 * the item ID of the submenu opened last.
 */
public final class MenuHost {
    public MenuBuilder menu;
    public MenuCallback callback;
    public int selectedItemId;
}
