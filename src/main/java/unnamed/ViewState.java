/*
 * Mutable holder of public fields for bounds, attached views, menu objects, saved child state and
 * several boolean flags; it declares no methods, so callers must keep the fields consistent.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.os.Bundle;
import android.view.View;

public final class ViewState {
    public int bottom;
    public Callbacks callbacks;
    public Bundle childrenStates;
    public OutsideTouchFrameLayout container;
    public View detailView;
    public View headerView;
    public int left;
    public MenuPopupPresenter listener;
    public MenuBuilder menuView;
    public boolean openSubActionsInExpandableHost;
    public boolean presetsTouchListenerInitialized;
    public boolean presetsXHelperInitialized;
    public boolean refreshContentInsets;
    public boolean refreshContentInsetsFromExtender;
    public int right;
    public int top;
}
