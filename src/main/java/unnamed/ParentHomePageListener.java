/*
 * Sends ViewPager2 scroll and selection events to the parent home activity as a fractional page
 * position and a page title to open.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import com.welvilin.resalaty.ParentHomeShellActivity;

public final class ParentHomePageListener extends ViewPager2.OnPageChangeCallback {
    final ParentHomeShellActivity activity;

    public ParentHomePageListener(ParentHomeShellActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page 1 with an offset of 0.25 reports a progress of 1.25.
        activity.setPageProgress(((float) position) + positionOffset);
    }

    @Override
    public final void onPageSelected(int position) {
        int i = ParentHomeShellActivity.DEFAULT_PAGE;
        Object obj = activity.getTitles().get(position);
        // Only the first page (position 0) opens with the flag set to true.
        boolean normalized = position == 0;
        activity.openPage((String) obj, normalized);
    }
}
