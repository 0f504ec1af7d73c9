package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

/**
 * Keeps a band of limit px at the list's left edge out of the system back gesture (Android 10+),
 * re-applied after every layout; the band never exceeds the list's width.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final RecyclerView rv;
    private final int limit;

    public LayoutChangeListener(RecyclerView rv, int limit) {
        this.rv = rv;
        this.limit = limit;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return;
        int w = right - left;
        int h = bottom - top;
        if (w <= 0 || h <= 0) return;
        rv.setSystemGestureExclusionRects(CollectionsKt.listOf(new Rect(0, 0, Math.min(limit, w), h)));
    }
}
