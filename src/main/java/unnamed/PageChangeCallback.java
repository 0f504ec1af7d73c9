package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/**
 * mode 0 tracks the current page. Any other mode only moves focus on page change.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int mode;
    public final ViewPager2 pager;

    public PageChangeCallback(ViewPager2 viewPager2, int mode) {
        super();
        this.mode = mode;
        this.pager = viewPager2;
    }

    @Override
    public final void onPageSelected(int position) {
        int mode = this.mode;
        ViewPager2 viewPager2 = this.pager;
        switch (mode) {
            case 0:
                // The current item (and its accessibility state) is set only when the position
                // actually changes.
                if (viewPager2.getCurrentItem() != position) {
                    viewPager2.setCurrentItem(position, false);
                    return;
                }
                return;
            default:
                viewPager2.clearFocus();
                // If focus is still inside the pager after clearing, it moves forward
                // (FOCUS_FORWARD is 2) from the pager's RecyclerView (its first child).
                if (viewPager2.hasFocus()) {
                    viewPager2.getChildAt(0).requestFocus(2);
                    return;
                }
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (this.mode) {
            case 0:
                // The current item is re-settled only once scrolling is idle (state 0).
                if (state == 0) {
                    this.pager.setCurrentItem(this.pager.getCurrentItem(), false);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
