/*
 * Animates a waving flag drawn with Canvas paths, shown both inline in text and as a standalone
 * drawable. markFlags covers each flag emoji in an Editable with a SpinnerSpan, attachTicker
 * schedules a SpanRestyleTask for a TextView holding such spans, and SpinnerDrawable runs a
 * repeating ValueAnimator. Both kinds paint through drawSpinner, which reads the wave phase from
 * the system clock, so every copy is in step. All shapes share one static Path, which drawWave and
 * the star loop reset before building each shape.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

import kotlin.jvm.internal.Intrinsics;
import unnamed.ProgressUpdater;
import unnamed.TickerAttachListener;
import unnamed.ViewHelper;

public final class FlagSpinner {
    public static final FlagSpinner INSTANCE = new FlagSpinner();
    private FlagSpinner() {}
    // Syrian flag emoji, built from its two regional-indicator code points (U+1F1F8 U+1F1FE)
    private static final String FLAG = new String(new int[]{0x1F1F8, 0x1F1FE}, 0, 2);
    /**
     * Length of one wave cycle in milliseconds, used both as the animator duration and for the
     * clock phase in drawSpinner.
     */
    private static final long PERIOD = 1500L;

    private static final Paint green = ViewHelper.createPaint(1, 0xFF007A3D);
    private static final Paint white = ViewHelper.createPaint(1, 0xFFFFFFFF);
    private static final Paint black = ViewHelper.createPaint(1, 0xFF1B1B1B);
    private static final Paint red = ViewHelper.createPaint(1, 0xFFCE1126);
    private static final Paint edge;
    private static final android.graphics.Path path;

// ------------------------------------------------------------------
// Inline scan
// ------------------------------------------------------------------

public static int indexOfFlag(final Editable text) {
    // Returns the char index of the first flag, or -1 if the text has none.
    return TextUtils.indexOf(text, FLAG, 0);
}

public static String getFlag() {
    return FLAG;
}

// ------------------------------------------------------------------
// SpinnerSpan
// ------------------------------------------------------------------

public static final class SpinnerSpan extends ReplacementSpan {
    @Override public void draw(@NonNull final Canvas canvas, @NonNull final CharSequence text,
                               final int start, final int end, final float x,
                               final int top, final int y, final int bottom,
                               @NonNull final Paint paint) {
        // The flag box is 1.4 times the text size and is centered on the font's vertical middle
        // around baseline y; cx shifts it 4% of size to the right.
        final float size = paint.getTextSize() * 1.4f;
        final float cx = x + size * 0.04f;
        final float cy = y + (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2f;
        drawSpinner(INSTANCE, canvas, cx, cy - size / 2f, size);
    }

    @Override public int getSize(@NonNull final Paint paint, @NonNull final CharSequence text,
                                 final int start, final int end,
                                 @Nullable final Paint.FontMetricsInt fm) {
        // Enlarges the line to fit the box. At text size 20 the size is 28, the reported ascent
        // and descent sit 15.4 above and below the font's middle, and the width is (int)(28 *
        // 1.08) = 30.
        final float size = paint.getTextSize() * 1.4f;
        if (fm != null) {
            final Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            final float center = (pfm.ascent + pfm.descent) / 2f;
            fm.ascent = (int)(center - size * 0.55f);
            fm.descent = (int)(center + size * 0.55f);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return (int)(size * 1.08f);
    }
}

// ------------------------------------------------------------------
// SpinnerDrawable
// ------------------------------------------------------------------

public static final class SpinnerDrawable extends Drawable implements Animatable {
    
    private final int sizePx;
    @Nullable private ValueAnimator anim;

    public SpinnerDrawable(final int sizePx) {
        this.sizePx = sizePx;
    }

    @Override public int getIntrinsicWidth()  { return sizePx; }
    @Override public int getIntrinsicHeight() { return sizePx; }
    @Override public void setAlpha(final int a) {}
    @Override public void setColorFilter(@Nullable final ColorFilter cf) {}
    @Override public int getOpacity() { return PixelFormat.TRANSLUCENT; }

    @Override
    public void draw(@NonNull final Canvas canvas) {
        final Rect b = getBounds();
        // Uses the largest square that fits the bounds and centers it, so 100x60 bounds draw a
        // 60px flag starting 20px in from the left.
        final float size = Math.min(b.width(), b.height());
        drawSpinner(INSTANCE, canvas,
                b.left + (b.width() - size) / 2f,
                b.top  + (b.height() - size) / 2f,
                size);
        // Starts the animator on the first draw that happens while a callback is set, unless one
        // is already running.
        if (anim == null && getCallback() != null) start();
    }

    @Override public boolean isRunning() { return anim != null; }

    @Override
    public void start() {
        if (anim != null) return;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ProgressUpdater(13, this));
        animator.start();
        anim = animator;
    }

    @Override
    public void stop() {
        if (anim != null) anim.cancel();
        anim = null;
    }

}
// ------------------------------------------------------------------
// Drawing
// ------------------------------------------------------------------

public static void drawSpinner(final FlagSpinner spinner, final Canvas canvas,
                                final float x, final float y, final float size) {
    // The phase comes from the clock, not from the animator's value: 375 ms into the 1500 ms cycle
    // gives a quarter turn, pi/2.
    float phase = (float)(SystemClock.uptimeMillis() % PERIOD)
            / PERIOD * (float)(2 * Math.PI);
    final float scale = size / 64f;

    // The three bands split 11.5 to 52.5 into equal heights of about 13.67 units, each band's
    // bottom matching the next band's top.
    final float gTop = 11.5f, gBot = 25.166668f;
    final float bTop = 25.166668f, bBot = 38.833336f;
    final float dTop = 38.833336f, dBot = 52.5f;

    drawWave(x, scale, y, canvas, phase, gTop, gBot, green);
    drawWave(x, scale, y, canvas, phase, bTop, bBot, white);
    drawWave(x, scale, y, canvas, phase, dTop, dBot, black);

    // Each star is a 10-point outline alternating radius 5.4 and 2.2 units, starting straight up
    // at -pi/2 and stepping pi/5. Its center is offset by the wave at its own x, so it rides the
    // band.
    for (float cx : new float[]{19f, 32f, 45f}) {
        path.reset();
        for (int i = 0; i < 10; i++) {
            final double angle = -Math.PI / 2 + i * Math.PI / 5;
            final float r = (i % 2 == 0) ? 5.4f : 2.2f;
            final float px = cx + (float) Math.cos(angle) * r;
            final float py = 32f + waveOffset(phase, cx) + (float) Math.sin(angle) * r;
            if (i == 0) path.moveTo(x + px * scale, y + py * scale);
            else path.lineTo(x + px * scale, y + py * scale);
        }
        path.close();
        canvas.drawPath(path, red);
    }

    // The outline stroke scales with size and is traced over the full flag height, from the green
    // top to the black bottom.
    edge.setStrokeWidth(0.7f * scale);
    drawWave(x, scale, y, canvas, phase, gTop, dBot, edge);
}

public static void drawWave(final float x, final float scale, final float y,
                             final Canvas canvas,
                             final float phase, final float top,
                             final float bot,
                             final Paint paint) {
    path.reset();
    // Walks the top edge left to right in 24 steps across x 2 to 62, then the bottom edge right to
    // left. The closed path is one band whose top and bottom follow the same offset, so its height
    // stays constant.
    int steps = 24;
    for (int i = 0; i <= steps; i++) {
        final float wx = 2f + i * 60f / steps;
        final float wy = top + waveOffset(phase, wx);
        if (i == 0) path.moveTo(x + wx * scale, y + wy * scale);
        else        path.lineTo(x + wx * scale, y + wy * scale);
    }
    for (int i = steps; i >= 0; i--) {
        final float wx = 2f + i * 60f / steps;
        path.lineTo(x + wx * scale, y + (bot + waveOffset(phase, wx)) * scale);
    }
    path.close();
    canvas.drawPath(path, paint);
}

public static float waveOffset(final float phase, final float x) {
    float amp = 3f;
    float period = 60f;
    // A sine of amplitude 3 units with one full cycle across the 60-unit flag width; subtracting
    // the phase moves the crests toward larger x as time runs. At phase 0 and x 2 it gives 3 *
    // sin(0.6), about 1.69.
    return amp * (float) Math.sin((x - 2f) / period * 2 * (float) Math.PI - phase + 0.6f);
}

// ------------------------------------------------------------------
// Ticker
// ------------------------------------------------------------------

private static final WeakHashMap<View, Boolean> ticking  = new WeakHashMap<>();
/**
 * ticking marks views that have a restyle task scheduled, and hooked marks views already given an
 * attach listener; weak keys let the views be collected.
 */
private static final WeakHashMap<View, Boolean> hooked   = new WeakHashMap<>();

public static void attachTicker(@NonNull final TextView v) {
    // Register attach listener first, before anything else
    if (!Intrinsics.areEqual(hooked.get(v), Boolean.TRUE)) {
        hooked.put(v, Boolean.TRUE);
        v.addOnAttachStateChangeListener(new TickerAttachListener(v));
    }
    // Only start ticker if not already running AND has spinner spans
    if (Intrinsics.areEqual(ticking.get(v), Boolean.TRUE)) return;
    if (!hasFlagSpan(v)) return;
    if (!v.isAttachedToWindow()) return;
    // The view is marked before posting, so a second call returns early instead of posting another
    // task.
    ticking.put(v, Boolean.TRUE);
    v.postOnAnimation(new SpanRestyleTask(v));
}

public static boolean hasFlagSpan(final TextView v) {
    final CharSequence text = v.getText();
    if (!(text instanceof Spanned)) return false;
    final Spanned s = (Spanned) text;
    final SpinnerSpan[] spans = s.getSpans(0, s.length(), SpinnerSpan.class);
    return spans.length > 0;
}

/**
 * Returns the live map, not a copy, so a caller's removals let attachTicker schedule that view
 * again.
 */
public static WeakHashMap getTicking() {
    return ticking;
}

public static void markFlags(final Editable text) {
    // Old spans are removed first, so calling this again after an edit does not stack spans over
    // the same flag.
    final SpinnerSpan[] old = text.getSpans(0, text.length(), SpinnerSpan.class);
    for (final SpinnerSpan s : old) text.removeSpan(s);
    int idx = TextUtils.indexOf(text, FLAG, 0);
    while (idx >= 0) {
        text.setSpan(new SpinnerSpan(), idx, idx + FLAG.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The search resumes after the match; FLAG.length() is 4 because each code point above
        // U+FFFF takes a surrogate pair.
        idx = TextUtils.indexOf(text, FLAG, idx + FLAG.length());
    }
}

static {
    Paint paint = new Paint(1);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(0x33000000);
    edge = paint;
    path = new android.graphics.Path();
}

}
