/*
 * Custom view that draws a week of WxDay forecasts. A top row holds day labels, tinted condition
 * icons and rain values. Below it, a filled band joins smoothed high and low temperature curves,
 * with dots and numbers on each. Attaching starts a 0-to-1 animator that sets progress and
 * redraws, so the curves are revealed left to right (right to left in RTL) and a day's dots and
 * numbers appear once the edge passes it. Fewer than two days draws nothing.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class WeekChartView extends View {

    /**
     * icons is built parallel to this list, so index i refers to the same day in both.
     */
    private final List<WxDay> days;
    /**
     * Single color for text, icons, lines, band and dots; only alpha and size vary per element.
     */
    private final int ink;
    private final Typeface face;
    private final float dp;
    private final float sp;
    private final Paint text;
    private final Paint line;
    private final Paint fill;
    private final Paint dot;
    private final Paint guide;
    /**
     * Entries may be null where a drawable could not be loaded; onDraw skips them.
     */
    private final List<Drawable> icons;
    /**
     * Reset and rebuilt on every draw rather than reallocated.
     */
    private final Path hi;
    private final Path lo;
    private final Path band;
    /**
     * Reveal fraction from 0 to 1. At 0 only the first day's dots and a 12dp slice of curve show.
     */
    private float progress;

    public WeekChartView(Context context, List days, int ink, Typeface face) {
        super(context);
        this.days = days;
        this.ink = ink;
        this.face = face;
        this.dp = getResources().getDisplayMetrics().density;
        this.sp = getResources().getDisplayMetrics().scaledDensity;

        Paint paint = AnimatorValues.createPaint(1, ink);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(face);
        this.text = paint;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(Paint.Cap.ROUND);
        paint2.setStrokeJoin(Paint.Join.ROUND);
        this.line = paint2;
        this.fill = new Paint(1);
        this.dot = new Paint(1);
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.STROKE);
        paint3.setStrokeWidth(this.dp);
        paint3.setColor(ink);
        paint3.setAlpha(40);
        // Faint guides (alpha 40) dashed 3dp on, 4dp off.
        paint3.setPathEffect(new DashPathEffect(new float[]{3.0f * this.dp, 4.0f * this.dp}, 0.0f));
        this.guide = paint3;

        // Presized to the number of days.
        ArrayList<Drawable> iconList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.days, 10));
        for (WxDay day : this.days) {
            String condition = day.getCondition();
            Drawable drawable = context.getDrawable(com.welvilin.resalaty.WeatherWidget.iconForCondition(condition, true));
            Drawable tinted;
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            if (drawable != null && (tinted = drawable.mutate()) != null) {
                tinted.setColorFilter(new PorterDuffColorFilter(this.ink, PorterDuff.Mode.SRC_IN));
            } else {
                tinted = null;
            }

            iconList.add(tinted);
        }

        this.icons = iconList;
        this.hi = new Path();
        this.lo = new Path();
        this.band = new Path();

        // No separator, prefix or postfix, and limit -1 means no truncation, so every day is
        // joined.
        this.setContentDescription(CollectionsKt.joinToString(this.days, "", "", "", -1, "...", new ScreenActionFunction(18)));

    }

    public static final void updateProgress(WeekChartView view, ValueAnimator anim) {
        // Copies the animator's current value into progress and requests a redraw; onDraw uses it
        // for the reveal edge.
        view.progress = (float) AnimatorValues.getAnimatedValueNonNull(anim);
        view.invalidate();

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec; height is fixed at 236dp, e.g. 472 px at density 2, regardless
        // of the height spec.
        this.setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec),
                (int) (236.0f * this.dp));

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts again on each attach: 0 to 1 over 900 ms after a 250 ms delay, decelerating.
        ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        anim.setDuration(900L);
        anim.setStartDelay(250L);
        anim.setInterpolator(new DecelerateInterpolator(1.6f));
        anim.addUpdateListener(new ProgressUpdater(15, this));
        anim.start();

    }

    @Override
    public final void onDraw(Canvas canvas) {
        int count = this.days.size();
        // A curve needs two points; with 0 or 1 day not even labels are drawn.
        if (count < 2) {
            return;
        }
        float w = (float) this.getWidth();
        // Each day sits at its slot centre, e.g. width 700 and 7 days gives xs 50, 150 … 650, or
        // 650 … 50 in RTL.
        float slot = w / (float) count;
        // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
        boolean rtl = this.getLayoutDirection() == 1;
        float[] xs = new float[count];
        for (int i = 0; i < count; ++i) {
            float pos = (float) i + 0.5f;
            xs[i] = rtl ? w - pos * slot : pos * slot;
        }
        this.text.setTextSize(13.0f * this.sp);
        this.text.setAlpha(220);
        this.text.setFakeBoldText(false);
        int ic = (int) (24.0f * this.dp);

        for (int i = 0; i < count; ++i) {
            canvas.drawText(this.days.get(i).getLabel(), xs[i], 16.0f * this.dp, this.text);
            Drawable ico = this.icons.get(i);
            if (ico != null) {
                // Centres the 24dp icon on the day's x.
                int left = (int) (xs[i] - (float) ic / 2.0f);
                int top = (int) (26.0f * this.dp);
                ico.setBounds(left, top, left + ic, top + ic);
                ico.draw(canvas);
            }
            // Rain appears only from 30 up, in smaller text; size and alpha are restored
            // afterwards for the next label.
            if (this.days.get(i).getRain() >= 30) {
                this.text.setTextSize(11.0f * this.sp);
                this.text.setAlpha(200);
                canvas.drawText(TextUtil.withSuffix(this.days.get(i).getRain(), ""), xs[i],
                        66.0f * this.dp, this.text);
                this.text.setTextSize(13.0f * this.sp);
                this.text.setAlpha(220);
            }
        }
        // Temperatures map between 96dp and 206dp from the top; warmer values sit higher.
        float top = 96.0f * this.dp;
        float bottom = 206.0f * this.dp;

        Iterator<WxDay> highs = this.days.iterator();
        if (!highs.hasNext()) {
            SwitchDispatcher.throwNoSuchElement();
            return;
        }
        int maxV = highs.next().getHigh();
        while (highs.hasNext()) {
            int value = highs.next().getHigh();
            if (maxV < value) {
                maxV = value;
            }
        }

        Iterator<WxDay> lows = this.days.iterator();
        if (!lows.hasNext()) {
            SwitchDispatcher.throwNoSuchElement();
            return;
        }
        int minV = lows.next().getLow();
        while (lows.hasNext()) {
            int value = lows.next().getLow();
            if (minV > value) {
                minV = value;
            }
        }

        // Padding by one each side keeps extremes off the edges, e.g. max high 30 and min low 18
        // give maxV 31, minV 17, n 14.
        maxV = maxV + 1;
        minV = minV - 1;
        int range = maxV - minV;
        int n = range;
        // Clamping n to at least 1 keeps the division below from dividing by zero.
        if (range < 1) {
            n = 1;
        }

        float[] topY = new float[count];
        for (int i = 0; i < count; ++i) {
            // Example at density 1: high 24, minV 17, n 14 gives 206 − 110·7/14 = 151.
            topY[i] = bottom - (bottom - top) * ((float) (this.days.get(i).getHigh() - minV) / (float) n);
        }
        float[] botY = new float[count];
        for (int i = 0; i < count; ++i) {
            botY[i] = bottom - (bottom - top) * ((float) (this.days.get(i).getLow() - minV) / (float) n);
        }
        for (int i = 0; i < count; ++i) {
            // Guides extend 8dp beyond the band on both ends.
            canvas.drawLine(xs[i], top - 8.0f * this.dp, xs[i], bottom + 8.0f * this.dp,
                    this.guide);
        }
        buildSmoothCurve(this.hi, xs, topY);
        buildSmoothCurve(this.lo, xs, botY);
        this.band.reset();
        this.band.addPath(this.hi);
        // Drops from the end of the high curve to the last low point.
        this.band.lineTo(xs[count - 1], botY[count - 1]);

        // Walk the low curve back to the start to close the band between both curves.
        for (int i = count - 1; i > 0; --i) {
            float x1 = xs[i];
            float x0 = xs[i - 1];
            // The same midpoint controls as buildSmoothCurve, in reverse order, retrace the low
            // curve exactly backwards.
            float my = (x1 + x0) / (float) 2;
            this.band.cubicTo(my, botY[i], my, botY[i - 1], x0, botY[i - 1]);
        }

        // Closing returns to the high curve's start, sealing the band.
        this.band.close();
        // Saved so the reveal clip is undone before the dots and numbers are drawn.
        canvas.save();
        // Reveal edge runs from xs[0] to the last x, e.g. xs 50 … 650 at progress 0.5 gives 350;
        // in RTL, 650 … 50 also gives 350.
        float half = (xs[count - 1] - xs[0]) * this.progress + xs[0];
        // The clip reaches 12dp past the edge.
        float feather = 12.0f * this.dp;
        if (rtl) {
            canvas.clipRect(half - feather, 0.0f, w, (float) this.getHeight());
        } else {
            canvas.clipRect(0.0f, 0.0f, half + feather, (float) this.getHeight());
        }
        this.fill.setColor(this.ink);
        this.fill.setAlpha(38 - 8);
        canvas.drawPath(this.band, this.fill);
        this.line.setColor(this.ink);
        this.line.setStrokeWidth(2.6f * this.dp);
        this.line.setAlpha(255);
        // High curve is thicker and opaque; low curve thinner at alpha 130.
        canvas.drawPath(this.hi, this.line);
        this.line.setStrokeWidth(2.0f * this.dp);
        this.line.setAlpha(130);
        canvas.drawPath(this.lo, this.line);
        canvas.restore();

        for (int i = 0; i < count; ++i) {
            // Only days the edge has reached, within 1 px, get dots and numbers, e.g. edge 350
            // draws xs 50 … 350 in LTR and 350 … 650 in RTL.
            if (rtl) {
                if (xs[i] < half - 1.0f) {
                    continue;
                }
            } else if (xs[i] > half + 1.0f) {
                continue;
            }

            this.dot.setColor(this.ink);
            this.dot.setAlpha(255);
            canvas.drawCircle(xs[i], topY[i], 3.6f * this.dp, this.dot);
            this.dot.setAlpha(150);
            canvas.drawCircle(xs[i], botY[i], 3.0f * this.dp, this.dot);
            // Text paint state left here is reset at the top of the next draw.
            this.text.setTextSize(15.0f * this.sp);
            this.text.setFakeBoldText(true);
            this.text.setAlpha(255);
            // High value sits 10dp above its dot; low value 22dp below its dot.
            canvas.drawText(TextUtil.wrap("", this.days.get(i).getHigh(), ""), xs[i],
                    topY[i] - 10.0f * this.dp, this.text);
            this.text.setTextSize(13.0f * this.sp);
            this.text.setFakeBoldText(false);
            this.text.setAlpha(175);
            canvas.drawText(TextUtil.wrap("", this.days.get(i).getLow(), ""), xs[i],
                    botY[i] + 22.0f * this.dp, this.text);
        }

    }

    /**
     * Rebuilds out through every (xs[i], ys[i]) point. Each segment's control points sit at the
     * horizontal midpoint with the endpoint y values, so tangents are flat at each point and a
     * segment stays between its two y values. xs needs at least one entry, and ys must be at least
     * as long.
     */
    public static void buildSmoothCurve(Path out, float[] xs, float[] ys) {
        out.reset();
        out.moveTo(xs[0], ys[0]);
        int n = xs.length;

        for (int i = 1; i < n; ++i) {
            float mx = (xs[i - 1] + xs[i]) / (float) 2;
            out.cubicTo(mx, ys[i - 1], mx, ys[i], xs[i], ys[i]);
        }

    }

    public static final int NONE = 0;

}
