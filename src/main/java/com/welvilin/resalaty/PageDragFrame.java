/*
 * Frame layout that, while enabledDrag is set, takes over a vertical single-finger drag started
 * anywhere over its children. It reports the vertical offset from the takeover point to onDrag on
 * each move, and that offset plus the vertical velocity to onRelease when the gesture ends.
 * onInterceptTouchEvent watches down and move events without consuming them until the slop and
 * direction test passes, then sets dragging and returns true so later events reach onTouchEvent. A
 * VelocityTracker is created on each down, fed raw screen coordinates, and recycled at release.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
public final class PageDragFrame extends FrameLayout {
    private boolean enabledDrag;
    private Function1 onDrag;
    private Function2 onRelease;
    /**
     * System touch slop in pixels. The vertical movement must exceed it before interception.
     */
    private final int slop;
    /**
     * Raw screen X of the down event. sy is moved to the takeover point, so reported offsets start
     * at 0.
     */
    private float sx;
    private float sy;
    private boolean dragging;
    private VelocityTracker velo;

    public PageDragFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Feeds the event to the tracker in screen coordinates
    public final void trackVelocity(MotionEvent ev) {
        // A copy is moved to raw coordinates and recycled, so the caller's event keeps its own
        // location and the velocity does not depend on where the frame sits.
        MotionEvent m = MotionEvent.obtain(ev);
        m.setLocation(ev.getRawX(), ev.getRawY());
        VelocityTracker tracker = this.velo;
        if (tracker != null) {
            tracker.addMovement(m);
        }

        m.recycle();
    }

    public final boolean getEnabledDrag() {
        return this.enabledDrag;
    }

    public final Function1 getOnDrag() {
        return this.onDrag;
    }

    public final Function2 getOnRelease() {
        return this.onRelease;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // A frame with drag disabled never intercepts, so its children receive every event.
        if (!this.enabledDrag) {
            return false;
        } else {
            switch(ev.getActionMasked()) {
                // On down, record the start point and a fresh tracker, but return false so the
                // children still see the gesture.
                case 0:
                    this.sx = ev.getRawX();
                    this.sy = ev.getRawY();
                    this.dragging = false;
                    VelocityTracker tracker = this.velo;
                    if (tracker != null) {
                        tracker.recycle();
                    }

                    this.velo = VelocityTracker.obtain();
                    this.trackVelocity(ev);
                    return false;
                case 2:
                    this.trackVelocity(ev);
                    float dx = ev.getRawX() - this.sx;
                    float dy = ev.getRawY() - this.sy;
                    // Take over only for a clearly vertical single-finger drag
                    if (ev.getPointerCount() == 1 && Math.abs(dy) > this.slop && Math.abs(dy) > Math.abs(dx) * 1.2F) {
                        this.dragging = true;
                        this.sy = ev.getRawY();
                        ViewParent parent = this.getParent();
                        if (parent != null) {
                            // Keeps ancestors from intercepting the rest of this gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }

                        return true;
                    }
            }

            // Up events before a takeover, and moves that fail the test, are not intercepted.
            return false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Only events after a takeover are handled here.
        if (!this.dragging) {
            return false;
        } else {
            this.trackVelocity(ev);
            switch(ev.getActionMasked()) {
                // Up and cancel both end the drag.
                case 1:
                case 3:
                    VelocityTracker tracker = this.velo;
                    if (tracker != null) {
                        // A unit of 1000 gives velocity in pixels per second.
                        tracker.computeCurrentVelocity(1000);
                    }

                    // A cancelled gesture is released without velocity
                    float vy;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        VelocityTracker current = this.velo;
                        vy = current != null ? current.getYVelocity() : 0.0F;
                    } else {
                        vy = 0.0F;
                    }

                    tracker = this.velo;
                    if (tracker != null) {
                        tracker.recycle();
                    }

                    // State is reset before onRelease runs, so the next down starts clean.
                    this.velo = null;
                    this.dragging = false;
                    Function2 release = this.onRelease;
                    if (release != null) {
                        // The offset is measured from the takeover point: a takeover at y=400 and
                        // an up at y=520 report 120.
                        release.invoke(ev.getRawY() - this.sy, vy);
                    }
                    break;
                case 2:
                    Function1 drag = this.onDrag;
                    if (drag != null) {
                        drag.invoke(ev.getRawY() - this.sy);
                    }
            }

            return true;
        }
    }

    public final void setEnabledDrag(boolean enabledDrag) {
        this.enabledDrag = enabledDrag;
    }

    public final void setOnDrag(Function1 onDrag) {
        this.onDrag = onDrag;
    }

    public final void setOnRelease(Function2 onRelease) {
        this.onRelease = onRelease;
    }
}
