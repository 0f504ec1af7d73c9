package unnamed;

import android.content.Context;
import android.os.Parcelable;

/**
 * Presents a BaseMenu. The Parcelable returned by onSaveInstanceState is the state later handed to
 * onRestoreInstanceState.
 */
public interface MenuPresenter {

    void initForMenu(Context context, BaseMenu menu);

    void setCallback(MenuCallback callback);

    void updateMenuView();

    void onCloseMenu(BaseMenu menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItemImpl item);

    boolean collapseItemActionView(MenuItemImpl item);

    int getId();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);

}
