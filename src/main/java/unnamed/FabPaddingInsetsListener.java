/*
 * Adds the window insets for mask 135 to the padding of two views whenever insets are applied. The
 * constructor used sets the mode. With a LinearLayout and a TextView (mode 0), the layout gets the
 * top inset and the text the bottom inset. With a FrameLayout and a LinearLayout (mode 1), the
 * frame gets the top inset and the layout the bottom inset.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.welvilin.resalaty.TourActivity;

public final class FabPaddingInsetsListener implements OnApplyWindowInsetsListener {

    /**
     * The LinearLayout/TextView constructor sets 0 and the FrameLayout one sets 1.
     * onApplyWindowInsets treats any value other than 0 as the second case.
     */
    public final int mode;

    public final LinearLayout layout;

    public final int topPadding;

    public final View target;

    public final int bottomPadding;

    public FabPaddingInsetsListener(FrameLayout target, int topPadding, LinearLayout layout, int bottomPadding) {
        this.mode = 1;
        this.target = target;
        this.topPadding = topPadding;
        this.layout = layout;
        this.bottomPadding = bottomPadding;
    }

    public FabPaddingInsetsListener(LinearLayout layout, int topPadding, TextView target, int bottomPadding) {
        this.mode = 0;
        this.layout = layout;
        this.topPadding = topPadding;
        this.target = target;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int mode = this.mode;
        int bottomPadding = this.bottomPadding;
        View layout = this.layout;
        int topPadding = this.topPadding;
        View target = this.target;
        switch (mode) {
            case 0:


                TextView text = (TextView) target;

                // (A read of AttendanceLogActivity.defaultStripOffset stood here: it only made that
                // class initialise, and its value was never used.)

                view.getClass();

                Insets l = insets.getInsets(135);

                // Like view.getClass() above, this call only throws NullPointerException for a
                // null value, and its result is discarded.
                l.getClass();

                // The base padding was fixed at construction, so repeated inset passes never
                // stack. For example, a topPadding of 16 and an inset top of 24 give 40 on every
                // call, not 40 and then 64.
                layout.setPadding(layout.getPaddingLeft(), topPadding + l.top, layout.getPaddingRight(), layout.getPaddingBottom());

                text.setPadding(text.getPaddingLeft(), text.getPaddingTop(), text.getPaddingRight(), bottomPadding + l.bottom);

                // The insets are returned unconsumed, so descendant views still receive them.
                return insets;

            default:
                //TOUR
                FrameLayout frameLayout = (FrameLayout) target;

                TourActivity.Companion companion = TourActivity.Companion;

                view.getClass();

                l = insets.getInsets(135);

                l.getClass();

                frameLayout.setPadding(frameLayout.getPaddingLeft(), topPadding + l.top, frameLayout.getPaddingRight(), frameLayout.getPaddingBottom());

                layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), bottomPadding + l.bottom);

                return insets;
        }
    }
}
