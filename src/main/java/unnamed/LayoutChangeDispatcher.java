/*
 * Routes layout changes of a view to one of five behaviours chosen by kind, casting the stored
 * target to the type each needs. Kinds 0 and 2 hand the event to activity helpers, and kind 1
 * reschedules carousel work when the bounds move. Kind 3 repositions a showing popup when the size
 * changes. The default kind recomputes whether a controls layout must switch to minimal mode.
 * Kinds 1 and the default post their follow-up work to the view's queue rather than running it
 * inside the callback.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.welvilin.resalaty.AudioPlayerActivity;
import com.welvilin.resalaty.MediaGalleryActivity;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {

    public final int kind;
    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        switch (this.kind) {
            case 0:
                AudioPlayerActivity.reapplyProgress((AudioPlayerActivity) this.target);
                return;
            case 1:
                final CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Any change of position or size, not just of size, posts the carousel task.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new DeferredRunnable(6, carouselLayoutManager));
                    return;
                }
                return;
            case 2:
                // Only the new and old vertical edges are passed on.
                MediaGalleryActivity.updateVideoBarMargin((MediaGalleryActivity) this.target, top, bottom, oldTop, oldBottom);
                return;
            case 3:
                final PopupAnchorView popupView = (PopupAnchorView) this.target;
                final int offset = popupView.popupOffset;
                final PopupWindow popupWindow = popupView.popupWindow;
                // Only a change of width or height counts; a pure move leaves the popup as it is.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    if (popupWindow.isShowing()) {
                        popupView.refreshPopup();
                        // The x offset is anchor width minus popup width minus the offset, so an
                        // anchor 300 wide, a popup 200 wide and offset 8 give 92. The y offset
                        // shifts the popup up by its own height plus the offset, and -1 keeps its
                        // current size.
                        popupWindow.update(view, (popupView.getWidth() - popupWindow.getWidth()) - offset, (-popupWindow.getHeight()) - offset, -1, -1);
                        return;
                    }
                    return;
                }
                return;
            default:
                final ControlsLayoutManager layoutManager = (ControlsLayoutManager) this.target;
                final View rootView = layoutManager.rootView;
                // Width and height of the root view's content box, with padding removed.
                int width = (rootView.getWidth() - rootView.getPaddingLeft()) - rootView.getPaddingRight();
                int height = (rootView.getHeight() - rootView.getPaddingBottom()) - rootView.getPaddingTop();
                final View centerView = layoutManager.centerView;
                int centerWidth = ControlsLayoutManager.widthWithMargins(centerView);
                int centerHorizontalPadding = 0;
                if (centerView != null) {
                    centerHorizontalPadding = centerView.getPaddingRight() + centerView.getPaddingLeft();
                }
                // Example: a width of 120 from widthWithMargins and 16 of horizontal padding leave
                // 104 for the center content.
                int centerContentWidth = centerWidth - centerHorizontalPadding;
                int centerHeight = 0;
                if (centerView != null) {
                    centerHeight = centerView.getHeight();
                    ViewGroup.LayoutParams centerParams = centerView.getLayoutParams();
                    if (centerParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams centerMargins = (ViewGroup.MarginLayoutParams) centerParams;
                        // Margins are added only when the view's params carry them.
                        centerHeight = centerMargins.bottomMargin + centerMargins.topMargin + centerHeight;
                    }
                }
                int centerVerticalPadding = 0;
                if (centerView != null) {
                    centerVerticalPadding = centerView.getPaddingTop() + centerView.getPaddingBottom();
                }
                final int centerContentHeight = centerHeight - centerVerticalPadding;
                final int startWidth = ControlsLayoutManager.widthWithMargins(layoutManager.startView);
                // The controls need at least the wider of the center content or the start and end
                // views placed side by side.
                int minimumWidth = Math.max(centerContentWidth, ControlsLayoutManager.widthWithMargins(layoutManager.endView) + startWidth);
                final View bottomView = layoutManager.bottomView;
                int bottomHeight = 0;
                if (bottomView != null) {
                    bottomHeight = bottomView.getHeight();
                    ViewGroup.LayoutParams bottomParams = bottomView.getLayoutParams();
                    if (bottomParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams bottomMargins = (ViewGroup.MarginLayoutParams) bottomParams;
                        bottomHeight += bottomMargins.topMargin + bottomMargins.bottomMargin;
                    }
                }
                // Minimal mode when the controls do not fit into the available space.
                boolean minimal = width <= minimumWidth || height <= bottomHeight * 2 + centerContentHeight;
                // Task 1 is posted only when the mode flips, so repeated layouts in the same mode
                // do not queue it again.
                if (layoutManager.minimalMode != minimal) {
                    layoutManager.minimalMode = minimal;
                    view.post(new LayoutManagerTask(layoutManager, 1));
                }
                // A width change outside minimal mode posts task 2; this reads the flag already
                // updated above.
                if ((right - left != oldRight - oldLeft) && !layoutManager.minimalMode) {
                    view.post(new LayoutManagerTask(layoutManager, 2));
                    return;
                }
        }
    }
}
