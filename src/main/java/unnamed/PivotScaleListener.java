/*
 * Layout-change listener whose behavior is fixed by mode. Modes 0, 1 and 2 each put the horizontal
 * pivot on the view's start edge, so later scaling grows from that side: the right edge in
 * right-to-left layout, otherwise x 0. Any other mode shrinks a ViewGroup uniformly about its
 * center so its children's combined width, margins included, fits the padded content width. It
 * goes back to scale 1 once they fit.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welvilin.resalaty.AnnouncementBanner;
import com.welvilin.resalaty.AppCloner;
import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.MessagesActivity;

public final class PivotScaleListener implements View.OnLayoutChangeListener {
    public final int mode;

    public PivotScaleListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        float f = 0.0f;

        switch (this.mode) {
            case 0:
                AnnouncementBanner announcementBanner = AnnouncementBanner.INSTANCE;
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
                if (v.getLayoutDirection() == 1) {
                    f = v.getWidth();
                }
                v.setPivotX(f);
                return;
            case 1:
                AudioNoteOverlay.Companion companion = AudioNoteOverlay.Companion;
                if (v.getLayoutDirection() == 1) {
                    f = v.getWidth();
                }
                v.setPivotX(f);
                return;
            case 2:
                int staticState = MessagesActivity.staticState;
                if (v.getLayoutDirection() == 1) {
                    f = v.getWidth();
                }
                v.setPivotX(f);
                return;
            default:
                AppCloner appCloner = AppCloner.INSTANCE;
                // Views that are not ViewGroups are left unchanged.
                ViewGroup viewGroup = v instanceof ViewGroup ? (ViewGroup) v : null;
                if (viewGroup != null) {
                    // Scale the group down so the children's total width fits its content width
                    int childCount = viewGroup.getChildCount();
                    int childrenWidth = 0;
                    for (int i = 0; i < childCount; i++) {
                        View childAt = viewGroup.getChildAt(i);
                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        childrenWidth += childAt.getWidth() + (marginLayoutParams != null ? marginLayoutParams.leftMargin : 0) + (marginLayoutParams != null ? marginLayoutParams.rightMargin : 0);
                    }
                    // The children's sum and this width come from layout sizes, which scaling does
                    // not alter, so repeated layouts give the same scale.
                    int width = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
                    float scale;
                    if (childrenWidth > 0 && width > 0 && childrenWidth > width) {
                        // Example: two children 150 wide with 5 px margins on each side sum to
                        // 320; a 300-wide group with 10 px padding on each side has 280, so the
                        // scale is 280/320 = 0.875.
                        scale = (float) width / childrenWidth;
                    } else {
                        scale = 1.0f;
                    }
                    // Pivot and scale are set only on a change, which skips redundant property
                    // updates on every layout.
                    if (viewGroup.getScaleX() != scale) {
                        float centerX = viewGroup.getWidth() / 2.0f;
                        float centerY = viewGroup.getHeight() / 2.0f;
                        viewGroup.setPivotX(centerX);
                        viewGroup.setPivotY(centerY);
                        viewGroup.setScaleX(scale);
                        viewGroup.setScaleY(scale);
                    }
                }
                return;
        }
    }
}
