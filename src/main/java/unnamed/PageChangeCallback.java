package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * mode 0 tracks the current page. Any other mode only moves focus on page change.
 */
public final class PageChangeCallback extends p76 {
    public final int mode;
    public final ViewPager2 pager;

    public PageChangeCallback(ViewPager2 viewPager2, int mode) {
        super();
        this.mode = mode;
        this.pager = viewPager2;
    }

    @Override
    public final void c(int position) {
        int mode = this.mode;
        ViewPager2 viewPager2 = this.pager;
        switch (mode) {
            case 0:
                // b0.f0() runs only when the position actually changes.
                if (viewPager2.m != position) {
                    viewPager2.m = position;
                    viewPager2.b0.f0();
                    return;
                }
                return;
            default:
                viewPager2.clearFocus();
                // If focus is still inside the pager after clearing, it moves forward
                // (FOCUS_FORWARD is 2) from x.
                if (viewPager2.hasFocus()) {
                    viewPager2.x.requestFocus(2);
                    return;
                }
                return;
        }
    }

    @Override
    public void a(int state) {
        switch (this.mode) {
            case 0:
                // k() runs only once scrolling is idle (state 0).
                if (state == 0) {
                    this.pager.k();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
