package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Swipe-to-dismiss wrapper around a vertical list: once the list cannot scroll further in the
 * drag's direction (at its top for a downward drag, at its bottom for an upward one), the vertical
 * drag is taken over. onMove gets the distance dragged so far; onRelease gets the total and
 * whether the finger left fast enough to count as a fling.
 */
public final class DragDismissLayout extends FrameLayout {
    private final RecyclerView list;
    private final Function1 onMove;
    private final Function2 onRelease;
    private final int touchSlop;
    private final int flingVelocity;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocity;

    public DragDismissLayout(Context context, RecyclerView list, Function1 onMove, Function2 onRelease) {
        super(context);
        this.list = list;
        this.onMove = onMove;
        this.onRelease = onRelease;
        ViewConfiguration config = ViewConfiguration.get(context);
        this.touchSlop = config.getScaledTouchSlop();
        // Three times the platform minimum, so an ordinary scroll that ends at the edge is no fling.
        this.flingVelocity = config.getScaledMinimumFlingVelocity() * 3;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                float dx = event.getX() - downX;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)
                        && !list.canScrollVertically(dy > 0 ? -1 : 1)) {
                    dragging = true;
                    // The drag starts from here, so the slop does not show as a jump.
                    downY = event.getY();
                    velocity = VelocityTracker.obtain();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        if (velocity != null) {
            velocity.addMovement(event);
        }
        float delta = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onMove.invoke(delta);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean fling = false;
                if (velocity != null) {
                    velocity.computeCurrentVelocity(1000);
                    float vy = velocity.getYVelocity();
                    // A fling counts only in the direction of the drag.
                    fling = event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(vy) > flingVelocity && Math.signum(vy) == Math.signum(delta);
                    velocity.recycle();
                    velocity = null;
                }
                dragging = false;
                onRelease.invoke(delta, fling);
                return true;
            default:
                return true;
        }
    }
}
