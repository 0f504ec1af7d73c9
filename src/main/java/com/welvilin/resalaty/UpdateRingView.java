/*
 * Draws a circular progress ring as a faint full-circle track plus a round-capped arc whose sweep
 * is the shown fraction. setProgress either sets that fraction at once or animates it from the
 * currently drawn value, and onDraw reads it, clamped to 0..1.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.ranges.RangesKt;

public final class UpdateRingView extends View {
    private final float strokeWidth;
    private final Paint track;
    private final Paint arc;
    private final RectF bounds;
    private ValueAnimator anim;
    private float shown;

    public UpdateRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six dp in pixels, so at density 2 the stroke is 12 px.
        strokeWidth = getResources().getDisplayMetrics().density * 6f;
        track = new Paint(Paint.ANTI_ALIAS_FLAG);
        track.setStyle(Paint.Style.STROKE);
        track.setStrokeWidth(strokeWidth);
        track.setColor(0x24FFFFFF);

        arc = new Paint(Paint.ANTI_ALIAS_FLAG);
        arc.setStyle(Paint.Style.STROKE);
        arc.setStrokeWidth(strokeWidth);
        arc.setStrokeCap(Paint.Cap.ROUND);

        bounds = new RectF();
    }

    public void setProgress(float progress, int color, boolean animate) {
        arc.setColor(color);
        // Stops a running animator so two listeners never write shown at once.
        if (anim != null) anim.cancel();
        if (!animate) {
            shown = progress;
            invalidate();
            return;
        }
        // Starting from shown makes an interrupted animation continue from the ring's current
        // sweep instead of jumping.
        ValueAnimator va = ValueAnimator.ofFloat(shown, progress);
        va.setDuration(650);
        va.setInterpolator(new DecelerateInterpolator());
        va.addUpdateListener(anim -> { shown = (float) anim.getAnimatedValue(); invalidate(); });
        va.start();
        anim = va;
    }

    @Override public void onDetachedFromWindow() {
        // Cancelling here stops the update listener from invalidating a view that is off screen.
        if (anim != null) anim.cancel();
        super.onDetachedFromWindow();
    }

    @Override public void onDraw(Canvas canvas) {
        float inset = strokeWidth / 2f;
        // The stroke is centred on the oval, so a half-stroke inset keeps it inside the view: a
        // 100 px view with a 12 px stroke gets an oval from 6 to 94.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, track);
        // Zero or negative draws only the track. Values above 1 are clamped below to a full
        // circle.
        if (shown > 0f) {
            // القوس يبدأ من أعلى الحلقة ويدور مع عقارب الساعة
            canvas.drawArc(bounds, -90f, 360f * RangesKt.coerceIn(shown, 0f, 1f), false, arc);
        }
    }
}
