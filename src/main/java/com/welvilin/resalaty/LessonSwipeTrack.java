/*
 * Draws a horizontal swipe track with a knob resting at its centre and runs one of two callbacks
 * when the knob is dragged far enough left or right. A repeating animator computes a small
 * keyframed nudge (jigX) and a chevron phase, and onDraw paints the knob at that nudge while the
 * user is not touching it. onTouchEvent moves dragX within ±getMaxDrag(). On release, the knob
 * either snaps to an end through animateDragTo or springs back to the centre. The done flag blocks
 * touch input after a snap, until reset() clears it and restarts the nudge.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import unnamed.BlockAnimatorListener;
import unnamed.ColorContrastUtils;
import unnamed.LessonSwipeAnimatorListener;
import kotlin.ranges.RangesKt;
import unnamed.TrackReleaseCallback;
import kotlin.jvm.functions.Function0;
import androidx.core.content.res.ResourcesCompat;

public final class LessonSwipeTrack extends View {
    /**
     * Display density, used to convert every dp size in this class to pixels.
     */
    private final float dp;
    /**
     * Runs 0 to 1 over 1800 ms and repeats forever; it is started on attach or reset and cancelled
     * on detach or snap.
     */
    private final ValueAnimator jig;
    private final Paint trackPaint;
    private final Paint borderPaint;
    private final Paint greenPaint;
    private final Paint hintPaint;
    private final Paint endPaint;
    private final Paint knobPaint;
    private final Paint glowPaint;
    private final Paint iconPaint;
    private final Typeface font;

    /**
     * Knob offset in pixels from the track centre while dragging, settling or snapped. Positive is
     * right, and it is kept within ±getMaxDrag() during a move.
     */
    private float dragX;
    private float jigX;
    /**
     * Touch x minus the nudge at press time, so that x minus downX starts at the nudge offset and
     * the knob does not jump when grabbed.
     */
    private float downX;
    /**
     * Fraction in [0,1) of a 1200 ms wall-clock cycle, which drives the chevron pulse.
     */
    private float chevPhase;
    private boolean dragging;
    /**
     * Set once a snap starts. While it is set, onTouchEvent ignores input and the nudge animator
     * is not restarted on attach.
     */
    private boolean done;
    private boolean extendLocked;
    private String leftLabel;
    private String endLabel = "إنهاء";
    private Function0 onExtend;
    private Function0 onEnd;
    private Drawable knobIcon;

    public LessonSwipeTrack(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = this.getResources().getDisplayMetrics().density;

        Typeface tf = null;
        // A failed font load is swallowed and leaves font null. Typeface.create(null, BOLD) then
        // falls back to the default bold face.
        try {
            Context ctx = this.getContext();
            tf = ResourcesCompat.getFont(ctx, ResourceIds.FontRes.cairo);
        } catch (Exception ignored) {}
        font = tf;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_glass));

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * dp);
        borderPaint.setColor(
            this.resolveColor(
                ResourceIds.ColorRes.la_glass_border));

        greenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_track_hint));
        hintPaint.setTextSize(13f * dp);
        hintPaint.setTypeface(Typeface.create(font, Typeface.BOLD));

        endPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        endPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_text));
        endPaint.setTextSize(15f * dp);
        endPaint.setTypeface(Typeface.create(font, Typeface.BOLD));

        knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        knobPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_gold));

        glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        glowPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_gold_glow));

        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        iconPaint.setStyle(Paint.Style.STROKE);
        iconPaint.setStrokeWidth(2.4f * dp);
        iconPaint.setStrokeCap(Paint.Cap.ROUND);
        iconPaint.setColor(this.resolveColor(
            ResourceIds.ColorRes.la_on_gold));

        jig = ValueAnimator.ofFloat(0f, 1f);
        jig.setDuration(1800);
        jig.setRepeatCount(ValueAnimator.INFINITE);
        jig.addUpdateListener(new LessonSwipeAnimatorListener(this, 0));
    }

    public static final void onDragAnimationUpdate(LessonSwipeTrack swipeTrack, ValueAnimator valueAnimator) {
        swipeTrack.dragX = (Float) valueAnimator.getAnimatedValue();
        swipeTrack.invalidate();
    }

    // Keyframed nudge of the knob that hints it can be dragged.
    public static final void updateJigAnimation(LessonSwipeTrack swipeTrack, ValueAnimator valueAnimator) {
        // Example of the keyframes: the knob rests until t=0.55, then moves right to 16dp at
        // t=0.62. It eases back to 6dp at 0.68, goes out again to 18dp at 0.74 and returns to 0 at
        // 0.82, with every segment joining continuously.
        float t = valueAnimator.getAnimatedFraction();
        float dp = swipeTrack.dp;
        float v = 0f;
        if (t < 0.55f) v = 0f;
        else if (t < 0.62f) v = ((t - 0.55f) * 16f) / 0.07f;
        else if (t < 0.68f) v = 16f - ((t - 0.62f) * 10f) / 0.06f;
        else if (t < 0.74f) v = 6f + ((t - 0.68f) * 12f) / 0.06f;
        else if (t < 0.82f) v = 18f - ((t - 0.74f) * 18f) / 0.08f;
        else v = 0f;
        swipeTrack.jigX = dp * v;
        swipeTrack.chevPhase = (System.currentTimeMillis() % 1200L) / 1200f;
        // Only redraws while not dragging, because during a drag the touch handler already
        // invalidates and the knob follows dragX instead.
        if (!swipeTrack.dragging) swipeTrack.invalidate();
    }

    public static final void notifyExtend(LessonSwipeTrack swipeTrack) {
        Function0 l = swipeTrack.onExtend;
        if (l != null) l.invoke();
    }

    public static final void notifyEnd(LessonSwipeTrack swipeTrack) {
        Function0 l = swipeTrack.onEnd;
        if (l != null) l.invoke();
    }

    public static final void onDragSettleUpdate(LessonSwipeTrack swipeTrack, ValueAnimator valueAnimator) {
        swipeTrack.dragX = (Float) valueAnimator.getAnimatedValue();
        swipeTrack.invalidate();
    }

    private final float getKnobR() {
        // Inset 7dp from half the height. For example, a 100 px tall track at dp=2 gives 50 − 14 =
        // 36 px. Before layout, when the height is 0, it falls back to 35dp.
        if (this.getHeight() > 0) return this.getHeight() / 2f - 7f * dp;
        return 35f * dp;
    }

    private final float getGlowR() {
        return getKnobR() + 5f * dp;
    }

    public final float getMaxDrag() {
        // Distance from the centre to where the knob stops, leaving a 7dp margin. With width 400
        // px and the knob above, this is 200 − 36 − 14 = 150 px.
        return this.getWidth() / 2f - getKnobR() - 7f * dp;
    }

    public final String getEndLabel() {
        return endLabel;
    }

    public final boolean getExtendLocked() {
        return extendLocked;
    }

    public final Drawable getKnobIcon() {
        return knobIcon;
    }

    public final String getLeftLabel() {
        return leftLabel;
    }

    public final Function0 getOnEnd() {
        return onEnd;
    }

    public final Function0 getOnExtend() {
        return onExtend;
    }

    public final void setLeftLabel(String label) {
        leftLabel = label;
    }

    public final void setEndLabel(String label) {
        endLabel = label;
    }

    public final void setKnobIcon(Drawable drawable) {
        knobIcon = drawable;
    }

    public final void setExtendLocked(boolean locked) {
        // Redraws because the default hint text depends on the lock state.
        extendLocked = locked;
        invalidate();
    }

    public final void setOnExtend(Function0 action) {
        onExtend = action;
    }

    public final void setOnEnd(Function0 action) {
        onEnd = action;
    }

    public final void reset() {
        done = false;
        dragX = 0f;
        invalidate();
        // The nudge animator only runs while attached, so it is not started on a detached view;
        // onAttachedToWindow will start it later.
        if (this.isAttachedToWindow()) jig.start();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!done) jig.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        jig.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The gradient is horizontal, since both y values are 0. It runs from 54% of the width,
        // where the green colour is passed through setAlphaComponent with 0, to the right edge in
        // the glow colour. CLAMP holds the end colours beyond those points.
        double startX = w * 0.54f;
        double y = 0;
        double endX = w;
        double yEnd = 0;
        int startC = ColorContrastUtils.setAlphaComponent(
            this.resolveColor(ResourceIds.ColorRes.la_green), 0
        );
        int endC = this.resolveColor(
            ResourceIds.ColorRes.la_green_glow
        );
        float fStartX = (float) startX;
        float fY = (float) y;
        float fEndX = (float) endX;
        float fYEnd = (float) yEnd;
        greenPaint.setShader(
            new LinearGradient(
                fStartX, fY, fEndX, fYEnd,
                startC, endC,
                Shader.TileMode.CLAMP
            )
        );
    }

    @Override
    public final void onDraw(Canvas c) {
        float h = this.getHeight(), w = this.getWidth(), r = h / 2f;
        c.drawRoundRect(new RectF(0, 0, w, h), r, r, trackPaint);
        c.save();
        // Clipped to the same 54% start used by the gradient, so only the right part of the
        // rounded track is tinted.
        c.clipRect(w * 0.54f, 0, w, h);
        c.drawRoundRect(new RectF(0, 0, w, h), r, r, greenPaint);
        c.restore();
        // Inset by one pixel so the stroke is not cut off at the view edges.
        c.drawRoundRect(new RectF(1, 1, w - 1, h - 1), r, r, borderPaint);

        // Subtracting the average of ascent (negative) and descent centres the glyphs vertically
        // on the track's midline.
        float textY = r - (hintPaint.ascent() + hintPaint.descent()) / 2;
        // An explicit leftLabel wins; otherwise the text depends on extendLocked.
        String hint = leftLabel != null ? leftLabel : (extendLocked ? "التمديد مقفل" : "‹ تمديد 5 د");
        c.drawText(hint, 22 * dp, textY, hintPaint);

        float txtY = r - (endPaint.ascent() + endPaint.descent()) / 2;
        float ch = endPaint.measureText("›");
        float gap = 2f * dp;
        float totalW = (ch + gap) * 3;
        // Three chevrons, each a glyph width plus a 2dp gap, are right-aligned 22dp from the right
        // edge. The end label sits 6dp to their left.
        float startX = w - 22 * dp - totalW;
        // Chevrons pulse one after another.
        for (int i = 0; i < 3; i++) {
            // Each chevron lags the previous one by 0.125 of the cycle. Adding 1 before the modulo
            // keeps the value non-negative.
            float bright = (chevPhase - i * 0.125f + 1f) % 1;
            // A triangle wave maps the phase to alpha from 64 to 255. For example, phase 0.5 gives
            // 255 for the first chevron and 0.375 gives 207 for the second.
            int alpha = (int) ((1f - Math.abs(bright * 2f - 1f)) * 191f + 64f);
            endPaint.setAlpha(alpha);
            c.drawText("›", startX + i * (ch + gap), txtY, endPaint);
        }
        endPaint.setAlpha(255);
        float labelW = endPaint.measureText(endLabel);
        c.drawText(endLabel, startX - labelW - 6f * dp, txtY, endPaint);

        // The knob uses dragX while dragging, after a snap, or during a spring-back with a
        // non-zero offset; otherwise it shows the idle nudge.
        float kx = w / 2f + (dragging || done || dragX != 0f ? dragX : jigX);
        float ky = r;
        c.drawCircle(kx, ky, getGlowR(), glowPaint);
        c.drawCircle(kx, ky, getKnobR(), knobPaint);

        if (knobIcon != null) {
            int is = (int) (14f * dp);
            knobIcon.setBounds((int) kx - is, (int) ky - is, (int) kx + is, (int) ky + is);
            knobIcon.draw(c);
        } else {
            c.drawCircle(kx, ky + 1f * dp, 8f * dp, iconPaint);
            c.drawLine(kx, ky - 2f * dp, kx, ky + 1f * dp, iconPaint);
            c.drawLine(kx, ky + 1f * dp, kx + 2.5f * dp, ky + 2.8f * dp, iconPaint);
            c.drawLine(kx - 7f * dp, ky - 8f * dp, kx - 9.5f * dp, ky - 5.5f * dp, iconPaint);
            c.drawLine(kx + 7f * dp, ky - 8f * dp, kx + 9.5f * dp, ky - 5.5f * dp, iconPaint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        if (done) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float kx = this.getWidth() / 2f + jigX;
                // Only presses within 1.4 knob radii horizontally of the nudged knob start a drag.
                // Other presses return false, so the view receives no further events for that
                // gesture.
                if (Math.abs(e.getX() - kx) > getKnobR() * 1.4f) return false;
                dragging = true;
                downX = e.getX() - jigX;
                dragX = jigX;
                ViewParent parent = this.getParent();
                // Keeps scrolling parents from taking over the gesture mid-drag.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float rawX = e.getX() - downX;
                // When extending is locked, leftward movement is divided by 6 as resistance. Both
                // directions are then clamped to ±getMaxDrag().
                dragX = RangesKt.coerceIn(
                    extendLocked && rawX < 0 ? rawX / 6f : rawX,
                    -getMaxDrag(),
                    getMaxDrag()
                );
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                float max = getMaxDrag();
                // A release past 75% of the range snaps to that side; with max 150 px the
                // threshold is 112.5 px. A left snap is refused while extendLocked.
                if (dragX > max * 0.75f) {
                    animateDragTo(max, new TrackReleaseCallback(this, 0));
                } else if (dragX < -max * 0.75f && !extendLocked) {
                    animateDragTo(-max, new TrackReleaseCallback(this, 1));
                } else {
                    // Anything short of a snap, and every cancel that is not past a threshold,
                    // springs back to the centre over 320 ms with overshoot.
                    ValueAnimator animator = ValueAnimator.ofFloat(dragX, 0f);
                    animator.setDuration(320);
                    animator.setInterpolator(new OvershootInterpolator(2f));
                    animator.addUpdateListener(new LessonSwipeAnimatorListener(this, 2));
                    animator.start();
                }
                return true;
        }
        return false;
    }

    public final void animateDragTo(
        float target, Function0 callback
    ) {
        // Set before animating, so touches during the 160 ms settle and afterwards are ignored
        // until reset().
        done = true;
        jig.cancel();
        this.performHapticFeedback(16);
        ValueAnimator animator = ValueAnimator.ofFloat(dragX, target);
        animator.setDuration(160);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new LessonSwipeAnimatorListener(this, 1));
        // The callback is attached through a BlockAnimatorListener on this settle animator.
        animator.addListener(new BlockAnimatorListener(callback));
        animator.start();
    }

    public final int resolveColor(int colorResId) {
        // Resolves a colour resource against the view's context.
        return this.getContext().getColor(colorResId);
    }
}
