package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.welvilin.resalaty.AnnouncementBanner;
import com.welvilin.resalaty.AppCloner;
import com.welvilin.resalaty.AudioNoteOverlay;
import com.welvilin.resalaty.MessagesActivity;

/**
 * Mode picks the behavior. Modes 0-2 pin the X pivot to the start edge, and any other value
 * shrinks a ViewGroup to fit its children.
 */
public final class PivotScaleListener implements View.OnLayoutChangeListener {
    public final int mode;

    public PivotScaleListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        float f = 0.0f;

        switch (this.mode) {
            case 0:
                AnnouncementBanner announcementBanner = AnnouncementBanner.INSTANCE;
                // Direction 1 is RTL. The pivot moves to the right edge so scaling stays anchored
                // at the start side.
                if (v.getLayoutDirection() == 1) {
                    f = v.getWidth();
                }
                v.setPivotX(f);
                return;
            case 1:
                AudioNoteOverlay.Companion topicLookup = AudioNoteOverlay.Companion;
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
                // Non-group views are left untouched.
                ViewGroup viewGroup = v instanceof ViewGroup ? (ViewGroup) v : null;
                if (viewGroup != null) {
                    // Scale the group down so the children's total width fits its content width
                    int childCount = viewGroup.getChildCount();
                    int i10 = 0;
                    for (int i11 = 0; i11 < childCount; i11++) {
                        View childAt = viewGroup.getChildAt(i11);
                        ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                        ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
                        // Margins count only when the child has MarginLayoutParams. Child widths
                        // are unscaled, so the sum does not change with the group's scale.
                        i10 += childAt.getWidth() + (marginLayoutParams != null ? marginLayoutParams.leftMargin : 0) + (marginLayoutParams != null ? marginLayoutParams.rightMargin : 0);
                    }
                    int width = viewGroup.getWidth() - viewGroup.getPaddingLeft() - viewGroup.getPaddingRight();
                    float f2;
                    // Only ever shrinks. Children 500 px wide in 400 px of content give 0.8, and
                    // zero or fitting widths give 1.
                    if (i10 > 0 && width > 0 && i10 > width) {
                        f2 = (float) width / i10;
                    } else {
                        f2 = 1.0f;
                    }
                    // Leaves pivot and scale alone when already correct, so repeated layout passes
                    // don't reset them.
                    if (viewGroup.getScaleX() != f2) {
                        // Scaling about the center keeps the shrunken group centered in its
                        // bounds.
                        float width2 = viewGroup.getWidth() / 2.0f;
                        float height = viewGroup.getHeight() / 2.0f;
                        viewGroup.setPivotX(width2);
                        viewGroup.setPivotY(height);
                        viewGroup.setScaleX(f2);
                        viewGroup.setScaleY(f2);
                    }
                }
                return;
        }
    }
}
