/*
 * Static pass-throughs to an AbsListView's isSelectedChildViewEnabled and
 * setSelectedChildViewEnabled, so callers reach both through one class.
 */
package unnamed;

import android.widget.AbsListView;

public abstract class SelectedChildViewCompat {
    public static boolean isSelectedChildViewEnabled(AbsListView absListView) {
        return absListView.isSelectedChildViewEnabled();
    }

    public static void setSelectedChildViewEnabled(AbsListView absListView, boolean enabled) {
        absListView.setSelectedChildViewEnabled(enabled);
    }
}
