/*
 * Frame that turns a mostly horizontal drag into a swipe event. onInterceptTouchEvent takes a
 * gesture from the children once horizontal travel passes the touch slop and exceeds vertical
 * travel. onTouchEvent then moves the view given by dragTarget with the finger and, on release,
 * reports a direction to onSwipe if the drag covered more than 22% of the width. downX and downY
 * are set at each down, while dragging and target carry the drag between the two methods and are
 * cleared on up or cancel.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.SwipeHandler;
import kotlin.jvm.functions.Function0;
/**
 * يدعم السحب إلى اليمين واليسار.
 */
public final class SwipeNavLayout extends FrameLayout {
    private SwipeHandler onSwipe;
    /**
     * Supplier of the view to move, read when a drag starts; a null supplier or a null result
     * means nothing moves.
     */
    private Function0 dragTarget;
    /**
     * When false, no gesture is taken from the children, but touches that reach this view directly
     * are still handled.
     */
    private boolean interceptEnabled;
    private final int slop;
    private float downX;
    private float downY;
    private boolean dragging;
    private View target;

    public final SwipeHandler getOnSwipe() {
        return this.onSwipe;
    }

    public final void setOnSwipe(SwipeHandler swipeHandler) {
        this.onSwipe = swipeHandler;
    }

    public final Function0 getDragTarget() {
        return this.dragTarget;
    }

    public final void setDragTarget(Function0 valueSupplier) {
        this.dragTarget = valueSupplier;
    }

    public final boolean getInterceptEnabled() {
        return this.interceptEnabled;
    }

    public final void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
    }

    public SwipeNavLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.interceptEnabled = true;
        this.slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (!this.interceptEnabled) {
            return false;
        }
        int actionMasked = motionEvent.getActionMasked();
        // 0 is ACTION_DOWN and 2 is ACTION_MOVE; every other action is never intercepted.
        if (actionMasked != 0) {
            if (actionMasked != 2) {
                return false;
            }
            float x = motionEvent.getX() - this.downX;
            float y = motionEvent.getY() - this.downY;
            // With slop 16, dx 30 and dy 10 intercept, while dx 30 and dy 40 do not.
            if (Math.abs(x) <= this.slop || Math.abs(x) <= Math.abs(y)) {
                return false;
            }
            this.dragging = true;
            Function0 valueSupplier = this.dragTarget;
            this.target = valueSupplier != null ? (View) valueSupplier.invoke() : null;
            // Returning true routes the rest of the gesture to onTouchEvent, and the child
            // receives a cancel.
            return true;
        }
        // The down only records the start point; returning false lets the children see it first.
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        this.dragging = false;
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked == 0) {
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
            // Returning true keeps the gesture coming here when no child took the down.
            return true;
        }
        // 1 is ACTION_UP and 3 is ACTION_CANCEL, and both are handled the same way.
        if (actionMasked == 1 || actionMasked == 3) {
            float x = motionEvent.getX() - this.downX;
            View view = this.target;
            // For width 400 px the threshold is 88 px: dx -120 calls handle(-1), while dx 60 calls
            // nothing.
            if (this.dragging && Math.abs(x) > getWidth() * 0.22f) {
                SwipeHandler swipeHandler = this.onSwipe;
                if (swipeHandler != null) {
                    swipeHandler.handle(x < 0.0f ? -1 : 1);
                }
            }
            if (view != null) {
                // The translation is reset whether or not the swipe fired.
                view.setTranslationX(0.0f);
            }
            this.dragging = false;
            this.target = null;
            return true;
        }
        if (actionMasked != 2) {
            return true;
        }
        // A drag can also start here when this view got the down itself, using the same test as
        // interception.
        if (!this.dragging) {
            float dx = motionEvent.getX() - this.downX;
            if (Math.abs(dx) > this.slop && Math.abs(dx) > Math.abs(motionEvent.getY() - this.downY)) {
                this.dragging = true;
                Function0 valueSupplier = this.dragTarget;
                this.target = valueSupplier != null ? (View) valueSupplier.invoke() : null;
            }
        }
        if (this.dragging && this.target != null) {
            // The view follows the finger by the raw horizontal offset from the down point.
            this.target.setTranslationX(motionEvent.getX() - this.downX);
        }
        return true;
    }
}
