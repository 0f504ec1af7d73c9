package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * One menu shown by a CascadingPopup: the menu, the popup window showing it and the side it opened
 * towards.
 */
public final class CascadingMenuEntry {
    public final Object window;
    public final MenuBuilder menu;
    public final int position;

    public CascadingMenuEntry(Object window, MenuBuilder menu, int position) {
        this.window = window;
        this.menu = menu;
        this.position = position;
    }
}
