package com.welvilin.resalaty;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Horizontal fling on the exam history list changes the day. The layout is right-to-left and a
 * later day slides in from the left, so a rightward fling (dx > 0) moves one day forward and a
 * leftward one moves one day back. Flings shorter than minDistance px, or more vertical than
 * horizontal, are ignored.
 */
public final class SwipeDayListener extends GestureDetector.SimpleOnGestureListener {
    public final int minDistance;
    public final ExamHistoryActivity activity;

    public SwipeDayListener(int minDistance, ExamHistoryActivity activity) {
        this.minDistance = minDistance;
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) < this.minDistance || Math.abs(dx) <= Math.abs(dy)) {
            return false;
        }
        this.activity.shiftDay(dx > 0 ? 1 : -1);
        return true;
    }
}
