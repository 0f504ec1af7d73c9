/*
 * Drives a horizontal swipe-to-dismiss gesture for a SwipeDismissBehavior: capture records the
 * pointer and starting left edge, drag positions are clamped to one width on the sides
 * swipeDirection allows, alpha fades with distance, and release settles the view back or slides it
 * a full width away. activePointerId and originalX are set in onViewCaptured and read by the later
 * callbacks, so capture must come first; release resets the pointer to -1 so any pointer may
 * capture next.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDragCallback extends CoroutineLauncher {

    /**
     * -1 means no pointer holds the view; any other value limits capture to that pointer.
     */
    public int activePointerId;
    public int originalX;
    public final SwipeDismissBehavior behavior;

    public SwipeDragCallback(final SwipeDismissBehavior behavior) {

        this.behavior = behavior;
        this.activePointerId = -1;

    }

    @Override
    public final void onViewReleased(final View view, float vX, final float vY) {

        this.activePointerId = -1;

        final int width = view.getWidth();
        final boolean dismiss;

        final SwipeDismissBehavior behavior = this.behavior;

        final int targetX;

        if (vX != 0.0F) {

            WeakHashMap viewTags = o66.a;
            final boolean isRTL = view.getLayoutDirection() == 1;
            final int dragDirection = behavior.swipeDirection;
            // true when the fling does not go in a direction that may dismiss the view
            boolean returnView;

            // Direction 2 lets a fling either way dismiss; 0 accepts a rightward fling in
            // left-to-right layout and a leftward one in right-to-left; 1 is the mirror of 0; any
            // other value always returns the view.
            if (dragDirection == 2) {

                returnView = false;

            } else if (dragDirection == 0) {

                if (isRTL) {

                    returnView = !(vX < 0.0F);

                } else {

                    returnView = !(vX > 0.0F);

                }

            } else if (dragDirection != 1) {

                returnView = true;

            } else {

                if (isRTL) {

                    returnView = !(vX > 0.0F);

                } else {

                    returnView = !(vX < 0.0F);

                }

            }

            if (returnView) {

                // A fling against the allowed direction puts the view back at its start without
                // dismissing.
                targetX = this.originalX;
                dismiss = false;

            } else {

                if (vX < 0.0F) {

                    targetX = this.originalX - width;

                } else if (view.getLeft() >= this.originalX) {

                    targetX = this.originalX + width;

                } else {

                    targetX = this.originalX - width;

                }

                dismiss = true;
            }

        } else {

            // With no horizontal velocity the drag distance decides: width 200 and originalX 0
            // give a threshold of 100, so a left edge at 120 dismisses toward 200 while one at 60
            // returns to 0.
            final int offset = view.getLeft() - this.originalX;
            final int absoluteWidth = Math.round((float) view.getWidth() * 0.5F);

            if (Math.abs(offset) < absoluteWidth) {

                targetX = this.originalX;
                dismiss = false;

            } else if (vX < 0.0F) {

                targetX = this.originalX - width;
                dismiss = true;

            } else if (view.getLeft() >= this.originalX) {

                targetX = this.originalX + width;
                dismiss = true;

            } else {

                targetX = this.originalX - width;
                dismiss = true;

            }
        }

        // settleCapturedViewAt returns true while the settle still has frames to run. Only then is
        // the callback, carrying the dismiss decision, posted for the next animation frame;
        // otherwise a dismissal is handed to the same callback at once.
        if (behavior.viewDragHelper.settleCapturedViewAt(targetX, view.getTop())) {

            final FutureCallbackAdapter callback = new FutureCallbackAdapter(behavior, view, dismiss);
            WeakHashMap viewTags = o66.a;
            view.postOnAnimation(callback);

        } else if (dismiss) {

            new FutureCallbackAdapter(behavior, view, true).run();

        }

    }

    @Override
    public final boolean tryCaptureView(final View view, final int pointerId) {

        // A view is taken by the pointer already holding it, or by any pointer when none does, and
        // only if the behavior allows the view to be swiped.
        return (this.activePointerId == -1 || this.activePointerId == pointerId) && behavior.canSwipeDismissView(view);

    }

    @Override
    public final int clampViewPositionHorizontal(final View view, final int left) {

        WeakHashMap viewTags = o66.a;
        final boolean isRTL = view.getLayoutDirection() == 1;
        final int leftBound;
        final int rightBound;

        final int dragDirection = behavior.swipeDirection;

        // Bounds keep the view within one width of its start on the allowed sides; with direction
        // 0, left-to-right, originalX 10 and width 100, the range is 10 to 110, so a requested
        // left of -30 becomes 10.
        if (dragDirection == 0) {

            final int startX = this.originalX;

            if (isRTL) {

                leftBound = startX - view.getWidth();
                rightBound = this.originalX;

            } else {

                leftBound = startX;
                rightBound = startX + view.getWidth();

            }

        } else if (dragDirection == 1) {

            final int startX = this.originalX;
            if (isRTL) {

                leftBound = startX;
                rightBound = startX + view.getWidth();

            } else {

                leftBound = startX - view.getWidth();
                rightBound = this.originalX;

            }

        } else {

            leftBound = this.originalX - view.getWidth();
            rightBound = this.originalX + view.getWidth();

        }

        return Math.min(Math.max(leftBound, left), rightBound);

    }

    @Override
    public final int clampViewPositionVertical(final View view, final int top) {

        // Returning the current top pins vertical motion, keeping the drag horizontal.
        return view.getTop();

    }

    @Override
    public final int getViewHorizontalDragRange(final View view) {

        return view.getWidth();

    }

    @Override
    public final void onViewCaptured(final View view, final int pointerId) {

        this.activePointerId = pointerId;
        this.originalX = view.getLeft();

        final ViewParent parent = view.getParent();
        if (parent != null) {

            final SwipeDismissBehavior behavior = this.behavior;
            // The flag is true only for the length of this call, marking to the behavior that the
            // disallow request comes from the swipe itself.
            behavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.requestingDisallowInterceptTouchEvent = false;

        }

    }

    @Override
    public final void onViewDragStateChanged(int state) {

    }

    @Override
    public final void onViewPositionChanged(final View view, final int left, final int top) {

        final float width = view.getWidth();
        final float fadeDistance = width * this.behavior.alphaStartSwipeDistance;
        final float fadeRangeWidth = (float) view.getWidth() * this.behavior.alphaEndSwipeDistance;
        final float distance = Math.abs(left - this.originalX);

        if (distance <= fadeDistance) {

            view.setAlpha(1.0F);

        } else if (distance >= fadeRangeWidth) {

            view.setAlpha(0.0F);

        } else {

            // Between the two distances alpha falls linearly: width 200, start fraction 0.1 and
            // end fraction 0.6 give 20 and 120, so a distance of 70 yields ratio 0.5 and alpha
            // 0.5.
            final float alphaRatio = (distance - fadeDistance) / (fadeRangeWidth - fadeDistance);
            final float alpha = Math.min(Math.max(0.0F, 1.0F - alphaRatio), 1.0F);
            view.setAlpha(alpha);

        }

    }

}
