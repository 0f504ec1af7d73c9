/*
 * Builds and shows a popup for a MenuBuilder anchored to a view. getPopup creates the popup
 * lazily, choosing a cascading or a single-level kind by the display's smallest real dimension,
 * and copies the anchor, callback, overlap and gravity fields into it. Changes to those fields do
 * not reach a popup that is already built. showAt builds the popup if needed, can apply offsets
 * and an epicenter, and then shows it. dismissPopup drops the cached popup, so the next getPopup
 * builds a fresh one from the current fields.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.welvilin.resalaty.R;

public class MenuPopupHelper {
    public View anchorView;
    public final Context context;
    public int gravity;
    public final boolean forceShowIcon;
    public final MenuBuilder menu;
    public boolean overlapAnchor;
    public final int popupMaxWidth;
    public MenuCallback presenter;
    public final PopupDismissListener touchListener;
    public PopupWindow.OnDismissListener onDismissListener;
    public MenuPopup popup;

    /**
     * The third int argument is stored as popupMaxWidth and passed to whichever popup getPopup
     * builds.
     */
    public MenuPopupHelper(Context context, MenuBuilder menu, View anchorView, boolean forceShowIcon, int popupStyleAttr, int popupStyleRes) {
        this.gravity = 8388611;
        // A single listener instance, created with this helper, is set as the dismiss listener of
        // every popup built here.
        this.touchListener = new PopupDismissListener(this);
        this.context = context;
        this.menu = menu;
        this.anchorView = anchorView;
        this.forceShowIcon = forceShowIcon;
        this.popupMaxWidth = popupStyleAttr;
    }

    public final MenuPopup getPopup() {
        MenuPopup popup = this.popup;
        if (popup == null) {
            // getRealSize gives the full display size. Comparing the smaller side makes the choice
            // the same in portrait and landscape.
            Display defaultDisplay = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            // Wide screens get the cascading popup, narrow ones the single-level popup.
            if (Math.min(point.x, point.y) >= this.context.getResources().getDimensionPixelSize(R.dimen.abc_cascading_menus_min_smallest_width)) {
                popup = new CascadingPopupMenu(this.context, this.anchorView, this.popupMaxWidth, this.forceShowIcon);
            } else {
                popup = new SinglePopupMenu(this.context, this.menu, this.anchorView, this.popupMaxWidth, this.forceShowIcon);
            }
            popup.addMenu(this.menu);
            popup.setOnDismissListener(this.touchListener);
            popup.setAnchorView(this.anchorView);
            popup.setCallback(this.presenter);
            popup.setOverlapAnchor(this.overlapAnchor);
            popup.setGravity(this.gravity);
            this.popup = popup;
        }
        return popup;
    }

    public final boolean isShowing() {
        ShowableMenu shown = this.popup;
        // False when no popup has been built yet, or after dismissPopup cleared it.
        return shown != null && shown.isShowing();
    }

    public void dismissPopup() {
        // The cache is cleared before the listener runs, so a listener that shows the menu again
        // gets a newly built popup.
        this.popup = null;
        PopupWindow.OnDismissListener onDismissListener = this.onDismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public final void showAt(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup2 = getPopup();
        popup2.setShowTitle(showTitle);
        if (useOffsets) {
            // When the resolved horizontal gravity is right (start and end are resolved by layout
            // direction, then masked with 7), x moves left by the anchor width. Example: x 300
            // with anchor width 120 gives 180.
            if ((Gravity.getAbsoluteGravity(this.gravity, this.anchorView.getLayoutDirection()) & 7) == 5) {
                x -= this.anchorView.getWidth();
            }
            popup2.setHorizontalOffset(x);
            popup2.setVerticalOffset(y);
            // Half of 48dp in pixels. At density 2.0 this is 48, so the epicenter is a 96-pixel
            // square centred on (x, y).
            int halfSize = (int) ((this.context.getResources().getDisplayMetrics().density * 48.0f) / 2.0f);
            popup2.epicenterBounds = new Rect(x - halfSize, y - halfSize, x + halfSize, y + halfSize);
        }
        popup2.show();
    }
}
