/*
 * RecyclerView placed inside a ViewPager2. It reports accessibility events with the classic
 * ViewPager class name and takes touches only while pager.W is true.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class ViewPager2RecyclerView extends RecyclerView {
    public final ViewPager2 pager;

    public ViewPager2RecyclerView(ViewPager2 pager2, Context context) {
        super(context, null);
        this.pager = pager2;
    }

    public final CharSequence getAccessibilityClassName() {
        this.pager.b0.getClass();
        return super.getAccessibilityClassName();
    }

    public final void onInitializeAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(accessibilityEvent);
        // The from and to indexes both come from the pager's m field, so the event describes a
        // single item.
        accessibilityEvent.setFromIndex(this.pager.m);
        accessibilityEvent.setToIndex(this.pager.m);
        accessibilityEvent.setSource((ViewPager2) this.pager.b0.p);
        accessibilityEvent.setClassName("androidx.viewpager.widget.ViewPager");
    }

    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When W is false, the short-circuit skips super, so this view neither intercepts nor
        // handles touches.
        return this.pager.W && super.onInterceptTouchEvent(motionEvent);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return this.pager.W && super.onTouchEvent(motionEvent);
    }
}
