/*
 * Draws an animated circular countdown in one of four looks (ring, wave, orbit, or a default dial
 * with circling icons). It also draws a rolling-digit minutes:seconds readout and reports
 * whole-second changes and the arrival at zero through two optional callbacks. restart sets a
 * deadline on the elapsed-realtime clock. On every frame onDraw works out the remaining time and
 * the progress fraction from that deadline, and keeps scheduling frames while time remains. The
 * drawing helpers share one set of reusable Paint, Path and RectF objects, so each helper resets
 * the paint settings it depends on. A nested holder loads and plays countdown tick sounds through
 * one shared SoundPool.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ColorContrastUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Triple;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import androidx.core.content.res.ResourcesCompat;

public final class CountdownView extends View {

    /**
     * Process-wide holder of one lazily built SoundPool and the IDs of its three loaded samples;
     * all its state is static, so every caller shares the same pool.
     */
    public static final class TickSounds {
        public static final TickSounds INSTANCE;
        static {
            TickSounds tickSounds = new TickSounds();
            INSTANCE = tickSounds;
        }
        /**
         * Null until load has run; it is assigned only after all three samples are queued, so a
         * non-null pool marks loading as done.
         */
        private static SoundPool pool;

        private static int final_;

        private static int start_;
        private static int tick;
        private TickSounds() {
        }

        /**
         * Builds the pool at most once, with up to two overlapping streams and sonification
         * content type, and queues the three raw samples through the application context.
         */
        public static final void load(Context context) {
            if (pool != null) return;
            SoundPool sp = new SoundPool.Builder().setMaxStreams(2).setAudioAttributes(new AudioAttributes.Builder().setUsage(8).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()).build();
            tick = sp.load(context.getApplicationContext(), ResourceIds.RawRes.cd_tick, 1);
            final_ = sp.load(context.getApplicationContext(), ResourceIds.RawRes.cd_tick_final, 1);
            start_ = sp.load(context.getApplicationContext(), ResourceIds.RawRes.cd_start, 1);
            pool = sp;
        }

        /**
         * Plays the sample matching the seconds left, and only while the ringer is in normal mode.
         * 10 down to 4 play the plain tick, 3 down to 1 the final tick and 0 the start sound; any
         * other value plays nothing. For example, sec = 7 picks tick and sec = 12 returns early.
         * It calls load first, so it can be the first call made.
         */
        public static final void playTick(int sec, Context context) {
            load(context);
            Object service = context.getSystemService("audio");
            AudioManager am = (AudioManager) service;

            if (am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) return;
            int id = 0;
            if (4 <= sec && sec < 11) id = tick;
            else if (1 <= sec && sec < 4) id = final_;
            else if (sec == 0) id = start_;
            else return;
            SoundPool sp = pool;
            // Volume 0.8 on both channels, priority 1, no loop, normal rate.
            if (sp != null) sp.play(id, (float) 0.8, (float) 0.8, 1, 0, (float) 1.0);
            return;
        }
    }

    /**
     * When set, the view shows a looping preview: animation runs four times faster, remaining time
     * is pinned at 60 seconds, progress cycles every 8 seconds and no digits are drawn.
     */
    private final boolean mini;
    private final float density;
    private final int gold;
    private final int goldSoft;
    private final int prim;
    private final int light;
    private final int deep;
    private final Paint stroke;

    private final Paint fill;
    private final Paint txt;
    private final RectF rect;
    private final Path path;
    private final List<Drawable> icons;
    private final List<Triple> stars;
    /**
     * Creation time on the elapsed-realtime clock; all animation phases are measured from it,
     * independent of the countdown deadline.
     */
    private final long born;
    /**
     * Deadline on the elapsed-realtime clock; while it is 0 (before restart) the remaining time is
     * 0 and onZero cannot fire.
     */
    private long endAt;
    /**
     * Denominator of the progress fraction; restart keeps it at least 1.
     */
    private int totalSec;
    private boolean zeroFired;
    /**
     * Last whole-second value seen by onDraw; -1 means none yet, so the first value after creation
     * or restart is recorded without calling onSecond.
     */
    private int shown;
    private String style;
    public Function1 getOnSecond() { return onSecond; }
    public void setOnSecond(Function1 function1) { onSecond = function1; }
    private Function1 onSecond;
    public Function0 getOnZero() { return onZero; }
    public void setOnZero(Function0 valueSupplier) { onZero = valueSupplier; }
    private Function0 onZero;
    /**
     * Text drawn in the previous frame, compared with the new text to find the positions whose
     * digit changed.
     */
    private String curText;
    /**
     * Per character position: the glyph rolling out, the glyph rolling in, and when the roll
     * began, where 0 means draw at rest with no roll.
     */
    private final char[] slotOld;
    private final char[] slotNew;
    private final long[] slotAt;


    /**
     * Draws a faint track circle of the given radius, dashed with 2 dp marks and 6 dp gaps when
     * asked. It then draws a small dot on the track at angle 2π·sec·dir/period, so the dot laps
     * once every period seconds of animation time and dir = -1 reverses it. With period 60 and dir
     * 1, sec = 15 puts the dot straight below the centre.
     */
    public static final void drawOrbitDot(CountdownView view, Canvas g, float cx, float cy, float sec, float size, float radius, float period, int dir, int alpha, boolean dashed) {
        view.stroke.setStrokeWidth(1.2f * view.density);
        view.stroke.setColor(ColorContrastUtils.setAlphaComponent(view.light, alpha));
        Paint pt = view.stroke;
        DashPathEffect dashPathEffect = null;
        if (dashed) {
            dashPathEffect = new DashPathEffect(new float[] {(float) 2.0 * view.density, (float) 6.0 * view.density}, (float)0.0);
        }
        pt.setPathEffect(dashPathEffect);
        g.drawCircle(cx, cy, radius, view.stroke);
        // Cleared straight away because the stroke paint is shared; later strokes would otherwise
        // come out dashed.
        view.stroke.setPathEffect(null);
        view.fill.setColor(ColorContrastUtils.setAlphaComponent(view.light, 140));
        float a = (sec * dir / period) * (float) 2.0 * (float) Math.PI;
        g.drawCircle(cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), size * (float) 0.011, view.fill);
    }

    /**
     * Fills the area below a sine-shaped surface at height surf, across the circle's width. The
     * path starts 2 px below the circle's bottom-left and samples y = surf + amp·sin(sec·speed +
     * (x − cx)/(0.08·size) + phase) every 3 dp. It then drops to the bottom-right and closes. The
     * wavelength is 2π·0.08·size, about half the size, and the sign of speed sets the drift
     * direction. No clipping happens here; the caller clips to the circle.
     */
    public static final void drawWaveFill(CountdownView view, float cx, float r, float cy, float surf, float size, float sec, Canvas g, float amp, float speed, float phase, int color) {
        view.path.reset();
        view.path.moveTo(cx - r, cy + r + (float) 2.0);
        float x = cx - r;

        // Sampling stops at the first x past cx + r + 1; the closing lineTo covers any gap left
        // down to the bottom-right corner.
        while ((x) <= (cx + r + (float) 1.0)) {
            view.path.lineTo(x, surf + amp * (float) Math.sin(sec * speed + ((x - cx) / (size * (float) 0.08)) + phase));

            x += (float) 3.0 * view.density;
        }
        view.path.lineTo(cx + r, cy + r + (float) 2.0);
        view.path.close();
        view.fill.setColor(color);
        g.drawPath(view.path, view.fill);
        return;
    }

    /**
     * Draws a full translucent track, then a gold arc over it from 12 o'clock sweeping clockwise
     * by 360·frac degrees, so frac 0.25 ends at 3 o'clock. At frac 0.001 or below only the track
     * is drawn. The stroke paint is left with width w and the gold colour.
     */
    public final void drawProgressRing(Canvas g, float cx, float cy, float rr, float w, float frac) {
        this.stroke.setStrokeWidth(w);
        this.stroke.setColor(452984831);
        this.stroke.setPathEffect(null);
        g.drawCircle(cx, cy, rr, this.stroke);
        this.stroke.setColor(gold);
        this.rect.set(cx - rr, cy - rr, cx + rr, cy + rr);
        if (frac > (float) 0.001) g.drawArc(this.rect, -90.0F, 360.0F * frac, false, this.stroke);

    }

    /**
     * Fills a disc with a radial gradient that runs from the primary colour at alpha 255·strength
     * in the centre to fully transparent at radius rr; strength 0.5 gives a centre alpha of 127.
     * The shader is removed afterwards so the shared fill paint draws solid colours again.
     */
    public final void drawGlow(Canvas g, float cx, float cy, float rr, float strength) {
        this.fill.setShader(new RadialGradient(cx, cy, rr, ColorContrastUtils.setAlphaComponent(this.prim, (int) (255.0f * strength)), (int) 0, Shader.TileMode.CLAMP));
        g.drawCircle(cx, cy, rr, this.fill);
        this.fill.setShader((Shader)null);
    }

    /**
     * Starts a countdown of sec seconds from now. totalSec takes the largest of sec, minSec and 1,
     * so progress never divides by zero and starts below full when minSec exceeds sec: restart(30,
     * 60) begins at half. Resetting zeroFired and shown re-arms both callbacks, and invalidate
     * restarts the frame loop that onDraw stops once time runs out.
     */
    public final void restart(int sec, int minSec) {
        this.endAt = SystemClock.elapsedRealtime() + (long) (1000.0 * sec);
        this.totalSec = (Math.max((int) sec, Math.max((int) minSec, (int) 1)));
        this.zeroFired = false;
        this.shown = -1;
        this.invalidate();
    }

    public final String getStyle() {
        return this.style;
    }

    public final void setStyle(String v) {
        this.style = v;
    }

    /**
     * Builds the palette from the app's primary colour: a lighter tint mixed with white and a
     * darker shade mixed with a fixed colour. It also sets up a bold text paint with a font
     * fallback, four tinted icons and 14 star positions. The deadline is left at 0, so no time is
     * left until restart is called.
     */
    public CountdownView(Context context, String initial_style, boolean small) {
        super(context);
        this.totalSec = 300;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.stroke = new Paint(1);
        this.fill = new Paint(1);
        this.rect = new RectF();
        this.path = new Path();
        this.icons = new ArrayList();
        this.stars = new ArrayList();
        this.born = SystemClock.elapsedRealtime();
        this.shown = -1;
        this.curText = "";
        // Roll state for up to eight character positions of the time text.
        this.slotOld = new char[8];
        this.slotNew = new char[8];
        this.slotAt = new long[8];

        this.style = initial_style;
        this.mini = small;
        this.density = this.getResources().getDisplayMetrics().density;
        this.gold = -547301;
        this.goldSoft = -11654;
        this.prim = UiDialogs.getPrimaryColor(context);
        this.light = ColorContrastUtils.blendColors(0.62F, this.prim, -1);
        this.deep = ColorContrastUtils.blendColors(0.72F, this.prim, -16052710);
        this.stroke.setStyle(Paint.Style.STROKE);
        this.stroke.setStrokeCap(Paint.Cap.ROUND);
        Paint p = ViewHelper.createPaint(1, -1);

        p.setTextAlign(Paint.Align.CENTER);
        // Falls back to the default typeface when the font resource can't be resolved, then takes
        // the bold style of whichever was chosen.
        Typeface cairoBold = ResourcesCompat.getFont(context, ResourceIds.FontRes.cairo);
        if (cairoBold == null) cairoBold = Typeface.DEFAULT;
        p.setTypeface(Typeface.create(cairoBold, Typeface.BOLD));
        this.txt = p;
        List<Integer> list = CollectionsKt.listOf(new Integer[] { ResourceIds.DrawableRes.ic_edu_bulb, ResourceIds.DrawableRes.ic_edu_atom, ResourceIds.DrawableRes.ic_edu_book, ResourceIds.DrawableRes.ic_edu_pen});

        List<Drawable> collection = new ArrayList<Drawable>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Number it : list) {
            Drawable icon = context.getDrawable(it.intValue());
            // mutate gives each icon its own state, so the tint doesn't carry over to other users
            // of the same drawable resource.
            Drawable tinted = icon.mutate();
            tinted.setTint(this.light);
            collection.add(tinted);
        }
        this.icons.addAll(collection);
        // 14 background stars: angle, distance from the centre (fraction of size), twinkle period
        for (int i = 0; i < 14; i++) {
            // For i = 3 this gives angle 7.17 rad, distance (111 % 30)/100 + 0.1 = 0.31 of size,
            // and a twinkle period of 3 % 5 + 4 = 7 seconds.
            Triple star = new Triple(Float.valueOf(i * 2.39F), Float.valueOf(i * 37 % 30 / 100.0F + 0.1F), Float.valueOf(i % 5 + 4.0F));
            this.stars.add(star);
        }
    }

    /**
     * Each frame recomputes everything from the clock: animation time sec since creation (times 4
     * in mini mode), remaining seconds remSec clamped at 0, and prog, the fraction of totalSec
     * still left. It then draws the chosen style and the readout and fires the callbacks. Finally
     * it posts the next frame while the view is shown and time remains, or always in mini mode.
     */
    @Override
    public final void onDraw(Canvas g) {
        long now = SystemClock.elapsedRealtime();
        long timeMs = now - this.born;
        float sec = ((float) timeMs / (float) 1000) * (this.mini ? (float) 4 : (float) 1);
        float remSec = this.mini ? 60.0f : Math.max((float) ((this.endAt - now) / 1000.0f), (float) 0);
        // In mini mode progress falls from 1 to 0 every 8 real seconds, so timeMs 2000 gives 0.75.
        // Otherwise it is remSec/totalSec clamped to [0, 1], so 45 s left of 60 also gives 0.75.
        float prog = this.mini ? (1.0f - (float) (timeMs % (long) 8000) / 8000.0f) : RangesKt.coerceIn(remSec / (float) this.totalSec, (float) 0, (float) 1);

        float frac = prog;
        float cx = (float) (this.getWidth() / 2.0);
        float cy = (float) (this.getHeight() / 2.0);
        // focus and orbit are drawn smaller: a 560 px wide view gives size 500 for them and about
        // 549 for the others.
        float size = this.getWidth() / (Intrinsics.areEqual(this.style, "focus") || Intrinsics.areEqual(this.style, "orbit") ? (float) 1.12F : (float) 1.02F);

        // styles other than ring, wave and orbit fall through to the focus dial
        String text = this.style;
        // The hash is matched first, then equals; a string that shares a case's hash but not its
        // text drops through the later checks to the default dial.
        switch (text.hashCode()) {
            case 3500592:
                if (text.equals("ring")) {
                    float ringR = size * (float) 0.42;

                    // Glow strength breathes between 0.35 and 0.6 with a 5 second period.
                    this.drawGlow(g, cx, cy, ringR * (float) 0.95, (float) 0.35 + (float) 0.25 * ((float) Math.sin((float) sec * (float) 2 * (float) Math.PI / (float) 5.0) * (float) 0.5 + (float) 0.5));
                    this.drawProgressRing(g, cx, cy, ringR, size * (float) 0.018, frac);

                    break;
                }
            case 3642105:
                if (text.equals("wave")) {
                    float r = size * (float) 0.44;
                    // The dark disc is drawn first, then the canvas is clipped to the same circle,
                    // because the wave paths fill the full bounding column and must only show
                    // inside it.
                    this.fill.setColor(this.deep);
                    g.drawCircle(cx, cy, r, this.fill);
                    g.save();
                    this.path.reset();
                    this.path.addCircle(cx, cy, r, Path.Direction.CW);
                    g.clipPath(this.path);
                    int back = ColorContrastUtils.setAlphaComponent(this.light, 56);

                    // The water level rises with frac: 1 puts it at the top (cy − r), 0.5 at the
                    // centre and 0 at the bottom.
                    float surf = cy + r - frac * (float) 2.0 * r;


                    // Back layer uses a translucent light tint drifting one way. The front layer
                    // below is solid primary, with smaller amplitude and a negative speed, so the
                    // two crests slide past each other.
                    drawWaveFill(this, cx, r, cy, surf, size, (float) sec, g, size * (float) 0.022, (float) 0.7, (float) 1.3, back);


                    drawWaveFill(this, cx, r, cy, surf, size, (float) sec, g, size * (float) 0.018, (float) -1.05, (float) 0.0F, this.prim);
                    // The clip is removed before the outline, so the outline's stroke is not cut
                    // in half at the circle edge.
                    g.restore();
                    this.stroke.setPathEffect(null);
                    this.stroke.setStrokeWidth(2.0F * this.density);
                    this.stroke.setColor(704643071);
                    g.drawCircle(cx, cy, r, this.stroke);

                    break;
                }
            case 106004554:
                if (text.equals("orbit")) {
                    float ringR = size * (float) 0.38;

                    int i = 0;
                    for (Triple st : this.stars) {
                        int index = i++;
                        if (index < 0) CollectionsKt.throwIndexOverflow();

                        float a = ((Number) st.getFirst()).floatValue();
                        float dist = ((Number) st.getSecond()).floatValue();
                        // Star opacity swings between 0.15 and 0.7 over the star's own period; the
                        // index·0.4 second offset keeps neighbouring stars from pulsing together.
                        float tw = (float) 0.15F + (float) 0.55F * ((float) Math.sin(((float) index * (float) 0.4 + (float) sec) * (float) 2.0 * (float) Math.PI / ((Number) st.getThird()).floatValue()) * (float) 0.5 + (float) 0.5);


                        this.fill.setColor(ColorContrastUtils.setAlphaComponent(-1, (int) (255.0f * tw)));
                        g.drawCircle(cx + (float) Math.cos((double) a) * size * dist, cy + (float) Math.sin((double) a) * size * dist, size * (float) 0.006, this.fill);
                    }
                    // Inner dashed dot laps clockwise every 60 s, outer solid dot
                    // counter-clockwise every 90 s.
                    drawOrbitDot(this, g, cx, cy, (float) sec, size, ringR * (float) 0.72, (float) 60.0, 1, 40, true);

                    drawOrbitDot(this, g, cx, cy, (float) sec, size, ringR * (float) 1.18, (float) 90.0, -1, 26, false);
                    this.stroke.setStrokeWidth(size * (float) 0.012);
                    this.stroke.setColor(536870911);
                    g.drawCircle(cx, cy, ringR, this.stroke);
                    // The gold marker starts at 12 o'clock and moves clockwise as time drains:
                    // frac 1 gives −π/2 (top) and frac 0.75 gives 0 (3 o'clock).
                    float hang = (float) (-Math.PI / 2.0) + (float) 2.0 * (float) Math.PI * (float) (1.0 - frac);


                    float hx = cx + ringR * (float) Math.cos((double) hang);
                    float hy = cy + ringR * (float) Math.sin((double) hang);
                    // A wide low-alpha halo sits under a smaller solid core.
                    this.fill.setColor(ColorContrastUtils.setAlphaComponent(this.gold, 46));
                    g.drawCircle(hx, hy, size * (float) 0.065, this.fill);
                    this.fill.setColor(this.gold);
                    g.drawCircle(hx, hy, size * (float) 0.03, this.fill);

                    break;
                }
            default:
                float innerR = size * (float) 0.36;
                // Icons circle 0.13·size outside the inner ring, whose stroke is 0.07·size thick.
                float orbitR = innerR + size * (float) 0.13;
                int iconSize = (int) (size * (float) 0.085);
                this.drawGlow(g, cx, cy, orbitR * (float) 1.15, (float) 0.5);
                // the inner glow fades in over the last seconds while the icons fade out
                float reveal = RangesKt.coerceIn((10.0F - remSec) / 2.0F, (float) 0, (float) 1);
                // reveal is 0 with 10 s or more left, 0.5 at 9 s and 1 from 8 s down. In mini mode
                // remSec is fixed at 60, so reveal stays 0 and the icons always show.
                if (reveal > (float) 0) {
                    // Inner disc alpha pulses around 0.4 of full every 2.5 s and is scaled by
                    // reveal.
                    this.fill.setColor(ColorContrastUtils.setAlphaComponent(this.prim, (int) (255.0f * ((float) 0.4 + (float) 0.18F * (float) Math.sin((float) sec * (float) 2 * (float) Math.PI / (float) 2.5)) * reveal)));
                    g.drawCircle(cx, cy, innerR - size * (float) 0.063, this.fill);
                }
                if (reveal < 1.0f) {
                    // Icons complete one lap every 40 s of animation time.
                    float rot = (float) sec / (float) 40 * (float) 2 * (float) Math.PI;

                    int iconIndex = 0;
                    for (Drawable d : this.icons) {
                        int i = iconIndex++;
                        if (i < 0) CollectionsKt.throwIndexOverflow();

                        // Four icons sit a quarter turn apart, the first starting at 12 o'clock.
                        float ang = (float) i * (float) (Math.PI / 2.0) + rot - (float) (Math.PI / 2.0);


                        float bx = cx + orbitR * (float) Math.cos((double) ang);
                        float by = cy + orbitR * (float) Math.sin((double) ang);
                        // Each icon sways sideways up to 1.5 dp and lifts 0 to 4 dp on its own
                        // period of 9 + 1.3·i seconds; for the third icon that is 11.6 s.
                        float bob = this.density * (float) 1.5F * (float) Math.sin((float) sec * (float) 2 * (float) Math.PI / ((float) 9.0 + (float) i * (float) 1.3));
                        float lift = this.density * (float) 2.0F * (1.0f - (float) Math.cos((double) ((float) sec * (float) 2 * (float) Math.PI / ((float) 9.0 + (float) i * (float) 1.3))));


                        int half = iconSize / 2;
                        d.setBounds((int) (bx + bob - half), (int) (by - lift - half), (int) (bx + bob + half), (int) (by - lift + half));
                        // Icons fade out from 0.8 opacity as reveal grows.
                        d.setAlpha((int) (255.0f * ((float) 0.8F * (1.0f - reveal))));
                        d.draw(g);
                    }
                }
                // Drawn last so the ring sits over the glow and icons.
                this.drawProgressRing(g, cx, cy, innerR, size * (float) 0.07, frac);


                break;
        }

        if (!this.mini) {
            Object[] args = new Object[1];
            // Rounding up keeps the readout from reaching zero while any time remains: 65.2 s left
            // becomes 66, split into 1 minute and 06 seconds.
            int total = (int) Math.ceil((double) remSec);
            args[0] = total % 60;
            String timeText = ViewHelper.concatWithInt(total / 60, ":", String.format(Locale.ENGLISH, "%02d", args));


            // changed digits remember the old glyph and the moment of change so they can roll over
            if (!timeText.equals(this.curText)) {
                int prevChar;
                int last = this.curText.length();
                int nxt = timeText.length();
                for (int pos = 0; pos < nxt; ++pos) {
                    // Positions past the old text's end compare against a space and always count
                    // as changed. On the first frame curText is empty, so old and new glyphs match
                    // and the start time is 0; nothing rolls in.
                    prevChar = pos >= 0 && pos < this.curText.length() ? (int) this.curText.charAt(pos) : (int) ' ';
                    if (pos >= last || prevChar != timeText.charAt(pos)) {
                        this.slotOld[pos] = last == 0 ? timeText.charAt(pos) : (char) prevChar;
                        this.slotNew[pos] = timeText.charAt(pos);
                        this.slotAt[pos] = (long) last == 0 ? 0L : now;
                    }
                }
                this.curText = timeText;
            }
            float ts = size * (float) 0.2;
            this.txt.setTextSize(ts);
            // The last ten seconds switch to the soft gold colour and an opacity pulse between
            // 0.55 and 1 with a 1.6 s period.
            boolean urgent = (remSec >= (float) 0.001) && (remSec <= (float) 10);
            int col = urgent ? this.goldSoft : -1;
            float pulse = urgent ? (float) 0.55 + (float) 0.45 * (0.5f + (float) 0.5 * (float) Math.cos((float) (now % 1600L) / (float) 1600 * (float) 2 * (float) Math.PI)) : (float) 1;

            // Fixed advance widths keep the text from shifting as digits change; "1:06" is 3·0.6 +
            // 0.32 = 2.12 text sizes wide and is centred on cx.
            float dgW = ts * (float) 0.6;
            float colonW = ts * (float) 0.32;
            double textWidth = 0.0;


            for (int i = 0; i < timeText.length(); ++i) {

                textWidth += (double) (timeText.charAt(i) == ':' ? colonW : dgW);
            }
            float xs = cx - (float) textWidth / (float) 2.0;
            float baseline = cy + ts * (float) 0.36;
            float cell = ts * (float) 1.15;


            int i = 0;
            for (int len = timeText.length(); i < len; ++i) {
                char ch = timeText.charAt(i);
                float w = ch == ':' ? colonW : dgW;
                float ccx = xs + w / (float) 2.0F;

                g.save();
                // Each character is clipped to its own cell, 1.15 text sizes tall and 2 px wider
                // on each side, so rolling glyphs vanish at the cell edge.
                g.clipRect(xs - 2.0f, cy - cell / (float) 2.0F, xs + w + 2.0f, cy + cell / (float) 2.0F);

                long at = this.slotAt[i];
                // Roll progress runs over 550 ms, and t = 1 means at rest. ease = 1 − (1 − t)³
                // moves fast and then settles; t = 0.5 gives 0.875.
                float t = at == 0L ? 1.0f : RangesKt.coerceIn((float) (now - at) / (float) 550.0F, (float) 0, (float) 1);

                float q = 1.0f - t;
                float ease = 1.0f - q * q * q;
                // The outgoing glyph slides down by up to 0.75 cell and fades, while the incoming
                // glyph drops from 0.75 cell above into place.
                if (t < 1.0f && this.slotOld[i] != this.slotNew[i]) {
                    this.txt.setColor(ColorContrastUtils.setAlphaComponent(col, (int) (255.0f * ((1.0f - ease) * pulse))));
                    g.drawText(String.valueOf(this.slotOld[i]), ccx, baseline + ease * cell * (float) 0.75, this.txt);
                }
                Paint txt = this.txt;
                int alpha = (int) (255.0f * (ease * pulse));
                // At rest the alpha is raised to the full pulse value; mid-roll the floor is 0.
                if (alpha < (t >= 1.0f ? (int) (255.0f * pulse) : 0)) {
                    alpha = t >= 1.0f ? (int) (255.0f * pulse) : 0;
                }

                txt.setColor(ColorContrastUtils.setAlphaComponent(col, alpha));
                g.drawText(String.valueOf(this.slotNew[i]), ccx, baseline - (1.0f - ease) * cell * (float) 0.75, this.txt);
                g.restore();

                xs += w;
            }
        }

        // onSecond receives the new whole-second count each time it changes, except for the first
        // value after creation or restart. In mini mode remSec is fixed, so onSecond never fires.
        int wholeSec = (int) Math.ceil((double) remSec);
        if (wholeSec != this.shown) {
            if (this.shown != -1) {
                Function1 callback = this.onSecond;
                if (callback != null) callback.invoke(wholeSec);

            }
            this.shown = wholeSec;
        }
        // Fires at most once per restart, and not before restart has set a deadline.
        if ((remSec <= (float) 0) && !this.zeroFired && (this.endAt > 0L)) {
            this.zeroFired = true;
            Function0 zeroCallback = this.onZero;
            if (zeroCallback != null) zeroCallback.invoke();
        }
        // The loop stops when the view is hidden or time runs out; restart and onVisibilityChanged
        // start it again.
        if (this.isShown() && remSec > 0.0f || this.isShown() && this.mini) this.postInvalidateOnAnimation();

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is a square whose side is the smaller of the two offered sizes; if that is 0
        // the width is used, so 400 by 0 becomes 400 by 400.
        Integer m = Math.min(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
        if (m.intValue() <= 0) m = null;


        int side = m != null ? m : View.MeasureSpec.getSize(widthMeasureSpec);
        this.setMeasuredDimension(side, side);
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Starts the frame loop again, since onDraw stops posting frames while the view is hidden.
        if (visibility == this.VISIBLE) this.invalidate();
    }

}
