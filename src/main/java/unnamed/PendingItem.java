package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu shown by a cascading popup.
 */
public final class PendingItem {
    public final MenuBuilder menu;

    public PendingItem(MenuBuilder menu) {
        this.menu = menu;
    }
}
