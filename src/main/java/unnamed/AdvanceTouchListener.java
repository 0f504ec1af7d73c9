package unnamed;

import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref;

/**
 * Lets a horizontal list keep its drags inside a vertically scrolling parent: from touch-down
 * the parent may not intercept; once the finger has moved past slop px the direction decides,
 * and a mostly vertical drag is handed back to the parent. Touches are never consumed here.
 */
public final class AdvanceTouchListener implements RecyclerView.OnItemTouchListener {
    private final Ref.FloatRef startX;
    private final Ref.FloatRef startY;
    private final Ref.BooleanRef decided;
    private final int slop;

    public AdvanceTouchListener(Ref.FloatRef startX, Ref.FloatRef startY, Ref.BooleanRef decided, int slop) {
        this.startX = startX;
        this.startY = startY;
        this.decided = decided;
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
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (decided.element) break;
                float dx = Math.abs(e.getX() - startX.element);
                float dy = Math.abs(e.getY() - startY.element);
                if (dx < slop && dy < slop) break;
                decided.element = true;
                if (parent != null) parent.requestDisallowInterceptTouchEvent(dx >= dy);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                decided.element = false;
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
