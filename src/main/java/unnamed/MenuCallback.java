/*
 * Receives a MenuBuilder when it closes, with a flag, and when a submenu is selected.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

public interface MenuCallback
{

    public abstract void onMenuClosed(MenuBuilder basemenu, boolean flag);

    public abstract boolean onSubMenuSelected(MenuBuilder basemenu);
}
