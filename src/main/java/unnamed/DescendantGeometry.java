/*
 * Finds where a view lies in the coordinates of an enclosing CoordinatorLayout. A matrix is built
 * by walking up the parent chain and is then applied to the view's own bounds. Each thread caches
 * one Matrix and one RectF, so repeated calls on that thread allocate nothing after the first.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantGeometry {
    public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
    public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

    public static void getDescendantRect(CoordinatorLayout coordinatorLayout, View targetView, Rect resultRect) {
        // Starts from the view's local bounds, for example 0,0,100,40 for a 100x40 view.
        resultRect.set(0, 0, targetView.getWidth(), targetView.getHeight());
        ThreadLocal<Matrix> threadLocalMatrix = DescendantGeometry.matrixCache;
        Matrix intervalMap = threadLocalMatrix.get();
        if (intervalMap == null) {
            intervalMap = new Matrix();
            threadLocalMatrix.set(intervalMap);
        } else {
            // A reused matrix must be reset, because getDescendantMatrix only pre-multiplies onto
            // what it is given.
            intervalMap.reset();
        }

        getDescendantMatrix(coordinatorLayout, targetView, intervalMap);

        RectF rect2 = rectCache.get();
        if (rect2 == null) {
            rect2 = new RectF();
            rectCache.set(rect2);
        }
        rect2.set(resultRect);
        intervalMap.mapRect(rect2);
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, so 12.6
        // becomes 13 rather than 12.
        resultRect.set(
                (int) (rect2.left + 0.5f),
                (int) (rect2.top + 0.5f),
                (int) (rect2.right + 0.5f),
                (int) (rect2.bottom + 0.5f)
        );
    }

    public static void getDescendantMatrix(CoordinatorLayout coordinatorLayout, View targetView, Matrix resultMatrix) {
        ViewParent parent2 = targetView.getParent();
        // Recursion stops at the CoordinatorLayout or at a non-View parent. The outermost ancestor
        // is therefore applied first, and each level then removes its scroll, adds the child's
        // position and folds in the child's matrix.
        if (parent2 instanceof View && parent2 != coordinatorLayout) {
            View view2 = (View) parent2;
            getDescendantMatrix(coordinatorLayout, view2, resultMatrix);
            resultMatrix.preTranslate(-view2.getScrollX(), -view2.getScrollY());
        }

        resultMatrix.preTranslate(targetView.getLeft(), targetView.getTop());
        if (!targetView.getMatrix().isIdentity()) {
            resultMatrix.preConcat(targetView.getMatrix());
        }
    }

}
