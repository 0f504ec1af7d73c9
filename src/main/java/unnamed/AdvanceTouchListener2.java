package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;

/**
 * Like AdvanceTouchListener, with the decided direction kept in horizontal: a drag counts as
 * horizontal when its x movement times 1.5 is at least its y movement (a slight
 * bias towards the list), and even then the parent gets the drag back when the list cannot move
 * further that way (at its first or last item). Touches are never consumed here.
 */
public final class AdvanceTouchListener2 implements RecyclerView.OnItemTouchListener {
    private static final float VERTICAL_BIAS = 1.5f;

    private final Ref.FloatRef startX;
    private final Ref.FloatRef startY;
    private final Ref.BooleanRef decided;
    private final Ref.BooleanRef horizontal;
    private final int slop;

    public AdvanceTouchListener2(Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef decided,
                                 Ref.BooleanRef horizontal, int slop) {
        this.startX = startX;
        this.startY = startY;
        this.decided = decided;
        this.horizontal = horizontal;
        this.slop = slop;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        ViewParent parent = rv.getParent();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX.element = e.getX();
                startY.element = e.getY();
                decided.element = false;
                horizontal.element = false;
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = e.getX() - startX.element;
                float dy = e.getY() - startY.element;
                if (!decided.element) {
                    if (Math.abs(dx) < slop && Math.abs(dy) < slop) break;
                    decided.element = true;
                    horizontal.element = Math.abs(dx) * VERTICAL_BIAS >= Math.abs(dy);
                }
                // A finger moving left asks the list to scroll right (positive direction).
                boolean canMove = rv.canScrollHorizontally(dx < 0 ? 1 : -1);
                if (parent != null) parent.requestDisallowInterceptTouchEvent(horizontal.element && canMove);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                decided.element = false;
                horizontal.element = false;
                if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
