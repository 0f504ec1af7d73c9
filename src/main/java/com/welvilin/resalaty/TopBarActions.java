package com.welvilin.resalaty;

import android.app.Activity;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * TopBarActions: the top bar's menu action. openMenu opens the navigation drawer of a screen that
 * has one, and the options menu otherwise.
 */
public final class TopBarActions {
    public static final TopBarActions INSTANCE = new TopBarActions();

    private TopBarActions() {
    }

    public static void openMenu(Activity activity) {
        DrawerLayout drawer = activity instanceof BaseActivity ? ((BaseActivity) activity).getDrawerLayout() : null;
        if (drawer != null) {
            drawer.openDrawer(GravityCompat.START);
        } else {
            activity.openOptionsMenu();
        }
    }
}
