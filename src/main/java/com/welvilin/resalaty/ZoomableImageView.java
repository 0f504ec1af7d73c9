/*
 * Shows an image that fits the view at rest. It can be pinch-zoomed between 1x and 4x and panned
 * while zoomed, and a vertical drag at normal zoom is reported through optional callbacks so a
 * host can treat it as a dismiss gesture. All drawing goes through one Matrix: saveScale tracks
 * zoom relative to the fitted size and origW/origH hold that fitted size, so fitToView, the scale
 * listener, double tap and panning must keep all three in step with the matrix. fitToView needs
 * the size from onSizeChanged and reruns whenever the image or the size changes.
 * updateParentTouchIntercept stops the parent intercepting touches while zoomed, pinching or
 * dismissing, and allows it otherwise.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
public final class ZoomableImageView extends AppCompatImageView {

    public static final int DEFAULT_DOUBLE_TAP_SCALE_ID = 0;

    /**
     * The single transform applied to the image; changes show only after setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for matrix.getValues, reused so moves do not allocate.
     */
    private final float[] vals = new float[9];
    private float lastX;
    private float lastY;
    /**
     * Zoom relative to the fitted image: 1 means fitted and 2 means twice that size. It is never
     * read back from the matrix, so every scale applied to the matrix must update it too.
     */
    private float saveScale = 1.0f;
    private final float minScale;
    private final float maxScale;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * View size in pixels. It is zero until the first onSizeChanged, which makes fitToView a no-op
     * before layout.
     */
    private int viewW;
    private int viewH;
    /**
     * Image size at saveScale 1, set by fitToView; clampTranslation multiplies it by saveScale.
     */
    private float origW;
    private float origH;
    /**
     * Raw screen position of the gesture's first touch, used as the base for dismiss offsets.
     */
    private float startX;
    private float startY;
    /**
     * True while the current drag counts as a vertical dismiss.
     */
    private boolean dismissing;
    /**
     * Set once the drag has moved far enough to choose dismiss or not, and cleared only on the
     * next ACTION_DOWN.
     */
    private boolean decided;
    private Function0 onDragCancel;
    private Function1 onDragEnd;
    private Function2 onDragFling;
    private Function1 onDragProgress;
    /**
     * Tracker for the current gesture: obtained on ACTION_DOWN, then recycled and cleared on up or
     * cancel.
     */
    private VelocityTracker velo;

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            scaleGestureDetector.getClass();
            float scaleFactor = scaleGestureDetector.getScaleFactor();
            // Clamps the running scale to [minScale, maxScale] by shrinking this step's factor.
            // Example: saveScale 3.5 with factor 1.5 would reach 5.25, so the factor becomes 4 /
            // 3.5 ≈ 1.14 and saveScale ends at exactly 4.
            float f = saveScale * scaleFactor;
            if (f > maxScale) {
                scaleFactor = maxScale / saveScale;
                saveScale = maxScale;
            } else if (f < minScale) {
                scaleFactor = minScale / saveScale;
                saveScale = minScale;
            } else {
                saveScale = f;
            }
            // Scales about the fingers' focus point, then pulls the image back within bounds
            // before showing it.
            matrix.postScale(scaleFactor, scaleFactor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
            clampTranslation();
            setImageMatrix(matrix);
            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            scaleGestureDetector.getClass();
            // isInProgress() is already true here, so the parent is told to stop intercepting for
            // the whole pinch.
            updateParentTouchIntercept();
            return true;
        }
    }

    public ZoomableImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // Zoom stays between the fitted size (1x) and four times that size.
        minScale = 1.0f;
        maxScale = 4.0f;
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onDoubleTap(MotionEvent motionEvent) {
                motionEvent.getClass();
                float minScale;
                // Toggles zoom. Above 1.1x a double tap returns to minScale; otherwise it zooms to
                // 2.5x around the tap point. Example: at 1x the step factor is 2.5 / 1 = 2.5, and
                // at 3x it is 1 / 3.
                if (saveScale > 1.1f) {
                    minScale = ZoomableImageView.this.minScale;
                } else {
                    minScale = 2.5f;
                }
                float scaleDelta = minScale / saveScale;
                matrix.postScale(scaleDelta, scaleDelta, motionEvent.getX(), motionEvent.getY());
                saveScale = minScale;
                clampTranslation();
                setImageMatrix(matrix);
                updateParentTouchIntercept();
                return true;
            }

            @Override
            public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                motionEvent.getClass();
                // A single tap becomes a click only after the detector has ruled out a double tap.
                performClick();
                return true;
            }
        });
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public final Function0 getOnDragCancel() {
        return onDragCancel;
    }

    public final Function1 getOnDragEnd() {
        return onDragEnd;
    }

    public final Function2 getOnDragFling() {
        return onDragFling;
    }

    public final Function1 getOnDragProgress() {
        return onDragProgress;
    }

    public final void fitToView() {
        Drawable drawable = getDrawable();
        // Does nothing until the view has a size and the drawable reports a positive intrinsic
        // size; a drawable reporting zero or less leaves the matrix as it was.
        if (drawable != null && viewW != 0 && viewH != 0) {
            float intrinsicWidth = drawable.getIntrinsicWidth();
            float intrinsicHeight = drawable.getIntrinsicHeight();
            if (!(intrinsicWidth <= 0.0f) && !(intrinsicHeight <= 0.0f)) {
                // Applies a uniform fit-inside scale, then centres the image. Example: a 2000x1000
                // image in a 1080x1920 view gives min(0.54, 1.92) = 0.54, a 1080x540 image, and an
                // offset of (0, 690).
                float min = Math.min(viewW / intrinsicWidth, viewH / intrinsicHeight);
                matrix.reset();
                matrix.setScale(min, min);
                float fitW = intrinsicWidth * min;
                float fitH = intrinsicHeight * min;
                matrix.postTranslate(((((float) viewW) - fitW) / 2.0f), ((((float) viewH) - fitH) / 2.0f));
                origW = fitW;
                origH = fitH;
                // Fitting resets the zoom baseline, so any earlier zoom and pan are discarded.
                saveScale = 1.0f;
                setImageMatrix(matrix);
            }
        }
    }

    public final void clampTranslation() {
        // Reads the translation from matrix entries 2 and 5 and computes the smallest shift that
        // keeps the image within bounds. The displayed size is taken as origW/origH times
        // saveScale.
        matrix.getValues(vals);
        float tx = vals[2];
        float ty = vals[5];
        float contentW = origW * saveScale;
        float minX = ((float) viewW) - contentW;
        float maxX;
        // An image smaller than the view must lie fully inside it, so tx is limited to [0, viewW -
        // contentW]. A larger one must cover the view, so tx is limited to [viewW - contentW, 0].
        // Example: viewW 1080 and contentW 2160 allow tx from -1080 to 0, so tx = 100 gives dx =
        // -100.
        if (contentW <= ((float) viewW)) {
            maxX = minX;
            minX = 0.0f;
        } else {
            maxX = 0.0f;
        }
        float dx = tx < minX ? minX - tx : tx > maxX ? maxX - tx : 0.0f;
        // Same rule applied vertically.
        float contentH = origH * saveScale;
        float minY = ((float) viewH) - contentH;
        float maxY;
        if (contentH <= ((float) viewH)) {
            maxY = minY;
            minY = 0.0f;
        } else {
            maxY = 0.0f;
        }
        float dy = 0.0f;
        if (ty < minY) {
            dy = minY - ty;
        } else if (ty > maxY) {
            dy = maxY - ty;
        }
        // A post-translation leaves the scale untouched; callers still have to call
        // setImageMatrix.
        matrix.postTranslate(dx, dy);
    }

    public final void updateParentTouchIntercept() {
        ViewParent parent = getParent();
        if (parent != null) {
            // The parent may intercept only while zoom is at most 1.05x, no pinch is running and
            // no dismiss drag is active.
            parent.requestDisallowInterceptTouchEvent(saveScale > 1.05f || scaleDetector.isInProgress() || dismissing);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewW = w;
        viewH = h;
        // A new size refits the image and drops any zoom.
        fitToView();
    }

    @Override
    public final boolean onTouchEvent(android.view.MotionEvent motionEvent) {
        motionEvent.getClass();
        // Both detectors see every event first, so pinch and double tap work regardless of the
        // branches below.
        scaleDetector.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new gesture gets a fresh tracker; one left over from an unfinished gesture is
            // recycled first.
            VelocityTracker velocityTracker = velo;
            if (velocityTracker != null) {
                velocityTracker.recycle();
            }
            velo = VelocityTracker.obtain();
        }
        // The copy carries raw screen coordinates, so the measured velocity matches the raw
        // offsets passed to the drag callbacks. The copy is recycled right after use.
        MotionEvent obtain = android.view.MotionEvent.obtain(motionEvent);
        obtain.setLocation(motionEvent.getRawX(), motionEvent.getRawY());
        VelocityTracker velocityTracker2 = velo;
        if (velocityTracker2 != null) {
            velocityTracker2.addMovement(obtain);
        }
        obtain.recycle();
        int actionMasked = motionEvent.getActionMasked();
        // Action codes: 0 down, 1 up, 2 move, 3 cancel, 6 a secondary pointer going up. Any other
        // action just returns true.
        if (actionMasked == 0) {
            // lastX/lastY are view coordinates used for panning; startX/startY are raw coordinates
            // used for the dismiss offset.
            lastX = motionEvent.getX();
            lastY = motionEvent.getY();
            startX = motionEvent.getRawX();
            startY = motionEvent.getRawY();
            dismissing = false;
            decided = false;
            updateParentTouchIntercept();
            return true;
        } else if (actionMasked != 1 && actionMasked != 2 && actionMasked != 3) {
            if (actionMasked == 6) {
                // When one of two fingers lifts, panning continues from the remaining finger so
                // the image does not jump. Example: if pointer index 0 lifts, index 1 supplies the
                // new last position.
                int keep = motionEvent.getActionIndex() == 0 ? 1 : 0;
                lastX = motionEvent.getX(keep);
                lastY = motionEvent.getY(keep);
            }
            return true;
        } else {
            // An up or cancel event ends the gesture.
            if (actionMasked != 2) {
                if (dismissing) {
                    // Total vertical offset since the down event, positive downward.
                    float rawY = motionEvent.getRawY() - startY;
                    VelocityTracker velocityTracker3 = velo;
                    if (velocityTracker3 != null) {
                        // Velocity is in pixels per second. It is read only on an up event, so a
                        // cancel keeps 0.
                        velocityTracker3.computeCurrentVelocity(1000);
                    }
                    float f = 0.0f;
                    if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
                        VelocityTracker velocityTracker4 = velo;
                        if (velocityTracker4 != null) {
                            f = velocityTracker4.getYVelocity();
                        }
                    }
                    Function2 onDragFling = this.onDragFling;
                    // A cancel fires onDragCancel. Otherwise only one end callback fires:
                    // onDragFling when it is set, otherwise onDragEnd.
                    if (actionMasked == 3) {
                        Function0 onDragCancel = this.onDragCancel;
                        if (onDragCancel != null) {
                            onDragCancel.invoke();
                        }
                    } else if (onDragFling != null) {
                        onDragFling.invoke(rawY, f);
                    } else {
                        Function1 onDragEnd = this.onDragEnd;
                        if (onDragEnd != null) {
                            onDragEnd.invoke(rawY);
                        }
                    }
                    dismissing = false;
                }
                // The tracker is released on every up or cancel, whether or not a dismiss was
                // running.
                VelocityTracker velocityTracker5 = velo;
                if (velocityTracker5 != null) {
                    velocityTracker5.recycle();
                }
                this.velo = null;
                updateParentTouchIntercept();
                return true;
            } else if (scaleDetector.isInProgress()) {
                return true;
            } else {
                // While zoomed, moves the image by the finger's step since the last event, clamps
                // it, and records the new position.
                if (saveScale > 1.05f) {
                    matrix.postTranslate(motionEvent.getX() - lastX, motionEvent.getY() - lastY);
                    clampTranslation();
                    setImageMatrix(matrix);
                    lastX = motionEvent.getX();
                    lastY = motionEvent.getY();
                    updateParentTouchIntercept();
                    return true;
                }
                // Offsets from the first touch, in raw coordinates.
                float rawX = motionEvent.getRawX() - startX;
                float rawY2 = motionEvent.getRawY() - startY;
                // Once moved past 12px, a mostly vertical drag starts the dismiss gesture.
                if (!(decided) && (java.lang.Math.abs(rawX) > 12.0f || java.lang.Math.abs(rawY2) > 12.0f)) {
                    // Example: a move of (5, 20) exceeds 12 vertically and 20 > 5, so dismissing
                    // becomes true. A move of (30, 10) sets decided with dismissing false, so the
                    // rest of this gesture is not a dismiss.
                    decided = true;
                    boolean vertical = false;
                    if (java.lang.Math.abs(rawY2) > java.lang.Math.abs(rawX)) {
                        vertical = true;
                    }
                    dismissing = vertical;
                    updateParentTouchIntercept();
                }
                // Each move during a dismiss reports the current vertical offset, which is
                // negative for an upward drag.
                if (dismissing) {
                    Function1 onDragProgress2 = this.onDragProgress;
                    if (onDragProgress2 != null) {
                        onDragProgress2.invoke(rawY2);
                    }
                }
                return true;
            }
        }
    }

    @Override
    public final boolean performClick() {
        // Returns true whether or not a click listener ran.
        super.performClick();
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Setting a new image refits it. Before the first layout this does nothing, and
        // onSizeChanged fits the image later.
        fitToView();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Same refit for drawables.
        fitToView();
    }

    public final void setOnDragCancel(Function0 onDragCancel) {
        this.onDragCancel = onDragCancel;
    }

    public final void setOnDragEnd(Function1 onDragEnd) {
        this.onDragEnd = onDragEnd;
    }

    public final void setOnDragFling(Function2 onDragFling) {
        this.onDragFling = onDragFling;
    }

    public final void setOnDragProgress(Function1 onDragProgress) {
        this.onDragProgress = onDragProgress;
    }
}
