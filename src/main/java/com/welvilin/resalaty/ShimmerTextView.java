/*
 * Draws text whose color is swept by a bright diagonal band. An endless 0-to-1 animator stores its
 * value in shift and invalidates, onSizeChanged builds a gradient sized to the view, and onDraw
 * moves that gradient before the normal text drawing uses it. The animator runs only while
 * attached and not when the system animator duration scale is 0, and the shader is cleared
 * whenever the sweep isn't running.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.ranges.RangesKt;
import unnamed.ViewHelper;

/** TextView with a periodic one-shot shimmer highlight. */
public final class ShimmerTextView extends AppCompatTextView {

    public ShimmerTextView(Context ctx, AttributeSet a) {
        super(ctx, a);
        // each 2.6 s cycle: the band crosses during the first 62%, then rests
        sweep.setDuration(2600).setRepeatCount(ValueAnimator.INFINITE);
        sweep.setInterpolator(new LinearInterpolator());
        sweep.addUpdateListener(animation -> {
            // Only stores the fraction; positioning happens in onDraw, so each frame needs the
            // invalidate.
            shift = (float) ViewHelper.getAnimatedValueNonNull(animation);
            invalidate();
        });
    }

    private final Matrix mtx = new Matrix();
    /**
     * Field initializers run before the constructor body, so sweep already exists when the
     * constructor configures it.
     */
    private final ValueAnimator sweep = ValueAnimator.ofFloat(0f, 1f);
    private LinearGradient grad;
    private float shift, band;

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Settings.Global.getFloat(getContext().getContentResolver(),
                Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f) return;
        sweep.start();
    }

    @Override public final void onDetachedFromWindow() {
        sweep.cancel();
        super.onDetachedFromWindow();
    }

    @Override public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // The band is the larger of 2.2 times the height and 28% of the width, so h 40 and w 300
        // give max(88, 84) = 88 px. The text color is captured here, so the gradient runs from it
        // to white at the middle and back.
        band = Math.max(h * 2.2f, w * 0.28f);
        int c = getCurrentTextColor();
        grad = new LinearGradient(0, 0, band, 0,
                new int[]{c, c, 0xFFFFFFFF, c, c},
                new float[]{0f, .38f, .5f, .62f, 1f},
                Shader.TileMode.CLAMP);
    }

    @Override public final void onDraw(Canvas canvas) {
        Shader s = grad;
        if (s != null && sweep.isRunning()) {
            // Scales shift so the band ends its pass at 62% of the cycle and stays clamped at 1
            // for the rest; shift 0.31 gives t 0.5, halfway.
            float t = RangesKt.coerceIn(shift / 0.62f, 0f, 1f);
            // The band travels from 1.5 band widths left of the view to 1.5 past its right edge,
            // so it is off the text at both ends.
            float start = -band * 1.5f, travel = getWidth() + band * 3f;
            mtx.setRotate(45f);
            mtx.postTranslate(start + travel * t, 0f);
            s.setLocalMatrix(mtx);
            getPaint().setShader(s);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
