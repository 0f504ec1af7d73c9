/*
 * Forwards the touch-modal flag to PopupWindow.setTouchModal.
 */
package unnamed;

import android.widget.PopupWindow;

public abstract class PopupWindowApi23Helper {
    public static void setTouchModal(PopupWindow popupwindow, boolean flag) {
        popupwindow.setTouchModal(flag);
    }
}
