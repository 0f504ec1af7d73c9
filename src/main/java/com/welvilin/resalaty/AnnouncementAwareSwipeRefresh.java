package com.welvilin.resalaty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout that does not intercept or handle a gesture which begins inside the
 * announcements list, so the list keeps its own swipes.
 */
public final class AnnouncementAwareSwipeRefresh extends SwipeRefreshLayout {

    private View announcements;
    private boolean gestureStartedInAnnouncements;
    private final int[] loc = new int[2];

    public AnnouncementAwareSwipeRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The decision is made once, on the down event, and holds for the whole gesture.
                // Raw coordinates are used because they are compared against the list's on-screen
                // position.
                gestureStartedInAnnouncements = isPointInAnnouncements(ev.getRawX(), ev.getRawY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Run super first, then clear the flag.
                boolean handled = super.dispatchTouchEvent(ev);
                // Clearing only after super lets the intercept and touch handlers still see the
                // flag while they process this final event.
                gestureStartedInAnnouncements = false;
                return handled;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event of this gesture to the children, so the list keeps
        // its swipe.
        if (gestureStartedInAnnouncements) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (gestureStartedInAnnouncements) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isPointInAnnouncements(float rawX, float rawY) {
        // Look the list up again when the cached view is missing or detached.
        View v = announcements;
        if (v == null || !v.isAttachedToWindow()) {
            RecyclerView found = findViewById(ResourceIds.IdRes.rvAnnouncements);
            if (found != null) {
                v = found;
                announcements = v;
            } else {
                v = null;
            }
        }
        if (v == null || v.getVisibility() != VISIBLE) {
            return false;
        }
        // A view with zero width or height has no usable bounds, so the touch counts as outside.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return false;
        }
        v.getLocationOnScreen(loc);
        float x0 = loc[0];
        float y0 = loc[1];
        // Both edges are inclusive.
        return rawX >= x0
                && rawX <= x0 + v.getWidth()
                && rawY >= y0
                && rawY <= y0 + v.getHeight();
    }
}
