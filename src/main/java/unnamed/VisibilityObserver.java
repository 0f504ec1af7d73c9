/*
 * Tracks whether a view is on screen and notifies java.util.Observable observers. Global-layout
 * and scroll listeners are registered on the view tree in the constructor. detach removes them
 * again, together with all observers, pending handler messages and the owner back-reference.
 * checkSizeAndNotify combines the on-screen test from computeVisibleRect with a comparison of the
 * current size against lastSize to decide whether to notify.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import java.util.Observable;

import io.livekit.android.room.track.Track;
import kotlin.jvm.internal.Intrinsics;

public final class VisibilityObserver extends Observable {
    public final View view;
    /**
     * Starts as 0x0. checkSizeAndNotify compares the view's current width and height against it.
     */
    public final Track.Dimensions lastSize;
    public final Handler handler;
    public final GlobalLayoutAction layoutListener;
    public final ScrollChangedAction scrollListener;
    public final int[] location;
    public final Rect visibleRect;
    public final Rect displayFrame;

    public VisibilityObserver(View view) {
        this.view = view;
        this.lastSize = new Track.Dimensions(0, 0);
        // Bound to the main looper. detach clears all of its callbacks and messages.
        this.handler = new Handler(Looper.getMainLooper());
        this.layoutListener = new GlobalLayoutAction(3, this);
        this.scrollListener = new ScrollChangedAction(1, this);
        view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        view.getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        // A view that implements ViewVisibilityOwner gets a back-reference to this observer.
        // detach clears that reference only if it still points to this instance.
        if (view instanceof ViewVisibilityOwner) {
            ((ViewVisibilityOwner) view).setViewVisibility(this);
        }
        // computeVisibleRect reuses these buffers on every call instead of allocating new ones.
        this.location = new int[2];
        this.visibleRect = new Rect();
        this.displayFrame = new Rect();
    }

    // A view counts as shown only if it and all its ancestors are visible
    public static boolean isShownInHierarchy(View view) {
        // The walk stops at the first parent that is not a View, so a detached but visible view
        // counts as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        ViewParent parent = view.getParent();
        View parentView;
        if (parent instanceof View) {
            parentView = (View) parent;
        } else {
            parentView = null;
        }
        if (parentView != null) {
            return isShownInHierarchy(parentView);
        }
        return true;
    }

    public final void detach() {
        deleteObservers();
        // Passing null removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
        View view = this.view;
        view.getViewTreeObserver().removeOnScrollChangedListener(this.scrollListener);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        if (view instanceof ViewVisibilityOwner) {
            ViewVisibilityOwner host = (ViewVisibilityOwner) view;
            // Another observer may have replaced the reference since registration. Clearing only a
            // match avoids detaching that newer observer.
            if (Intrinsics.areEqual(host.getViewVisibility(), this)) {
                host.setViewVisibility(null);
            }
        }
    }

    public final void checkSizeAndNotify() {
        boolean visible = computeVisibleRect();
        View view = this.view;
        // Notifies when the size differs from lastSize; when the size matches, it notifies only if
        // the view is visible. For example, with lastSize at 0x0, an off-screen 0x0 view triggers
        // nothing, while a 100x50 view always notifies.
        if (!new Track.Dimensions(view.getWidth(), view.getHeight()).equals(this.lastSize) ? true : visible) {
            setChanged();
            notifyObservers();
        }
    }

    public final boolean computeVisibleRect() {
        View view = this.view;
        // A window visibility of 0 is View.VISIBLE. The hierarchy check then covers the view
        // itself and its ancestors.
        if (view.getWindowVisibility() == 0 && isShownInHierarchy(view)) {
            int[] location = this.location;
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int right = left + view.getWidth();
            // The rect spans the view in window coordinates. For example, a 100x50 view at (10,
            // 20) gives (10, 20, 110, 70).
            int bottom = location[1] + view.getHeight();
            Rect rect = this.visibleRect;
            rect.set(left, top, right, bottom);
            Rect frame = this.displayFrame;
            view.getWindowVisibleDisplayFrame(frame);
            // The visible display frame is shifted so its top-left corner is (0, 0) before the
            // intersection.
            frame.offset(-frame.left, -frame.top);
            // intersect clips visibleRect to the frame in place. It returns false when the two
            // rects do not overlap, so the view is then reported as not visible.
            return rect.intersect(frame);
        }
        return false;
    }
}
