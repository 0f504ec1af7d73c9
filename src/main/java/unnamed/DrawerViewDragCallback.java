/*
 * Handles dragging of a DrawerLayout drawer on one horizontal edge, as callbacks from a
 * DragHelper. Capture and edge-drag start pick the drawer view. Clamping keeps the drawer between
 * fully hidden and fully shown on its edge. Each move reports the shown fraction back to the
 * layout, and release settles the drawer open or closed. The dragHelper field is not set by the
 * constructor and must be assigned before any callback that uses it runs.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerViewDragCallback extends CoroutineLauncher {
    public DragHelper dragHelper;
    public final int edgeGravity;
    public final DeferredRunnable peekRunnable;
    public final DrawerLayout drawerLayout;

    public DrawerViewDragCallback(DrawerLayout drawerLayout, int edgeGravity) {
        this.drawerLayout = drawerLayout;
        this.peekRunnable = new DeferredRunnable(6, this);
        this.edgeGravity = edgeGravity;
    }

    @Override
    public final boolean tryCaptureView(View view, int pointerId) {
        // Capture needs all three checks to pass: k accepts the view, a matches it to edgeGravity,
        // and g returns 0.
        if (!DrawerLayout.k(view) || !this.drawerLayout.a(view, this.edgeGravity) || drawerLayout.g(view) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final void onViewCaptured(View view, int pointerId) {
        int gravity;
        ((DrawerLayoutParams) view.getLayoutParams()).isPeeking = false;
        // Gravity 3 is left and 5 is right, so the drawer on the edge opposite edgeGravity is
        // looked up and passed to b.
        if (edgeGravity == 3) {
            gravity = 5;
        } else {
            gravity = 3;
        }
        View e = drawerLayout.e(gravity);
        if (e != null) {
            drawerLayout.b(e, true);
        }
    }

    @Override
    public final int getViewHorizontalDragRange(View view) {
        if (DrawerLayout.k(view)) {
            return view.getWidth();
        }
        return 0;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        drawerLayout.q(this.dragHelper.capturedView, state);
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        int i;
        boolean z = false;
        float width = view.getWidth();
        if (this.drawerLayout.a(view, 3)) {
            i = left + view.getWidth();
        } else {
            i = drawerLayout.getWidth() - left;
        }
        // Shown fraction: a left drawer of width 300 at left -150 gives (-150+300)/300 = 0.5, and
        // a right drawer in a 1000-wide layout at left 850 gives (1000-850)/300 = 0.5.
        float a = ((float) i) / width;
        this.drawerLayout.n(view, a);
        if (a == 0.0f) {
            z = true;
        }
        // At fraction 0 the drawer becomes INVISIBLE (4); otherwise it is VISIBLE (0).
        view.setVisibility(z ? 4 : 0);
        drawerLayout.invalidate();
    }

    @Override
    public final void onViewReleased(View view, float xvel, float yvel) {
        int[] layoutAttrs = DrawerLayout.k0;
        DrawerLayoutParams layoutParams = (DrawerLayoutParams) view.getLayoutParams();
        float f = layoutParams.onScreen;
        int width = view.getWidth();
        DrawerLayout drawerLayout = this.drawerLayout;
        int width2;
        int i2;
        if (drawerLayout.a(view, 3)) {
            // A left drawer opens to 0 when flung right, or when released with no velocity and
            // more than half on screen; otherwise it closes to -width.
            if (!(xvel > 0.0f) && (((double) xvel) != 0.0d || !(f > 0.5f))) {
                i2 = -width;
            } else {
                i2 = 0;
            }
        } else {
            width2 = drawerLayout.getWidth();
            // A right drawer opens to layoutWidth - width when flung left, or when released still
            // with more than half shown; otherwise it goes to layoutWidth, just off screen.
            if (xvel < 0.0f || ((double) xvel) == 0.0d && f > 0.5f) {
                i2 = width2 - width;
            } else {
                i2 = width2;
            }
        }
        this.dragHelper.settleCapturedViewAt(i2, view.getTop());
        drawerLayout.invalidate();
    }

    @Override
    public final void scheduleDrawerPeek() {
        DeferredRunnable deferredRunnable = this.peekRunnable;
        DrawerLayout drawerLayout = this.drawerLayout;
        // Runs peekRunnable after 160 ms through the layout's message queue.
        drawerLayout.postDelayed(deferredRunnable, 160L);
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        DrawerLayout drawerLayout = this.drawerLayout;
        View view;
        // Edge flag bit 1 selects the left (3) drawer and any other flag the right (5) one; the
        // drawer is captured only when g returns 0 for it.
        if ((edgeFlags & 1) == 1) {
            view = drawerLayout.e(3);
        } else {
            view = drawerLayout.e(5);
        }
        if (view != null && drawerLayout.g(view) == 0) {
            this.dragHelper.captureChildView(view, pointerId);
        }
    }

    @Override
    public final int clampViewPositionHorizontal(View view, int left) {
        DrawerLayout drawerLayout = this.drawerLayout;
        if (drawerLayout.a(view, 3)) {
            // For a left drawer of width 300, left -400 clamps to -300 and 20 clamps to 0.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    @Override
    public final int clampViewPositionVertical(View view, int top) {
        // Vertical movement is cancelled by keeping the current top.
        return view.getTop();
    }
}
