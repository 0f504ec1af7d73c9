package unnamed;

/**
 * Implemented by whatever must hear when a BaseMenu closes or a sub-menu is chosen.
 */
public interface MenuCallback
{

    public abstract void onMenuClosed(BaseMenu basemenu, boolean flag);

    public abstract boolean onSubMenuSelected(BaseMenu basemenu);
}
