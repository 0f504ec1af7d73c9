/*
 * Wraps a RecyclerView so that a vertical swipe that continues past the list's top or bottom edge
 * becomes a drag of the whole layout. dispatchTouchEvent watches single-finger moves and adds up
 * movement only while the list cannot scroll that way. Once that sum passes a fraction of the
 * touch slop, it cancels the children's gesture and sends every later event to handleDrag.
 * handleDrag reports the offset from the drag start to onDrag on each move. On up or cancel it
 * reports the final offset, and whether the release was a fling, to onRelease, then resets the
 * drag state.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DragToDismissLayout extends FrameLayout {

    /**
     * Non-null only while a drag is active. It is obtained when dragging starts and recycled on
     * release.
     */
    private VelocityTracker tracker;

    /**
     * Raw Y of the previous event, used to work out the movement of each move before a drag
     * begins.
     */
    private float lastY;

    /**
     * Raw Y counted as the start of the drag, placed back by the accumulated run so the first
     * offset equals that run.
     */
    private float startY;

    private boolean dragging;

    /**
     * Signed movement gathered while the list sat at its edge. It resets on down, on an extra
     * pointer, on release, and whenever the list can scroll or the direction reverses.
     */
    private float edgeRun;

    private final RecyclerView list;

    private final Function2 onRelease;

    private final Function1 onDrag;

    private final int slop;

    /**
     * Twice the platform minimum fling velocity, compared against velocities computed per 1000 ms,
     * which gives pixels per second.
     */
    private final int minFling;

    public DragToDismissLayout(Context context, RecyclerView list, Function1 onDrag, Function2 onRelease) {
        super(context);
        context.getClass();
        list.getClass();
        this.list = list;
        this.onRelease = onRelease;
        this.onDrag = onDrag;
        this.slop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity() * 2;
    }

    public final void handleDrag(MotionEvent motionEvent) {
        float f;
        MotionEvent motionEventObtain = MotionEvent.obtain(motionEvent);
        // The tracker gets a copy moved to raw screen coordinates, so velocity does not depend on
        // where this view itself sits.
        motionEventObtain.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        VelocityTracker velocityTracker = this.tracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEventObtain);
        }
        motionEventObtain.recycle();
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_UP (1) and ACTION_CANCEL (3) fall through and finish the drag, ACTION_MOVE (2)
        // only reports the offset, and any other action just feeds the tracker.
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                this.onDrag.invoke(motionEvent.getRawY() - this.startY);
                return;
            }
            if (actionMasked != 3) {
                return;
            }
        }
        float rawY = motionEvent.getRawY() - this.startY;
        VelocityTracker velocityTracker2 = this.tracker;
        if (velocityTracker2 != null) {
            velocityTracker2.computeCurrentVelocity(1000);
        }
        VelocityTracker velocityTracker3 = this.tracker;
        if (velocityTracker3 != null) {
            f = velocityTracker3.getYVelocity();
        } else {
            f = 0.0f;
        }
        VelocityTracker velocityTracker4 = this.tracker;
        if (velocityTracker4 != null) {
            velocityTracker4.recycle();
        }
        this.tracker = null;
        this.dragging = false;
        this.edgeRun = 0.0f;
        // A release counts as a fling only on ACTION_UP, fast enough and in the drag direction.
        this.onRelease.invoke(rawY, (motionEvent.getActionMasked() != MotionEvent.ACTION_UP || !(Math.abs(f) > ((float) this.minFling)) || Math.signum(f) != Math.signum(rawY)) ? false : true);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        MotionEvent motionEventObtain2;
        motionEvent.getClass();
        // While dragging, no events reach the children until the drag ends.
        if (this.dragging) {
            handleDrag(motionEvent);
            return true;
        }
        RecyclerView recyclerView = this.list;
        int actionMasked = motionEvent.getActionMasked();
        // ACTION_DOWN (0) resets the baseline, ACTION_POINTER_DOWN (5) clears the run, and
        // ACTION_MOVE (2) with one finger is checked against the edge.
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                if (actionMasked == 5) {
                    this.edgeRun = 0.0f;
                }
            } else if (motionEvent.getPointerCount() == 1) {
                float rawY = motionEvent.getRawY() - this.lastY;
                this.lastY = motionEvent.getRawY();
                // Movement is accumulated only while the list cannot scroll further in that direction.
                boolean listCanScroll = (rawY <= 0.0f || recyclerView.canScrollVertically(-1)) && (rawY >= 0.0f || recyclerView.canScrollVertically(1));
                float run = this.edgeRun;
                // A run continues only in the same direction. For example, a run of -10 followed
                // by a +4 move restarts at 0 rather than becoming -6.
                float newRun = (!listCanScroll && (run == 0.0f || Math.signum(run) == Math.signum(rawY))) ? this.edgeRun + rawY : 0.0f;
                this.edgeRun = newRun;
                // The threshold is 60 percent of the touch slop, so a slop of 24 needs a run
                // larger than 14.4 pixels.
                if (Math.abs(newRun) > this.slop * 0.6f) {
                    this.dragging = true;
                    this.startY = motionEvent.getRawY() - this.edgeRun;
                    recyclerView.stopScroll();
                    motionEventObtain2 = MotionEvent.obtain(motionEvent);
                    // Sending the children a copy as ACTION_CANCEL ends the gesture they were
                    // tracking before this layout takes over the touch.
                    motionEventObtain2.setAction(3);
                    super.dispatchTouchEvent(motionEventObtain2);
                    motionEventObtain2.recycle();
                    // The tracker must exist before handleDrag runs, so that this event becomes
                    // its first sample.
                    this.tracker = VelocityTracker.obtain();
                    handleDrag(motionEvent);
                    return true;
                }
            }
        } else {
            this.lastY = motionEvent.getRawY();
            this.edgeRun = 0.0f;
        }
        return super.dispatchTouchEvent(motionEvent);
    }
}
