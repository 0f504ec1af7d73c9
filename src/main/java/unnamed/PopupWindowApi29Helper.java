/*
 * Forwards epicenter bounds and the clipped-to-screen flag to the matching PopupWindow setters
 * from API 29.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.PopupWindow;

public abstract class PopupWindowApi29Helper {
    public static void setEpicenterBounds(PopupWindow popupwindow, Rect rect) {
        popupwindow.setEpicenterBounds(rect);
    }

    public static void setClippedToScreen(PopupWindow popupwindow, boolean flag) {
        popupwindow.setIsClippedToScreen(flag);
    }
}
