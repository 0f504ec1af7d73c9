package unnamed;

import android.view.View;

/**
 * Parent-side callbacks of a nested scroll, from start and acceptance through pre-scroll, scroll
 * and stop.
 */
public interface NestedScrollParent {
    void onNestedPreScroll(View view, int i, int i2, int[] iArr, int i3);

    void onNestedScroll(View view, int i, int i2, int i3, int i4, int i5);

    void onNestedScrollAccepted(View view, View view2, int i, int i2);

    boolean onStartNestedScroll(View view, View view2, int i, int i2);

    void onStopNestedScroll(View view, int i);
}
