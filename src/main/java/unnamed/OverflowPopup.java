/*
 * Popup helper tied to an ActionMenuPresenter that passes the overflow menu style to the base.
 * Both constructors end by giving h the presenter's b0 and, when i already exists, passing b0 to i
 * through i.h. c() releases the presenter state that matches the mode before running the base c().
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.view.View;

import com.welvilin.resalaty.R;

/**
 * mode 1 is built from a MenuBuilder and mode 0 from a SubMenuBuilder. c() clears different presenter
 * fields for each mode.
 */
public final class OverflowPopup extends MenuPopupHelper {
    public final ActionMenuPresenter presenter2;
    public final int mode;

    public OverflowPopup(ActionMenuPresenter menuPresenter, Context context, MenuBuilder baseMenu, View anchorView) {
        super(context, baseMenu, anchorView, true, R.attr.actionOverflowMenuStyle, 0);
        this.mode = 1;
        this.presenter2 = menuPresenter;

        this.f = 8388613; // Gravity.END

        Callback callback = menuPresenter.b0;
        this.h = callback;

        MenuPopup popup = this.i;
        if (popup != null) {
            popup.h(callback);
        }
    }

    public OverflowPopup(ActionMenuPresenter menuPresenter, Context context, SubMenuBuilder subMenuBuilder, View anchorView) {
        super(context, subMenuBuilder, anchorView, false, R.attr.actionOverflowMenuStyle, 0);
        this.mode = 0;
        this.presenter2 = menuPresenter;

        // The anchor changes only when bit 0x20 of g0.d0 is clear. It then becomes presenter v, or
        // r when v is null; otherwise it stays the anchorView given to the base.
        if ((subMenuBuilder.g0.d0 & 0x20) != 32) {
            View overflowButton = menuPresenter.v;
            View anchor = overflowButton;
            if (anchor == null) {
                anchor = (View) menuPresenter.r;
            }
            this.e = anchor;
        }

        Callback callback = menuPresenter.b0;
        this.h = callback;

        MenuPopup popup = this.i;
        if (popup != null) {
            popup.h(callback);
        }
    }

    @Override
    public final void c() {
        switch (this.mode) {
            case 0:
                // Mode 0 clears Y and resets c0 to 0 without closing any menu.
                this.presenter2.Y = null;
                this.presenter2.c0 = 0;
                super.c();
                break;
            default:
                // Closes the presenter's h menu, if set, with true before clearing W.
                MenuBuilder baseMenu = this.presenter2.h;
                if (baseMenu != null) {
                    baseMenu.close(true);
                }

                this.presenter2.W = null;
                super.c();
                break;
        }
    }
}
