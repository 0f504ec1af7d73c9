package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.os.Parcelable;

/**
 * Presents a MenuBuilder. The Parcelable returned by onSaveInstanceState is the state later handed to
 * onRestoreInstanceState.
 */
public interface MenuPresenter {

    void initForMenu(Context context, MenuBuilder menu);

    void setCallback(MenuCallback callback);

    void updateMenuView();

    void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    boolean flagActionItems();

    boolean expandItemActionView(MenuItemImpl item);

    boolean collapseItemActionView(MenuItemImpl item);

    int getId();

    Parcelable onSaveInstanceState();

    void onRestoreInstanceState(Parcelable state);

}
