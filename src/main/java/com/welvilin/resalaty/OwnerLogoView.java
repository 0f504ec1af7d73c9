/*
 * Draws a four-layer logo from fixed path data scaled into the view and animates it along a
 * timeline value t that runs from 0 to END. In onDraw each layer's alpha is the product of three
 * parts: a KEYS keyframe channel from interpolateChannel, a staged intro effect, and a per-layer
 * factor from getTapAlpha. onAnimUpdate stores a new t, maps it to a reading string and reports
 * only changes through onReading. tapT, stored by onTapUpdate, drives a press-and-release scale
 * and a staggered layer fade, and a negative tapT means no tap is in progress. checkVisibility
 * starts the intro once each time the view becomes mostly visible while autoPlay is set.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import unnamed.GlobalLayoutAction;
import kotlin.ranges.RangesKt;
import unnamed.OwnerLogoAnimatorListener;
import unnamed.OwnerScrollListener;
import androidx.core.graphics.PathParser;
import unnamed.TapEndListener;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;

public final class OwnerLogoView extends View {
    private static final String BASE = "M0.0 166.7 L0.0 168.0 L0.7 168.2 L163.2 330.7 L166.2 332.7 L168.5 333.7 L170.7 334.2 L171.3 334.8 L177.8 334.8 L178.8 334.0 L180.7 333.7 L183.5 332.3 L186.3 330.3 L348.8 167.7 L348.7 166.7 L335.5 153.5 L331.8 151.2 L327.3 149.8 L321.2 149.8 L319.3 150.2 L316.7 151.2 L314.3 152.5 L311.8 154.5 L185.5 280.8 L180.5 283.7 L176.8 284.5 L174.0 284.7 L169.2 283.8 L166.7 282.8 L163.7 280.8 L37.3 154.5 L34.0 152.0 L30.3 150.3 L25.0 149.5 L20.5 150.0 L17.7 151.0 L15.2 152.3 L12.8 154.2 L0.5 166.5Z";
    private static final float C = 0.32f;
    private static final float D = 0.14f;
    private static final String DOT = "M169.8 0.0 L169.3 0.7 L167.7 1.2 L163.7 3.5 L161.5 5.5 L159.2 8.7 L158.2 10.5 L157.0 14.5 L157.2 21.5 L158.0 24.2 L160.5 28.5 L163.7 31.7 L165.2 32.7 L169.5 34.7 L173.7 35.3 L175.5 35.3 L179.7 34.7 L182.5 33.5 L185.5 31.7 L188.7 28.5 L190.5 25.5 L191.7 22.5 L192.3 18.5 L192.3 16.7 L191.7 12.5 L190.3 9.3 L188.5 6.5 L185.8 3.8 L183.5 2.2 L181.5 1.2 L180.0 0.8 L179.2 0.0Z";
    /**
     * Length of the intro timeline in t units. The intro animator covers 0..END in 4300 ms, so one
     * unit is one second. t also starts here, so a view that never plays shows the finished logo.
     */
    private static final float END = 4.3f;
    private static final String FOOT = "M147.3 164.8 L122.2 190.0 L167.5 235.3 L169.5 236.8 L171.5 237.8 L176.8 238.0 L178.0 237.7 L181.0 235.8 L199.2 217.7 L199.2 216.8Z";
    private static final String HEAD = "M126.5 46.5 L123.0 46.5 L120.3 47.3 L118.3 48.7 L56.2 110.8 L55.0 112.3 L54.2 114.0 L53.8 115.5 L54.0 120.2 L55.0 122.3 L56.5 124.3 L122.0 189.8 L147.2 164.7 L100.5 118.0 L100.5 116.7 L118.8 98.5 L121.7 96.8 L125.5 96.3 L128.2 97.0 L129.8 98.0 L182.7 150.8 L185.0 152.7 L184.8 151.5 L184.0 150.2 L183.0 147.5 L182.3 143.8 L182.3 140.7 L183.0 137.0 L184.5 133.5 L186.2 131.0 L193.8 123.2 L194.8 121.5 L195.7 119.0 L195.7 116.2 L194.5 112.7 L193.2 110.8 L131.0 48.7 L128.7 47.2Z";
    private static final String RIGHT = "M214.8 33.2 L214.8 34.0 L215.8 36.0 L217.0 40.0 L217.0 45.0 L215.8 49.2 L214.8 51.2 L212.5 54.3 L208.2 57.8 L206.2 58.8 L202.3 60.0 L195.8 59.8 L190.2 57.8 L192.0 60.2 L236.7 104.7 L239.8 108.8 L241.7 113.5 L242.0 115.2 L241.8 120.5 L240.8 123.8 L239.7 126.2 L238.2 128.3 L224.8 141.7 L224.0 141.7 L215.7 133.3 L214.7 132.8 L217.0 139.5 L216.8 146.0 L214.8 151.0 L209.0 158.3 L207.2 162.8 L206.8 165.2 L207.0 170.8 L207.5 172.8 L209.0 176.3 L211.8 179.8 L223.8 191.8 L224.7 192.0 L287.8 129.0 L289.5 126.7 L291.7 121.5 L292.0 116.0 L291.8 114.0 L290.8 110.7 L289.7 108.3 L288.0 106.0 L216.2 34.0Z";
    /**
     * The paths are laid out in a VB_W by VB_H box, and onDraw fits that box into the view while
     * keeping its aspect ratio.
     */
    private static final float VB_H = 352.0f;
    private static final float VB_W = 362.0f;
    public static final Companion Companion = new Companion(0);
    // Keyframes: time -> alpha of each layer (dot, right, left, base)
    private static final List<Pair> KEYS;
    /**
     * Paths are parsed once, in box units. onDraw only transforms the canvas and never rebuilds
     * these paths.
     */
    private final Path dot = PathParser.createPathFromPathData("M169.8 0.0 L169.3 0.7 L167.7 1.2 L163.7 3.5 L161.5 5.5 L159.2 8.7 L158.2 10.5 L157.0 14.5 L157.2 21.5 L158.0 24.2 L160.5 28.5 L163.7 31.7 L165.2 32.7 L169.5 34.7 L173.7 35.3 L175.5 35.3 L179.7 34.7 L182.5 33.5 L185.5 31.7 L188.7 28.5 L190.5 25.5 L191.7 22.5 L192.3 18.5 L192.3 16.7 L191.7 12.5 L190.3 9.3 L188.5 6.5 L185.8 3.8 L183.5 2.2 L181.5 1.2 L180.0 0.8 L179.2 0.0Z");
    private final Path right = PathParser.createPathFromPathData("M214.8 33.2 L214.8 34.0 L215.8 36.0 L217.0 40.0 L217.0 45.0 L215.8 49.2 L214.8 51.2 L212.5 54.3 L208.2 57.8 L206.2 58.8 L202.3 60.0 L195.8 59.8 L190.2 57.8 L192.0 60.2 L236.7 104.7 L239.8 108.8 L241.7 113.5 L242.0 115.2 L241.8 120.5 L240.8 123.8 L239.7 126.2 L238.2 128.3 L224.8 141.7 L224.0 141.7 L215.7 133.3 L214.7 132.8 L217.0 139.5 L216.8 146.0 L214.8 151.0 L209.0 158.3 L207.2 162.8 L206.8 165.2 L207.0 170.8 L207.5 172.8 L209.0 176.3 L211.8 179.8 L223.8 191.8 L224.7 192.0 L287.8 129.0 L289.5 126.7 L291.7 121.5 L292.0 116.0 L291.8 114.0 L290.8 110.7 L289.7 108.3 L288.0 106.0 L216.2 34.0Z");
    private final Path base;
    private final ValueAnimator anim;
    private boolean autoPlay = true;
    private final ValueAnimator tapAnim;
    /**
     * Receives the reading string only when it differs from lastReading. It may be null.
     */
    private Function1 onReading;
    /**
     * Invoked each time checkVisibility starts the intro animator. It may be null.
     */
    private Function0 onPlay;
    /**
     * Timeline position read by onDraw and interpolateChannel.
     */
    private float t;
    /**
     * Reused by every getGlobalVisibleRect call so visibility checks allocate nothing.
     */
    private final Rect probe;
    /**
     * Latch that keeps checkVisibility from restarting the intro while the view stays on screen.
     * It is cleared when the view fully leaves the screen or the window loses focus.
     */
    private boolean visible;
    /**
     * Tap progress in 0..1 while a tap plays. Any negative value turns off the tap scale and fade.
     */
    private float tapT;
    private String lastReading;
    private final Paint paint;
    private final Path left;
    /**
     * Shared by the tap release and the side slide. A tension of 2.2 makes its output pass 1
     * before settling back to 1.
     */
    private final OvershootInterpolator over;
    private final ViewTreeObserver.OnScrollChangedListener onScroll;
    private final ViewTreeObserver.OnGlobalLayoutListener onLayout;
    static {
        // Each entry is a start time plus four alphas indexed by channel 0..3. Entries must stay
        // sorted by time, because interpolateChannel keeps the last entry whose time is at most t.
        KEYS = CollectionsKt.listOf(new Pair[]{new Pair(Float.valueOf(0.0F), new float[]{1.0F, 1.0F, 1.0F, 1.0F}), new Pair(Float.valueOf(1.7F), new float[]{1.0F, 0.14F, 0.14F, 1.0F}), new Pair(Float.valueOf(2.3F), new float[]{1.0F, 1.0F, 0.14F, 0.14F}), new Pair(Float.valueOf(2.6F), new float[]{1.0F, 1.0F, 1.0F, 0.14F}), new Pair(Float.valueOf(2.9F), new float[]{1.0F, 1.0F, 1.0F, 1.0F}), new Pair(Float.valueOf(3.3F), new float[]{0.14F, 0.14F, 1.0F, 0.32F}), new Pair(Float.valueOf(3.5F), new float[]{0.14F, 1.0F, 1.0F, 0.32F}), new Pair(Float.valueOf(3.7F), new float[]{1.0F, 1.0F, 1.0F, 0.32F}), new Pair(Float.valueOf(4.0F), new float[]{1.0F, 1.0F, 1.0F, 1.0F})});
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(int marker) {
            this();
        }
    }

    public OwnerLogoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both outlines go into one Path so the left layer is faded and slid as a single unit.
        Path leftPath = new Path();
        leftPath.addPath(PathParser.createPathFromPathData("M126.5 46.5 L123.0 46.5 L120.3 47.3 L118.3 48.7 L56.2 110.8 L55.0 112.3 L54.2 114.0 L53.8 115.5 L54.0 120.2 L55.0 122.3 L56.5 124.3 L122.0 189.8 L147.2 164.7 L100.5 118.0 L100.5 116.7 L118.8 98.5 L121.7 96.8 L125.5 96.3 L128.2 97.0 L129.8 98.0 L182.7 150.8 L185.0 152.7 L184.8 151.5 L184.0 150.2 L183.0 147.5 L182.3 143.8 L182.3 140.7 L183.0 137.0 L184.5 133.5 L186.2 131.0 L193.8 123.2 L194.8 121.5 L195.7 119.0 L195.7 116.2 L194.5 112.7 L193.2 110.8 L131.0 48.7 L128.7 47.2Z"));
        leftPath.addPath(PathParser.createPathFromPathData("M147.3 164.8 L122.2 190.0 L167.5 235.3 L169.5 236.8 L171.5 237.8 L176.8 238.0 L178.0 237.7 L181.0 235.8 L199.2 217.7 L199.2 216.8Z"));
        this.left = leftPath;
        this.base = PathParser.createPathFromPathData("M0.0 166.7 L0.0 168.0 L0.7 168.2 L163.2 330.7 L166.2 332.7 L168.5 333.7 L170.7 334.2 L171.3 334.8 L177.8 334.8 L178.8 334.0 L180.7 333.7 L183.5 332.3 L186.3 330.3 L348.8 167.7 L348.7 166.7 L335.5 153.5 L331.8 151.2 L327.3 149.8 L321.2 149.8 L319.3 150.2 L316.7 151.2 L314.3 152.5 L311.8 154.5 L185.5 280.8 L180.5 283.7 L176.8 284.5 L174.0 284.7 L169.2 283.8 L166.7 282.8 L163.7 280.8 L37.3 154.5 L34.0 152.0 L30.3 150.3 L25.0 149.5 L20.5 150.0 L17.7 151.0 L15.2 152.3 L12.8 154.2 L0.5 166.5Z");
        this.paint = new Paint(1);
        this.paint.setStyle(android.graphics.Paint.Style.FILL);
        this.t = END;
        this.lastReading = "";
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, END});
        animator.setDuration(4300L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new OwnerLogoAnimatorListener(this, 0));
        this.anim = animator;
        this.over = new OvershootInterpolator(2.2F);
        this.probe = new Rect();
        this.onScroll = new OwnerScrollListener(0, this);
        this.onLayout = new GlobalLayoutAction(2, this);
        this.tapT = -1.0F;
        // Tap progress runs linearly from 0 to 1 over 720 ms. onDraw and getTapAlpha split that
        // range into press, hold and release phases.
        animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.setDuration(720L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new OwnerLogoAnimatorListener(this, 1));
        this.tapAnim = animator;
    }

    /**
     * Returns the view to its untapped look: with tapT below zero, onDraw skips the tap scale and
     * getTapAlpha returns 1.
     */
    public static final void resetTap(OwnerLogoView view) {
        view.tapT = -1.0F;
    }

    /**
     * Stores the animator's value as t and derives the reading from it. Because the callback fires
     * only on a change, a full run from 0 reports four changes: at 1.7, 2.3 and 3.3, and back to
     * empty at 3.95. The empty reading at t=0 matches the cleared lastReading, so it is not
     * reported.
     */
    public static final void onAnimUpdate(OwnerLogoView view, ValueAnimator animator) {
        float value = (Float) animator.getAnimatedValue();
        view.t = value;
        // Text the logo spells at this point of the animation
        String reading = "";
        // From 3.95 onward the reading is empty again, so the finished logo reports no text.
        if (!(value >= 3.95F)) {
            if (value >= 3.3F) {
                reading = "N";
            } else if (value >= 2.3F) {
                reading = "\u0646\u062c\u0645";
            } else if (value >= 1.7F) {
                reading = "\u0646";
            }
        }
        if (!reading.equals(view.lastReading)) {
            view.lastReading = reading;
            Function1 onReading = view.onReading;
            if (onReading != null) {
                onReading.invoke(reading);
            }
        }
        // Every layer depends on t, so each new value needs a redraw.
        view.invalidate();
    }

    public static float clamp01(float value) {
        return RangesKt.coerceIn(value, 0.0F, 1.0F);
    }

    /**
     * An alpha this close to zero skips the draw entirely. Otherwise 0..1 maps to 0..255 with
     * truncation, so 0.14 becomes 35. The shared paint's colour and alpha are overwritten for each
     * layer, so layers must be drawn one at a time.
     */
    public static final void drawLayer(OwnerLogoView view, int color, Canvas canvas, Path path, float alpha) {
        if (alpha <= 0.003F) {
            return;
        }
        view.paint.setColor(color);
        view.paint.setAlpha(RangesKt.coerceIn((int) (255.0F * alpha), 0, 255));
        canvas.drawPath(path, view.paint);
    }

    /**
     * Resolved on every draw instead of being cached in a field.
     */
    private final int getInk() {
        return getContext().getColor(R.color.ink);
    }

    public static final void onTapUpdate(OwnerLogoView view, ValueAnimator animator) {
        view.tapT = (Float) animator.getAnimatedValue();
        view.invalidate();
    }

    // Starts the intro animation once most of the view is on screen
    public final void checkVisibility() {
        // The view counts as shown when its visible rect is at least 60% of its height. For
        // example, a view 200 px tall needs a visible rect at least 120 px tall.
        boolean shown = isShown() && getGlobalVisibleRect(this.probe) && this.probe.height() >= getHeight() * 0.6F && getHeight() > 0;
        // Only the change from hidden to shown starts the intro.
        if (shown && !this.visible) {
            this.visible = true;
            if (this.autoPlay) {
                // When the system animator duration scale is 0, the logo jumps straight to the
                // finished frame instead. visible stays latched, so this is not retried until the
                // view leaves the screen.
                if (Settings.Global.getFloat(getContext().getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F) {
                    this.t = END;
                    invalidate();
                    return;
                }
                // Cleared so that a run cancelled midway does not suppress the new run's reading
                // changes.
                this.lastReading = "";
                // Cancelling before starting makes the intro restart from 0 even if a run is
                // already in progress.
                this.anim.cancel();
                this.anim.start();
                Function0 onPlay = this.onPlay;
                if (onPlay != null) {
                    onPlay.invoke();
                }
            }
        } else if (!shown && this.visible && (!getGlobalVisibleRect(this.probe) || this.probe.height() == 0)) {
            this.visible = false;
        }
    }

    /**
     * Takes the last keyframe whose time is at most t as the target and the entry before it as the
     * source, then blends over 0.18 t units after the target's time. For example, t=1.79 on
     * channel 1 gives target 1.7 (0.14) and source 0 (1.0), so mix=0.5 and the result is 0.57. For
     * t at or below 0 both ends are the first frame.
     */
    public final float interpolateChannel(int ci) {

        List<Pair> keys = KEYS;
        float[] prev = (float[]) keys.get(0).getSecond();
        float[] cur = (float[]) keys.get(0).getSecond();
        float tPrev = ((Number) keys.get(0).getFirst()).floatValue();

        for (Pair k : keys) {
            if (this.t >= ((Number) k.getFirst()).floatValue()) {
                float[] next = (float[]) k.getSecond();
                tPrev = ((Number) k.getFirst()).floatValue();
                prev = cur;
                cur = next;
            }
        }

        float mix = clamp01((this.t - tPrev) / 0.18F);
        float from = prev[ci];
        return (cur[ci] - from) * mix + from;
    }

    public final void playTap(Function0 onEnd) {
        if (this.anim.isRunning()) {
            // Ending the intro animator jumps it to its end value before the tap plays.
            this.anim.end();
        }
        performHapticFeedback(16);
        // This drops only Animator listeners, so the update listener added in the constructor
        // stays. Removing them before cancel keeps the previous onEnd from hearing that cancel,
        // and a tap during a tap replaces the old callback.
        this.tapAnim.removeAllListeners();
        this.tapAnim.cancel();
        this.tapAnim.addListener(new TapEndListener(this, onEnd));
        this.tapAnim.start();
    }

    public final boolean getAutoPlay() {
        return this.autoPlay;
    }

    public final Function0 getOnPlay() {
        return this.onPlay;
    }

    public final Function1 getOnReading() {
        return this.onReading;
    }

    // Layers light up one after another during the tap animation
    public final float getTapAlpha(int layer) {
        if (this.tapT < 0.0F) {
            return 1.0F;
        }
        int index = -1;
        // Light-up order by channel: left part, then right part, dot, and base last.
        int[] order = {2, 1, 0, 3};
        for (int k = 0; k < 4; k++) {
            if (layer == order[k]) {
                index = k;
                break;
            }
        }
        // The layer at position k starts at 0.12+0.12k and rises from 0.14 to 1 over 0.1. For
        // example, the base (k=3) starts at 0.48, is at 0.57 when tapT is 0.53, and is full at
        // 0.58. Until its start, each layer sits at 0.14.
        float start = index * 0.12F + 0.12F;
        return clamp01((this.tapT - start) / 0.1F) * 0.86F + 0.14F;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The same listener instances are kept in fields so onDetachedFromWindow can remove
        // exactly what was added here.
        this.getViewTreeObserver().addOnScrollChangedListener(this.onScroll);
        this.getViewTreeObserver().addOnGlobalLayoutListener(this.onLayout);
    }

    @Override
    public final void onDetachedFromWindow() {
        this.getViewTreeObserver().removeOnScrollChangedListener(this.onScroll);
        this.getViewTreeObserver().removeOnGlobalLayoutListener(this.onLayout);
        this.anim.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float w = this.getWidth();
        float h = this.getHeight();
        if (w > 0.0F && h > 0.0F) {
            // Uniform fit, centred in the view. For example, a 724×1000 view gives scale 2 and a
            // vertical offset of (1000-704)/2=148.
            float scale = Math.min(w / VB_W, h / VB_H);
            canvas.save();
            canvas.translate((w - VB_W * scale) / 2.0F, (h - VB_H * scale) / 2.0F);
            canvas.scale(scale, scale);
            canvas.translate(6.0F, 6.0F);

            // Press-in and overshoot release while the tap animation runs
            float tapT = this.tapT;
            float tapScale;
            if (tapT < 0.0F) {
                tapScale = 1.0F;
            } else if (tapT < 0.12F) {
                tapScale = 1.0F - tapT / 0.12F * 0.08F;
            } else if (tapT < 0.62F) {
                tapScale = 0.92F;
            } else {
                tapScale = this.over.getInterpolation(clamp01((tapT - 0.62F) / 0.38F)) * 0.08F + 0.92F;
            }

            if (tapScale != 1.0F) {
                // Scaling about a fixed point in box units keeps the logo shrinking in place
                // instead of toward the corner.
                canvas.scale(tapScale, tapScale, 175.0F, 168.0F);
            }

            // Short pulse when the first letter appears
            float t = this.t;
            if (1.4F <= t && t <= 1.62F) {
                // Half a sine period over 0.22 units, peaking at 1.05 when t is 1.51 and returning
                // to 1 at 1.62.
                float p = (float) Math.sin((t - 1.4F) * Math.PI / 0.22F) * 0.05F + 1.0F;
                canvas.scale(p, p, 175.0F, 168.0F);
            }

            int ink = this.getInk();
            // The dot flickers before settling in
            float dotAlpha;
            if (t < 0.55F) {
                if (t < 0.1F) {
                    dotAlpha = 0.0F;
                } else if (t < 0.16F) {
                    dotAlpha = 0.9F;
                } else if (t < 0.24F) {
                    dotAlpha = 0.06F;
                } else if (t < 0.30F) {
                    dotAlpha = 0.9F;
                } else if (t < 0.38F) {
                    dotAlpha = 0.12F;
                } else {
                    // After the flicker, alpha fades from 0.5 to 1 between t 0.38 and 0.55.
                    dotAlpha = 0.5F + clamp01((t - 0.38F) / 0.17F) * 0.5F;
                }
            } else {
                dotAlpha = 1.0F;
            }

            // Each layer's final alpha multiplies its keyframe channel, its intro effect and its
            // tap factor.
            float dotLayer = this.interpolateChannel(0) * dotAlpha;
            drawLayer(this, ink, canvas, this.dot, this.getTapAlpha(0) * dotLayer);
            // The base is revealed from the centre outwards
            float remaining = 1.0F - clamp01((this.t - 0.55F) / 0.45F);
            float reveal = 1.0F - remaining * remaining;
            if (reveal > 0.0F) {
                canvas.save();
                float half = reveal * 180.0F;
                // The clip spans x = 175±half and y 140..340, and the surrounding save/restore
                // keeps it from cutting the side layers.
                canvas.clipRect(175.0F - half, 140.0F, half + 175.0F, 340.0F);
                float baseLayer = this.interpolateChannel(3);
                drawLayer(this, ink, canvas, this.base, this.getTapAlpha(3) * baseLayer);
                canvas.restore();
            }

            // Left and right parts slide in towards each other
            float slide = clamp01((this.t - 0.95F) / 0.45F);
            if (slide > 0.0F) {
                // The offset starts at 70 units, overshoots past zero, then settles between t 0.95
                // and 1.4. Both sides fade in until slide reaches 1/2.2, about t=1.15, and are
                // fully opaque after that.
                float spread = (1.0F - this.over.getInterpolation(slide)) * 70.0F;
                float a = clamp01(slide * 2.2F);
                canvas.save();
                // The left part shifts left by spread and the right part shifts right, so the two
                // meet when spread is 0.
                canvas.translate(-spread, 0.0F);
                float leftLayer = this.interpolateChannel(2) * a;
                drawLayer(this, ink, canvas, this.left, this.getTapAlpha(2) * leftLayer);
                canvas.restore();
                canvas.save();
                canvas.translate(spread, 0.0F);
                float rightLayer = this.interpolateChannel(1) * a;
                drawLayer(this, ink, canvas, this.right, this.getTapAlpha(1) * rightLayer);
                canvas.restore();
            }

            // Pairs with the first save, undoing the fit, tap and pulse transforms.
            canvas.restore();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus clears the latch, so regaining it replays the intro if the view is still
        // mostly visible.
        if (!hasWindowFocus) {
            this.visible = false;
        } else {
            this.checkVisibility();
        }

    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public final void setOnPlay(Function0 onPlay) {
        this.onPlay = onPlay;
    }

    public final void setOnReading(Function1 onReading) {
        this.onReading = onReading;
    }
}
