package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Overrides the inherited e lookup for a layout manager: when the ViewPager2's e() returns true
 * the result is null; otherwise the superclass result is returned unchanged.
 */
public final class ViewPagerSnapHelper extends androidx.recyclerview.widget.i {
    public final ViewPager2 viewPager;

    public ViewPagerSnapHelper(ViewPager2 viewPager) {
        super();
        this.viewPager = viewPager;
    }

    @Override
    public final View e(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        if (this.viewPager.e()) {
            return null;
        }
        return super.e(layoutManager);
    }
}
