package unnamed;

import android.view.View;
import android.widget.PopupWindow;

/** Closes a tip popup when its anchor view leaves the window, so it never outlives the screen. */
public final class PopupDetachListener implements View.OnAttachStateChangeListener {
    public final PopupWindow popup;

    public PopupDetachListener(PopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }
}
