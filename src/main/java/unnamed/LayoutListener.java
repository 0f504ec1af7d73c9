/*
 * Reacts to global layout passes for one of five targets, chosen by kind. It lays out a spinner
 * popup once and then unregisters itself. It keeps dropdown and menu popups in step with their
 * anchors, or dismisses them. It also works out which screen edges a NavigationView touches and
 * toggles its inset foregrounds. The target is stored untyped and cast in each branch, so kind and
 * target must match.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int kind;
    /**
     * Must be a SpinnerPopup for kind 0, DropdownPopup for 1, MenuPopup for 2, NavigationView for
     * 3 and PopupMenuHolder for any other kind; a mismatch fails with ClassCastException on the
     * first layout pass.
     */
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        Object obj = target;
        switch(kind) {
            case 0:
                SpinnerPopup spinner = (SpinnerPopup) obj;
                // The popup layout is refreshed only while the internal popup is hidden, using the
                // spinner's current text direction and alignment.
                if (!spinner.getInternalPopup().isShowing()) {
                    spinner.popupDelegate.updateLayout(spinner.getTextDirection(), spinner.getTextAlignment());
                }
                // Removing the listener makes this branch run at most once per registration.
                ViewTreeObserver viewTreeObserver = spinner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                }
                break;
            case 1:
                DropdownPopup dropdown = (DropdownPopup) obj;
                View anchorView = dropdown.anchorView;
                // The dropdown stays up only while its anchor is attached and at least partly
                // visible; getGlobalVisibleRect also writes the visible area into the dropdown's
                // visibleRect.
                if (anchorView.isAttachedToWindow()) {
                    if (anchorView.getGlobalVisibleRect(dropdown.visibleRect)) {
                        dropdown.show();
                        dropdown.update();
                    } else {
                        dropdown.dismiss();
                    }
                } else {
                    dropdown.dismiss();
                }
                break;
            case 2:
                MenuPopup popup = (MenuPopup) obj;
                ArrayList items = popup.items;
                if (popup.isShowing()) {
                    if (items.size() > 0) {
                        // Only the first entry's lock flag is checked; when it is locked, nothing
                        // is updated or dismissed on this pass.
                        if (!((MenuItemEntry) items.get(0)).panel.isLocked) {
                            View view = popup.anchor;
                            // A null or hidden anchor dismisses the whole popup; otherwise every
                            // entry's panel is updated.
                            if (view != null && view.isShown()) {
                                for (Object item : items) {
                                    ((MenuItemEntry) item).panel.update();
                                }
                            } else {
                                popup.dismiss();
                            }
                        }
                    }
                }
                break;
            case 3:
                NavigationView navigationView = (NavigationView) obj;
                int[] location = navigationView.D;
                navigationView.getLocationOnScreen(location);
                boolean atTop = location[1] == 0;
                NavigationPresenter navigationpresenter = navigationView.w;
                if (navigationpresenter.isTop != atTop) {
                    navigationpresenter.isTop = atTop;
                    int tc = 0;
                    // Top padding is applied only when the menu view has no children and the view
                    // sits at y 0; otherwise it is reset to 0, and this runs only when isTop
                    // flips.
                    if (navigationpresenter.menuView.getChildCount() <= 0 && navigationpresenter.isTop) {
                        tc = navigationpresenter.topInsetPadding;
                    }
                    View headerView = navigationpresenter.headerView;
                    headerView.setPadding(0, tc, 0, headerView.getPaddingBottom());
                }
                navigationView.setDrawTopInsetForeground(atTop && navigationView.J);
                int left = location[0];
                // The left inset is drawn when the view starts at x 0 or lies just off the left
                // edge, e.g. left -300 with width 300.
                navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);
                Context context = navigationView.getContext();
                Activity activity;
                // Unwraps ContextWrapper layers until an Activity is found; any non-wrapper
                // context ends the search with null, which skips the bottom and right checks.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    } else {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                }
                if (activity != null) {
                    WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                    Rect rect;
                    // From API 30 the bounds come from the current window metrics; older versions
                    // use the display's real size as a rect at origin 0,0.
                    if (Build.VERSION.SDK_INT >= 30) {
                        rect = windowManager.getCurrentWindowMetrics().getBounds();
                    } else {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        Point point = new Point();
                        defaultDisplay.getRealSize(point);
                        rect = new Rect();
                        rect.right = point.x;
                        rect.bottom = point.y;
                    }
                    // Bottom alignment means the view's top is exactly its height above the
                    // bounds' bottom, e.g. 2000 - 600 == 1400.
                    boolean flag2 = rect.height() - navigationView.getHeight() == location[1];
                    boolean flag3 = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                    navigationView.setDrawBottomInsetForeground(flag2 && flag3 && navigationView.N);
                    // Right is drawn when the view starts at the right edge or ends exactly on it,
                    // e.g. width 1080 and a 300-wide view at x 780.
                    navigationView.setDrawRightInsetForeground(rect.width() == location[0] || rect.width() - navigationView.getWidth() == location[0]);
                }
                break;
            default:
                PopupMenuHolder popupmenuholder = (PopupMenuHolder) obj;
                ListPopup listPopup = popupmenuholder.popup;
                if (popupmenuholder.isShowing()) {
                    if (!listPopup.isLocked) {
                        View anchor = popupmenuholder.anchor;
                        if (anchor != null && anchor.isShown()) {
                            listPopup.update();
                        } else {
                            popupmenuholder.dismiss();
                        }
                    }
                }
                break;
        }
    }
}
