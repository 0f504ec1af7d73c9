package unnamed;

import java.util.ArrayList;

/**
 * State of a cascading menu popup: the sub-menus it shows, innermost last, and whether a menu being
 * closed now should close at once instead of animating (set only around a hover-driven close).
 */
public final class CascadingPopup {
    public final ArrayList showingMenus = new ArrayList();
    public boolean closeImmediately;
}
