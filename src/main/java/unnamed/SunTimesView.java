/*
 * Custom view that draws the day as a dashed half-ellipse arch, with a ground disc and rotating
 * figures along its rim. A marker travels along the arch, and labels below show the rise and set
 * times and the time until the next event. The constructor parses the time strings once and fixes
 * the day/night state and the arc fraction target. onAttachedToWindow then animates progress from
 * 0 to target and loops pulse, and onDraw reads both on each frame. The static helpers work in
 * minutes of the day, 0 to 1439.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.Calendar;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.ranges.RangesKt;

/**
 * Draws an arched sky schedule with sunrise/sunset markers and a "next event" label.
 */
public final class SunTimesView extends View {
    /**
     * Only read in the constructor, for the four time strings.
     */
    private final WxSun times;
    /**
     * One Paint shared by every shape in onDraw and drawSunBody; each step must reset style,
     * shader, color and alpha, because earlier steps leave them set.
     */
    private final Paint paint;
    private final Paint text;
    private final float density;
    private final float scaledDensity;
    private final int inkColor;
    private final Typeface face;
    /**
     * Minutes since midnight, each falling back when its string is missing or malformed: rise to
     * 360, set to 1110, riseNext to rise and setPrev to set.
     */
    private final int rise;
    private final int set;
    private final int riseNext;
    private final int setPrev;
    private final boolean isDay;
    /**
     * Arc fraction in [0, 1] that the reveal animation ends on.
     */
    private final float target;
    private final long startTime = SystemClock.uptimeMillis();
    /**
     * Current arc fraction, driven by the reveal animator.
     */
    private float progress = 0f;
    /**
     * Oscillates between 0 and 1 and back forever, driven by the glow animator; it scales the
     * marker halo.
     */
    private float pulse = 0f;
    private ValueAnimator anim;
    private ValueAnimator glow;

    public SunTimesView(Context context, WxSun times, int inkColor, Typeface face) {
        super(context);
        this.times = times;
        this.inkColor = inkColor;
        this.face = face;
        density = getResources().getDisplayMetrics().density;
        scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(inkColor);
        textPaint.setTypeface(face);
        textPaint.setTextAlign(Paint.Align.CENTER);
        text = textPaint;

        // parseMinutes may return null, so each value takes its fallback before it is used in any
        // arithmetic.
        Integer sunrise = parseMinutes(times.getRise());
        rise = sunrise != null ? sunrise : 360;
        Integer sunset = parseMinutes(times.getSet());
        set = sunset != null ? sunset : 1110;
        Integer sunriseNext = parseMinutes(times.getRiseNext());
        riseNext = sunriseNext != null ? sunriseNext : rise;
        Integer sunsetPrev = parseMinutes(times.getSetPrev());
        setPrev = sunsetPrev != null ? sunsetPrev : set;

        int now = currentMinutes();
        isDay = rise <= now && now < set;
        now = currentMinutes();
        float fraction;
        // Daytime: elapsed share of the span from rise to set. Example: rise 360, set 1110, now
        // 735 gives 375 / 750 = 0.5.
        if (now < set && rise <= now) {
            fraction = (float)(now - rise) / (set - rise);
        } else if (now < set) {
            // Before sunrise: minutes since the previous set over the whole night span. Example:
            // setPrev 1110, rise 360, now 120 gives 450 / 690 ≈ 0.65.
            int toRise = 1440 - setPrev + now;
            int cycleToRise = 1440 - setPrev + rise;
            fraction = (float)toRise / cycleToRise;
        } else {
            // After sunset: minutes since set over the span to the next rise. Example: set 1110,
            // riseNext 360, now 1200 gives 90 / 690 ≈ 0.13.
            int toRise = 1440 - set + riseNext;
            fraction = (float)(now - set) / toRise;
        }
        // Clamps the fraction to [0, 1], for example when a fallback makes the span shorter than
        // the elapsed time.
        target = RangesKt.coerceIn(fraction, 0f, 1f);

        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        String riseText = formatTime(rise);
        String setText = formatTime(set);
        String nextEventText = nextEventText();
        // Spoken description: rise time, set time, then the next-event sentence.
        setContentDescription(MiscUtils.newBuilder5Strings(
                "\u0627\u0644\u0634\u0631\u0648\u0642 ",
                riseText,
                "\u060c \u0627\u0644\u063a\u0631\u0648\u0628 ",
                setText,
                ". "
        ).append(nextEventText).toString());
    }

    /**
     * Recomputes from the live clock on each call, so the text redrawn in onDraw stays current.
     * The daytime branch counts to set, the after-set branch counts through midnight to riseNext,
     * and anything before rise counts to rise. Example: now 1200, riseNext 360 gives 1440 - 1200 +
     * 360 = 600 minutes.
     */
    public String nextEventText() {
        int now = currentMinutes();
        int rise = this.rise;
        int set = this.set;
        if (now < set && rise <= now) {
            return "\u062a\u063a\u0631\u0628 \u0628\u0639\u062f " + formatDuration(set - now);
        }
        if (now >= set) {
            return "\u062a\u0634\u0631\u0642 \u0628\u0639\u062f " + formatDuration(1440 - now + riseNext);
        }
        return "\u062a\u0634\u0631\u0642 \u0628\u0639\u062f " + formatDuration(rise - now);
    }

    /**
     * Draws a tapered mast whose base is at (cx, cy), a rounded hub on top, and three blades 120°
     * apart turned by angle. All sizes are in units of density times baseSize, so baseSize 1.0
     * makes the mast 44 dp tall.
     */
    public void drawSunBody(Canvas canvas, float cx, float cy, float baseSize, float angle, int alpha) {
        float u = density * baseSize;
        float mastHeight = u * 44f;
        float hubHeight = u * 2.2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(inkColor);
        paint.setAlpha(alpha);

        Path txt = new Path();
        txt.moveTo(cx - u * 1.7f, cy);
        txt.lineTo(cx + u * 1.7f, cy);
        txt.lineTo(cx + u * 0.6f, cy - mastHeight);
        txt.lineTo(cx - u * 0.6f, cy - mastHeight);
        txt.close();
        canvas.drawPath(txt, paint);

        RectF hub = new RectF(cx - u * 2.8f, cy - mastHeight - hubHeight, cx + u * 2.8f, cy - mastHeight + u * 1.4f);
        canvas.drawRoundRect(hub, u * 1.4f, u * 1.4f, paint);
        // Blade outline in local coordinates, with its root at the hub centre and its length
        // pointing up; the canvas transforms below place and turn it.
        Path head = new Path();
        head.moveTo(0f, 0f);
        head.lineTo(u * 1.7f, -u * 3f);
        head.lineTo(u * 0.6f, -u * 23f);
        head.lineTo(-u * 0.4f, -u * 23f);
        head.lineTo(-u * 1.3f, -u * 3f);
        head.close();

        // Save and restore keep the translate and rotations from leaking into later drawing.
        canvas.save();
        canvas.translate(cx, cy - mastHeight);
        canvas.rotate(angle);
        for (int i = 0; i < 3; i++) {
            canvas.drawPath(head, paint);
            canvas.rotate(120f);
        }
        canvas.drawCircle(0f, 0f, hubHeight, paint);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the full width offered and a fixed height of 196 dp; the layout in onDraw scales
        // from these.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int)(196f * density));
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reveal runs longer for larger targets: target 0.5 gives 1000 + 550 = 1550 ms, after a
        // 300 ms delay.
        ValueAnimator reveal = ValueAnimator.ofFloat(0f, target);
        reveal.setDuration((long)(1000f + target * 1100f));
        reveal.setStartDelay(300);
        reveal.setInterpolator(new DecelerateInterpolator(1.8f));
        reveal.addUpdateListener(animation -> {
            progress = (Float) ViewHelper.getAnimatedValueNonNull((ValueAnimator)animation);
            invalidate();
        });
        reveal.start();
        anim = reveal;

        ValueAnimator halo = ValueAnimator.ofFloat(0f, 1f);
        halo.setDuration(2600);
        halo.setRepeatCount(ValueAnimator.INFINITE);
        halo.setRepeatMode(ValueAnimator.REVERSE);
        // While the reveal is running its own listener already invalidates each frame. After it
        // ends, this infinite loop keeps triggering redraws, which is what keeps the time-based
        // rotation in onDraw moving.
        halo.addUpdateListener(animation -> {
            pulse = (Float) ViewHelper.getAnimatedValueNonNull((ValueAnimator)animation);
            ValueAnimator current = anim;
            if (current == null || !current.isRunning()) {
                invalidate();
            }
        });
        halo.start();
        glow = halo;
    }

    @Override
    public void onDetachedFromWindow() {
        // Both animators are cancelled here because the glow repeats forever and would otherwise
        // keep updating and invalidating a detached view.
        if (anim != null) {
            anim.cancel();
        }
        if (glow != null) {
            glow.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float centerX = width / 2f;
        // The horizon sits at 66% of the height, and the arch is an ellipse with radii 40% of the
        // width and half the height, centred on it.
        float horizon = height * 0.66f;
        float arcRadiusX = width * 0.4f;
        float arcRadiusY = height * 0.5f;

        // Dashed full day arch.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.4f * density);
        paint.setColor(inkColor);
        paint.setAlpha(70);
        paint.setShader(null);
        // Dashes 3 dp long with 5 dp gaps; the effect is cleared right after so later strokes are
        // solid.
        paint.setPathEffect(new DashPathEffect(new float[]{3f * density, 5f * density}, 0f));
        float leftX = centerX - arcRadiusX;
        float rightX = centerX + arcRadiusX;
        canvas.drawOval(new RectF(leftX, horizon - arcRadiusY, rightX, horizon + arcRadiusY), paint);
        paint.setPathEffect(null);

        // Elapsed solar path.
        if (progress > 0.001f) {
            Path worked = new Path();
            final int steps = 48;
            for (int i = 0; i <= steps; i++) {
                float amount = progress * i / steps;
                Pair point = pointOnArc(centerX, arcRadiusX, horizon, arcRadiusY, amount);
                float x = ((Number)point.getFirst()).floatValue();
                float y = ((Number)point.getSecond()).floatValue();
                if (i == 0) {
                    worked.moveTo(x, y);
                } else {
                    worked.lineTo(x, y);
                }
            }
            paint.setStrokeWidth(3f * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Day uses a warm horizontal gradient at full alpha; night uses a pale solid color at
            // alpha 115. setAlpha follows setColor because setting the color also replaces alpha.
            if (isDay) {
                paint.setShader(new LinearGradient(rightX, horizon, leftX, horizon, 0xFFFFB74D, 0xFFFFE08A, Shader.TileMode.CLAMP));
                paint.setAlpha(255);
            } else {
                paint.setColor(0xFFDCE6FF);
                paint.setAlpha(115);
            }
            canvas.drawPath(worked, paint);
            paint.setShader(null);
        }

        // Ground disc below the arc.
        float horizonRadius = width * 1.1f;
        // A very large circle centred below the view, whose top edge sits 6% of the height above
        // the horizon, so only a gentle curve shows.
        float horizonCy = horizon + horizonRadius - height * 0.06f;
        // Picks the dark translucent gradient for any ink other than opaque white, and the light
        // one for white ink.
        boolean light = inkColor != 0xFFFFFFFF;

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(new RadialGradient(centerX, horizonCy, horizonRadius, light ? new int[]{0x26000000, 0x10000000} : new int[]{0x33FFFFFF, 0x14FFFFFF}, new float[]{0.92f, 1f}, Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, horizonCy, horizonRadius, paint);
        paint.setShader(null);

        // Soft blue glow.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f * density);
        paint.setColor(0xFF8FC7FF);
        paint.setAlpha(40);
        canvas.drawCircle(centerX, horizonCy, horizonRadius + 2f * density, paint);

        paint.setStrokeWidth(1.2f * density);
        paint.setColor(inkColor);
        paint.setAlpha(110);
        canvas.drawCircle(centerX, horizonCy, horizonRadius, paint);

        // Seconds since construction give the rotation angles, so the figures turn at a fixed rate
        // as long as redraws keep coming.
        float seconds = (SystemClock.uptimeMillis() - startTime) / 1000f;
        final int numBodies = 2;
        float lastOffsetX = 0.13f * width;
        // Two figures sit on the disc rim. The first is at 0.13 of the width with size 0.62, 49°/s
        // and alpha 66; the second is at 0.23 with size 1.0, 60°/s and alpha 140. lastOffsetX
        // changes only after the first pass.
        for (int i = 0; i < numBodies; i++) {
            float offsetX = lastOffsetX;
            float cx = centerX + offsetX;
            // Puts the figure's base exactly on the circle rim at that x; offsets up to 0.23 of
            // the width stay inside the 1.1-width radius, so the square root is real.
            float cy = horizonCy - (float)Math.sqrt(horizonRadius * horizonRadius - offsetX * offsetX);
            float size = 0.62f + i * 0.38f;
            float spin = seconds * (49f + i * 11f);
            int alpha = 66 + i * 74;
            drawSunBody(canvas, cx, cy, size, spin, alpha);
            lastOffsetX = 0.23f * width;
        }

        // A second figure with four arms at -0.22 of the width, rotating the opposite way at
        // 33°/s.
        float moonOffset = -0.22f * width;
        float moonCx = centerX + moonOffset;
        float moonCy = horizonCy - (float)Math.sqrt(horizonRadius * horizonRadius - moonOffset * moonOffset);
        float moonSpin = -seconds * 33f;
        float u = density;
        float tipThickness = 1.7f * u;

        paint.setStyle(Paint.Style.FILL);
        paint.setShader(null);
        paint.setColor(inkColor);
        paint.setAlpha(140);
        float rimY = moonCy - 24.5f * u;
        Path pole = new Path();
        pole.moveTo(moonCx - u * 8.5f, moonCy);
        pole.lineTo(moonCx + u * 8.5f, moonCy);
        pole.lineTo(moonCx + u * 4.6f, rimY);
        pole.lineTo(moonCx - u * 4.6f, rimY);
        pole.close();
        canvas.drawPath(pole, paint);

        Path holder = new Path();
        float holderHalf = 6f * u;
        float holderTop = rimY + u * 0.5f;
        holder.moveTo(moonCx - holderHalf, holderTop);
        holder.lineTo(moonCx + holderHalf, holderTop);
        holder.lineTo(moonCx, rimY - u * 7f);
        holder.close();
        canvas.drawPath(holder, paint);

        paint.setColor(0xFF1B2356);
        paint.setAlpha(90);
        canvas.drawRoundRect(new RectF(moonCx - tipThickness, moonCy - 7.7f * u, moonCx + tipThickness, moonCy), tipThickness, tipThickness, paint);
        paint.setColor(inkColor);
        canvas.save();
        canvas.translate(moonCx, rimY + u * 2.0f);
        canvas.rotate(moonSpin);
        // Each pass draws one arm and one offset plate, then turns 90°, giving four symmetric
        // arms.
        for (int i = 0; i < 4; i++) {
            paint.setAlpha(140);
            canvas.drawRect(-u * 0.6f, -19f * u, u * 0.6f, 0f, paint);
            paint.setAlpha(105);
            RectF needle = new RectF(u * 0.9f, -18f * u, u * 5.9f, -5f * u);
            canvas.drawRoundRect(needle, u * 0.6f, u * 0.6f, paint);
            canvas.rotate(90f);
        }
        paint.setAlpha(140);
        canvas.drawCircle(0f, 0f, u * 1.8f, paint);
        canvas.restore();

        // Sun/moon marker.
        Pair pointPair = pointOnArc(centerX, arcRadiusX, horizon, arcRadiusY, progress);
        float x = ((Number)pointPair.getFirst()).floatValue();
        float y = ((Number)pointPair.getSecond()).floatValue();
        float markerRadius = 11f * density;
        if (isDay) {
            // The halo radius pulses between 3.2 and 3.8 marker radii as pulse moves through 0 to
            // 1.
            float halo2 = markerRadius * (3.2f + pulse * 0.6f);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(255);
            paint.setShader(new RadialGradient(x, y, halo2, new int[]{0x66FFD27A, 0x00FFD27A}, null, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, halo2, paint);
            paint.setShader(new RadialGradient(x - 0.3f * markerRadius, y - 0.3f * markerRadius, markerRadius * 1.2f, new int[]{0xFFFFF6D5, 0xFFFFC04D}, null, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, markerRadius, paint);
            paint.setShader(null);
        } else {
            float moonSize = 9f * density;
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setColor(0xFFDDE6FF);
            // The night glow alpha ranges from 26 to 38 with pulse.
            paint.setAlpha((int)(26f + pulse * 12f));
            canvas.drawCircle(x, y, moonSize * (1.8f + pulse * 0.3f), paint);
            paint.setColor(0xFFEAF0FF);
            paint.setAlpha(235);
            canvas.drawCircle(x, y, moonSize, paint);
            canvas.save();
            Path phase = new Path();
            phase.addCircle(x, y, moonSize, Path.Direction.CW);
            // Clipping to the disc keeps the offset dark circle inside it, leaving a crescent.
            canvas.clipPath(phase);
            paint.setColor(0xFF1B2356);
            paint.setAlpha(170);
            canvas.drawCircle(x + 0.45f * moonSize, y - 0.2f * moonSize, moonSize * 0.85f, paint);
            canvas.restore();
        }

        text.setTextSize(11.5f * scaledDensity);
        text.setAlpha(190);
        text.setFakeBoldText(false);
        // The rise label and time go under the right end of the arch (fraction 0) and the set ones
        // under the left end (fraction 1), matching pointOnArc.
        canvas.drawText("\u0627\u0644\u0634\u0631\u0648\u0642", rightX, horizon + 22f * density, text);
        canvas.drawText("\u0627\u0644\u063a\u0631\u0648\u0628", leftX, horizon + 22f * density, text);
        text.setTextSize(15f * scaledDensity);
        text.setAlpha(255);
        text.setFakeBoldText(true);
        canvas.drawText(formatTime(rise), rightX, horizon + 42f * density, text);
        canvas.drawText(formatTime(set), leftX, horizon + 42f * density, text);

        text.setTextSize(13f * scaledDensity);
        text.setAlpha(230);
        text.setFakeBoldText(false);
        canvas.drawText(nextEventText(), centerX, horizon + 34f * density, text);
    }

    /**
     * Local wall-clock time as minutes since midnight, 0 to 1439.
     */
    public static int currentMinutes() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /**
     * Needs exactly one colon and integer hours; unparseable minutes count as 0. Examples: "06:30"
     * gives 390, "7:xx" gives 420, and "7" or "1:2:3" give null.
     */
    public static Integer parseMinutes(String value) {
        if (value == null) {
            return null;
        }
        List<String> parts = StringsKt.split(value, new String[]{":"}, false, 0);
        if (parts.size() != 2) {
            parts = null;
        }
        if (parts == null) {
            return null;
        }
        String hours = parts.get(0);
        String minutes = parts.get(1);
        Integer hoursValue = StringsKt.toIntOrNull(hours);
        if (hoursValue == null) {
            return null;
        }
        int minutesValue = hoursValue * 60;
        Integer minutesAmount = StringsKt.toIntOrNull(minutes);
        return minutesValue + (minutesAmount != null ? minutesAmount : 0);
    }

    /**
     * Converts to 12-hour form with zero-padded minutes, choosing one of two suffixes by whether
     * the hour is below 12. Example: 1110 gives hour 18, shown as 6:30 with the second suffix, and
     * 0 gives 12:00 with the first.
     */
    public static String formatTime(int totalMinutes) {
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        int hour12 = hours % 12;
        if (hour12 == 0) {
            hour12 = 12;
        }
        return hour12 + ":" + String.format("%02d", new Object[]{Integer.valueOf(minutes)}) + " " + (hours < 12 ? "\u0635" : "\u0645");
    }

    /**
     * Uses only the remainder when under an hour, only the hours when the remainder is 0,
     * otherwise both. Examples: 45 gives 45 with the remainder suffix, 120 gives 2 with the hour
     * suffix, 135 gives 2 and 15.
     */
    public static String formatDuration(int minutes) {
        int hours = minutes / 60;
        int remaining = minutes % 60;
        if (hours == 0) {
            return TextUtil.concatIntString(remaining, " \u062f");
        }
        if (remaining == 0) {
            return TextUtil.concatIntString(hours, " \u0633");
        }
        return hours + " \u0633 \u0648" + remaining + " \u062f";
    }

    /**
     * Fraction 0 maps to the right end (angle 0), 0.5 to the top of the arch, and 1 to the left
     * end. Screen y grows downward, so sin is subtracted from the horizon.
     */
    public static Pair pointOnArc(float centerX, float arcRadiusX, float horizon, float arcRadiusY, float progress) {
        double theta = Math.PI * progress;
        float x = (float)(centerX + arcRadiusX * Math.cos(theta));
        float y = (float)(horizon - arcRadiusY * Math.sin(theta));
        return new Pair(x, y);
    }
}
