/*
 * Touch listener with two roles, chosen by type. Type 0 schedules and cancels a ListPopup's hide
 * runnable; any other value feeds events to a GestureDetector while the touched Checkable view is
 * checked. It returns true only when that detector consumes the event, and the popup branch always
 * returns false.
 */
package unnamed;

import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class PopupTouchListener implements View.OnTouchListener {
    public final int type;

    public final Object target;

    public PopupTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean onTouchEvent;
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                HideRunnable hideRunnable = ((ListPopup) target).hideRunnable;
                Handler handler = ((ListPopup) target).handler;
                PopupWindow popupWindow = ((ListPopup) target).popupWindow;
                int action = event.getAction();
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A down press (action 0) inside a showing popup's bounds schedules hiding 250 ms
                // later; for example, a popup 300 pixels wide accepts x from 0 to 299.
                if (action == 0 && popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                    handler.postDelayed(hideRunnable, 250L);
                    break;
                } else if (action == 1) {
                    // An up event (action 1) cancels any pending hide.
                    handler.removeCallbacks(hideRunnable);
                    break;
                }
                break;
            default:
                // The view must implement Checkable or the cast throws; a view that is not checked
                // gets false.
                if (((Checkable) view).isChecked()) {
                    onTouchEvent = ((GestureDetector) target).onTouchEvent(event);
                    return onTouchEvent;
                }
                break;
        }
        onTouchEvent = false;
        return onTouchEvent;
    }
}
