package unnamed;

import android.view.View;
import android.widget.PopupWindow;

import kotlin.jvm.internal.Ref;

/**
 * Close button of a popup: dismisses the window held in the shared holder (set once shown).
 */
public final class PopupCloseListener implements View.OnClickListener {
    public final int kind;
    public final Ref.ObjectRef popupRef;

    public PopupCloseListener(Ref.ObjectRef popupRef, int kind) {
        this.kind = kind;
        this.popupRef = popupRef;
    }

    @Override
    public final void onClick(View view) {
        PopupWindow window = (PopupWindow) popupRef.element;
        if (window != null) {
            window.dismiss();
        }
    }
}
