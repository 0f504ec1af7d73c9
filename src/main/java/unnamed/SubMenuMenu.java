/*
 * A menu builder whose addSubMenu adds a normal item, attaches a new SubMenuImpl to it and returns
 * that submenu instead of the item.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.SubMenu;

public final class SubMenuMenu extends MenuBuilder {
    public SubMenuMenu(Context context) {super(context);}
    @Override
    public final SubMenu addSubMenu(int group, int id, int categoryOrder, CharSequence title) {
        MenuEntry item = addItem(group, id, categoryOrder, title);
        BaseSubMenu subMenu = new SubMenuImpl(context, this, item);
        // The item keeps a reference to its submenu, and the submenu's header reuses the item's
        // title.
        item.subMenu = subMenu;
        subMenu.setHeaderTitle(item.title);
        return subMenu;
    }
}
