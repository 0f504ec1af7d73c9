/*
 * A View that paints a repeating pattern tile tinted white and shifts it on every draw by an
 * amount computed from elapsed time, so its position depends on the clock and not on how many
 * frames were drawn. Visibility changes start or stop a posted TickRunnable, and the running flag
 * is exposed through isRunning. Construction flags tune alpha, speed, slope and the bottom fade,
 * and an animator duration scale of zero keeps the view from ticking.
 */
package unnamed;

import com.welvilin.resalaty.BaseActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;

import com.welvilin.resalaty.PatternBackgrounds;

/**
 * Animated pattern overlay. Draws the PatternBackgrounds tile translating
 * diagonally; an optional bottom fade blends it out. Only ticks while visible.
 */
public final class ShimmerView extends View {

    private final Paint paint;
    private final Matrix matrix = new Matrix();
    private final float speed;            // px per second
    private final float slope;            // vertical speed multiplier (diagonal direction)
    private final boolean fadeBottom;
    private final Paint fadePaint;
    private final long startTimeMs;
    private final boolean still;
    private boolean running;

    private final TickRunnable tick;

    public ShimmerView(BaseActivity context, int alphaPercent, int flags) {
        super(context);
        boolean headerStrong = (flags & 4) != 0;         // 4
        boolean leftToRight = (flags & 8) != 0;          // 8
        boolean slower = (flags & 16) != 0;       // 0x10
        boolean noFadeBottom = (flags & 32) != 0;      // 0x20
        // headerStrong replaces the caller's alpha with 18, which setAlpha reads on its 0–255
        // scale.
        if (headerStrong) alphaPercent = 18;
        // A base rate in dp per second times the density: at density 2.0 this is 12 px/s when
        // leftToRight is set and 18.6 px/s otherwise.
        speed = (leftToRight ? 6.0f : 9.3f) * getResources().getDisplayMetrics().density;
        this.slope = slower ? 0.6f : 1.0f;
        this.fadeBottom = !noFadeBottom;

        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        Paint fade = new Paint();
        // DST_IN keeps the pattern already drawn but multiplies it by the gradient's alpha, which
        // cuts the pattern away toward the bottom.
        fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadePaint = fade;
        startTimeMs = SystemClock.uptimeMillis();

        // Respect reduced-motion / animations disabled
        boolean animOff = false;
        try {
            float scale = Settings.Global.getFloat(context.getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
            // Only an exact 0 counts as disabled; if the lookup throws, animOff stays false and
            // the view animates.
            animOff = (scale == 0f);
        } catch (Exception ignored) {
        }
        still = animOff;

        // The view is decorative, so accessibility services skip it.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        Bitmap tile = PatternBackgrounds.getOrCreateTileBitmap(context);
        if (tile != null) {
            paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            // SRC_IN with opaque white turns every visible tile pixel white while keeping the
            // tile's own alpha.
            paint.setColorFilter(new PorterDuffColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN));
            paint.setAlpha(alphaPercent);
        }

        tick = new TickRunnable(this);
    }

    public static final boolean isRunning(ShimmerView view) {
        return view.running;
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        boolean v = isVisible && !still;
        running = v;
        // Callbacks are removed before posting, so repeated visible calls never queue two ticks.
        removeCallbacks(tick);
        if (v) post(tick);
    }

    @Override
    public void onDetachedFromWindow() {
        running = false;
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    /**
     * -1 can never equal a real height, so the first drawn frame always builds the gradient.
     */
    private float fadeH = -1f;

    /* The fade gradient is rebuilt only when the view height changes. */
    @Override
    public void onDraw(Canvas canvas) {
        Shader shader = paint.getShader();
        if (shader == null) return;          // no tile bitmap → draw nothing
        // Example: after 2.5 s at 18.6 px/s the offset is 46.5, so the tile moves 46.5 px left and
        // 46.5 × slope px down. REPEAT tiling hides the fact that the offset keeps growing.
        float offset = ((SystemClock.uptimeMillis() - startTimeMs) / 1000f) * speed;
        matrix.setTranslate(-offset, offset * slope);
        shader.setLocalMatrix(matrix);

        float w = getWidth();
        float h = getHeight();
        if (!fadeBottom) {
            canvas.drawRect(0, 0, w, h, paint);
            return;
        }
        // An offscreen layer confines DST_IN to the pattern, so content behind the view is not
        // erased.
        int save = canvas.saveLayer(0, 0, w, h, null);
        canvas.drawRect(0, 0, w, h, paint);
        if (fadePaint.getShader() == null || fadeH != h) {
            fadeH = h;
            // Opaque down to 55% of the height and clear from 96%. For h = 200 the fade runs from
            // y = 110 to y = 192, and CLAMP holds the colors beyond those ends.
            fadePaint.setShader(new LinearGradient(0, h * 0.55f, 0, h * 0.96f,
                    0xFF000000, 0x00000000, Shader.TileMode.CLAMP));
        }
        canvas.drawRect(0, 0, w, h, fadePaint);
        canvas.restoreToCount(save);
    }
}
