/*
 * Draws one of eight animated sky scenes: a gradient sky plus particles such as rain, snow, stars,
 * clouds, fog and dust motes, each kept in a flat float array with six slots per item.
 * rebuildScene fills those arrays from a fixed random seed whenever the size or scene changes.
 * onDraw then advances each item by the clamped time since the previous frame before drawing it,
 * so positions carry over between frames. In rain and storm scenes, beads on the glass are wiped
 * by touch, either directly or through forwardTouch, and each bead's wipe time drives a fade out
 * and back in. Visibility, attach and detach post or remove the FrameTicker callback and
 * unregister the tilt listener; tiltX and tiltY, written through the static setters, shift the
 * back layers as parallax.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import java.util.Random;

import kotlin.ranges.RangesKt;
import unnamed.MiscUtils;
import unnamed.TiltListener;
import unnamed.FrameTicker;
import unnamed.Unreachable;
import unnamed.VibratorHelper;
import kotlin.internal.ProgressionUtilKt;

/** Animated weather scenes with tilt parallax. */
public final class WeatherView extends View {

    /**
     * rebuildScene's sky switch has a case for each constant; a new constant without one reaches
     * Unreachable.fail and leaves the scene unbuilt.
     */
    public enum SceneType { SUN, NIGHT, CLOUD, FOG, RAIN, SNOW, DUST, STORM }

    // ── Construction ───────────────────────────────────────────────

    private final boolean full;
    private SceneType scene = SceneType.SUN;

    /**
     * fullArtScene is fixed for the view's life and selects the larger layout, denser particles,
     * plain measuring, sound and claiming of every stroke; without it a tint and scrim are drawn
     * over the back layers.
     */
    public WeatherView(Context context, boolean fullArtScene) {
        super(context);
        full = fullArtScene;
        Object service = context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service leaves sm null, and every later use of sm checks for that.
        SensorManager m = service instanceof SensorManager ? (SensorManager) service : null;
        sm = m;
        Sensor g = null;
        if (m != null) {
            // Gravity is preferred, with the accelerometer as fallback; if neither exists grav
            // stays null and getCanTilt reports false.
            g = m.getDefaultSensor(Sensor.TYPE_GRAVITY);
            if (g == null) g = m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        grav = g;
        tilt = new TiltListener(this);
        dp = getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        soft = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The gradient has radius 1 at the origin because clouds and fog draw a unit circle after
        // scaling the canvas, so one shader serves every ellipse size.
        soft.setShader(new RadialGradient(0, 0, 1,
                new int[]{0xFFFFFFFF, 0x99FFFFFF, 0x00FFFFFF},
                new float[]{0f, 0.45f, 1f}, Shader.TileMode.CLAMP));
        sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rays = new Path();
        skyPaint = new Paint();
        hazePaint = new Paint();
        // The view is purely decorative, so accessibility services skip it.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        tick = new FrameTicker(this);
        // Distance in pixels a finger must travel before handleTouch decides the stroke's axis.
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Static accessors for collaborating classes.

    public static float getDp(WeatherView view) { return view.dp; }

    public static boolean isFull(WeatherView view) { return view.full; }

    public static Sensor getGravitySensor(WeatherView view) { return view.grav; }

    public static boolean isRunning(WeatherView view) { return view.running; }

    public static boolean isSensorOn(WeatherView view) { return view.sensorOn; }

    public static SensorManager getSensorManager(WeatherView view) { return view.sm; }

    public static TiltListener getTiltListener(WeatherView view) { return view.tilt; }

    public static Rect getTmpRect(WeatherView view) { return view.tmp; }

    /**
     * These setters write fields that onDraw only reads: tiltX and tiltY are the targets that parX
     * and parY follow each frame.
     */
    public static void setSensorOn(WeatherView view, boolean sensorOn) { view.sensorOn = sensorOn; }

    public static void setTiltX(WeatherView view, float tiltX) { view.tiltX = tiltX; }

    public static void setTiltY(WeatherView view, float tiltY) { view.tiltY = tiltY; }

    /** Whether a gravity or accelerometer sensor is available for tilt parallax. */
    public boolean getCanTilt() { return grav != null; }

    /** The current scene. */
    public SceneType getScene() { return scene; }

    /**
     * Tracks a stroke for bead wiping and decides its axis once it passes the
     * touch slop; a horizontal stroke (or any stroke when {@code alwaysClear}
     * is set) stops the parent from intercepting the gesture.
     * Coordinates are relative to this view's top-left.
     * @return true once the stroke has been decided as horizontal
     */
    public boolean handleTouch(MotionEvent e, float x, float y, View positiveIntentView,
                               boolean alwaysClear) {
        // Actions other than down and move fall to default and change nothing, but the return
        // value still reports the current decision.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x; downY = y;
                // Each press starts a new stroke, so the axis decision and the once-per-stroke
                // wipe feedback are reset.
                decided = false; horiz = false; wipedThisStroke = false;
                wipeBeads(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Decide the swipe axis once the finger passes the touch slop.
                if (!decided && (float) Math.hypot(x - downX, y - downY) > slop) {
                    // The axis is decided once per stroke; later moves only wipe. For example,
                    // with slop 24 a move to (30, 10) from the press point travels about 31.6, and
                    // since 30 > 10 the stroke is horizontal.
                    decided = true;
                    horiz = alwaysClear || Math.abs(x - downX) > Math.abs(y - downY);
                    if (horiz) {
                        // Asking the parent not to intercept keeps a horizontal wipe from being
                        // taken over by, for example, a pager.
                        ViewParent pager = positiveIntentView.getParent();
                        if (pager != null) pager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                wipeBeads(x, y);
                break;
            default:
        }
        return decided && horiz;
    }

    // ── Tilt input ─────────────────────────────────────────────────────

    private final SensorManager sm;
    private final Sensor grav;
    private boolean running, sensorOn;
    private boolean still;        // decoration frozen (OS animations off / battery saver)
    private final TiltListener tilt;

    /** Switches to another scene and rebuilds it. */
    public void setScene(SceneType value) {
        // Same-scene calls are ignored, so the particle layout is not reset needlessly.
        if (scene != value) { scene = value; rebuildScene(); invalidate(); }
    }

    // ── Scene state ───────────────────────────────────────────────

    private final Paint scrimPaint = new Paint(), tintPaint = new Paint();
    private final float dp;
    private final Paint paint, soft, sunPaint, rayPaint;
    private final Paint skyPaint, hazePaint;
    private final Path rays;
    private final android.graphics.Rect tmp = new android.graphics.Rect();
    /**
     * Reseeded to 17 on every rebuild, so the same size and scene always give the same layout.
     */
    private final Random rnd = new Random(17);
    private final FrameTicker tick;
    private final int slop;
    private float downX, downY;
    private boolean decided, horiz, wipedThisStroke;

    private float[] clouds = new float[0]; // x,y,speed,w,h,alpha
    private float[] rain = new float[0]; // x,y,speed,len,-,alpha
    private float[] snow = new float[0]; // x,y,speed,size,phase,alpha
    private float[] stars = new float[0]; // x,y,twinkle speed,radius,phase
    private float[] fog = new float[0], motes = new float[0]; // fog: x offset,y fraction,speed; motes: x,y,speed,radius
    /**
     * Bead slots 4 and 5 are never written or read.
     */
    private float[] beads = new float[0]; // x,y,speed,radius
    /**
     * One entry per bead holding the uptime of its last wipe; 0 means not wiped.
     */
    private long[] wipedAt = new long[0];
    /**
     * Starts at -1 so that the first storm cycle, number 0, counts as new.
     */
    private int flashCycle = -1;

    /**
     * parX and parY are the smoothed parallax offsets actually applied; tiltX and tiltY are the
     * raw targets.
     */
    private float parX, parY, tiltX, tiltY;
    private float sunR;

    /** A pseudo-random float in [a, b). */
    public float randomBetween(float a, float b) {
        // Each call consumes one nextFloat, so the number and order of calls fix the layout that a
        // given seed produces.
        return MiscUtils.lerp(b, a, rnd.nextFloat(), a);
    }

    /**
     * Rebuilds every particle array and shader for the current size and scene; onSizeChanged and
     * setScene call it, and onDraw relies on wipedAt matching beads in length.
     */
    public void rebuildScene() {
        float w = getWidth(), h = getHeight();
        // Before layout the size is 0, so nothing is built; onSizeChanged calls again once a real
        // size exists.
        if (w <= 0 || h <= 0) return;
        rnd.setSeed(17);
        int[] sky;
        switch (scene) {
            case SUN: sky = new int[]{0xFF2F7FD8, 0xFF6AB2F0, 0xFFB9E0FA}; break;
            case NIGHT: sky = new int[]{0xFF070C24, 0xFF1B2356, 0xFF3A3F80}; break;
            case CLOUD: sky = new int[]{0xFF5E7189, 0xFF8797AC, 0xFFB8C3D0}; break;
            case RAIN: sky = new int[]{0xFF465466, 0xFF6F7D90, 0xFF9AA6B4}; break;
            case SNOW: sky = new int[]{0xFF8FA6BF, 0xFFC4D2E0, 0xFFEEF2F6}; break;
            case STORM: sky = new int[]{0xFF1D2130, 0xFF363C52, 0xFF565D75}; break;
            case FOG: sky = new int[]{0xFF8C96A3, 0xFFAEB6C0, 0xFFD3D8DE}; break;
            case DUST: sky = new int[]{0xFF9C7A4E, 0xFFC9A574, 0xFFE6CFA6}; break;
            default: Unreachable.fail(); return;
        }
        // Three colour stops at 0, 0.6 and 1 of the height give the vertical sky gradient.
        skyPaint.setShader(new LinearGradient(0, 0, 0, h, sky,
                new float[]{0f, 0.6f, 1f}, Shader.TileMode.CLAMP));

        if (!full) {
            TypedValue accent = new TypedValue();
            getContext().getTheme().resolveAttribute(
                    R.attr.colorPrimary, accent, true);
            // Keeps the theme accent's RGB and forces its alpha to 0x40, about a quarter opacity.
            tintPaint.setColor((accent.data & 0x00FFFFFF) | 0x40000000);
            // Light skies get a stronger scrim than dark ones, from 0x38 to 0x70 alpha against
            // 0x10 to 0x40.
            boolean light = scene == SceneType.SUN || scene == SceneType.SNOW
                    || scene == SceneType.FOG || scene == SceneType.DUST
                    || scene == SceneType.CLOUD;
            scrimPaint.setShader(new LinearGradient(0, 0, 0, h,
                    light ? 0x38000000 : 0x10000000,
                    light ? 0x70000000 : 0x40000000,
                    Shader.TileMode.CLAMP));
        }
        hazePaint.setShader(new LinearGradient(
                0, h * 0.2f, 0, h, 0x00D6AA6E, 0x99D6AA6E,
                Shader.TileMode.CLAMP));

        // Compact views get 60 percent of the particles: for example, 36 snowflakes become (int)
        // 21.6 = 21.
        float density = full ? 1f : 0.6f;
        boolean raining = scene == SceneType.RAIN || scene == SceneType.STORM;
        if (raining) {
            // Count scales with width in dp against a 360 dp base, with at least 12. A full RAIN
            // view 1080 px wide at dp 3 gives 44 * 1080 / 1080 = 44 streaks; the compact view
            // gives (int) 26.4 = 26.
            int n = Math.max(12, (int) ((scene == SceneType.STORM ? 70 : 44)
                    * density * w / (dp * 360f)));
            rain = new float[n * 6];
            // getProgressionLastElement gives the last index of the stride-6 run, 6 for a 12-slot
            // array. For an empty array it is -1, so the loop runs zero times.
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, rain.length - 1, 6); i <= end; i += 6) {
                // Streaks start up to 1.2 widths to the right because onDraw drifts them leftward
                // as they fall.
                rain[i] = randomBetween(-0.05f, 1.2f) * w;
                rain[i + 1] = randomBetween(0, h);
                rain[i + 2] = randomBetween(scene == SceneType.STORM ? 1000 : 700, scene == SceneType.STORM ? 1500 : 1100) * dp;
                rain[i + 3] = randomBetween(12, 22) * dp;
                rain[i + 5] = randomBetween(0.35f, 0.85f);
            }
        } else rain = new float[0];

        if (scene == SceneType.SNOW) {
            snow = new float[(int) (36 * density) * 6];
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, snow.length - 1, 6); i <= end; i += 6) {
                snow[i] = randomBetween(0, w); snow[i + 1] = randomBetween(0, h);
                snow[i + 2] = randomBetween(22, 50) * dp;
                snow[i + 3] = randomBetween(1.2f, 3f) * dp;
                snow[i + 4] = randomBetween(0, 6.28f);
                snow[i + 5] = randomBetween(0.6f, 0.95f);
            }
        } else snow = new float[0];

        if (scene == SceneType.NIGHT) {
            stars = new float[(int) (50 * density) * 6];
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, stars.length - 1, 6); i <= end; i += 6) {
                stars[i] = randomBetween(0, w); stars[i + 1] = randomBetween(0, 0.7f) * h;
                stars[i + 2] = randomBetween(1.2f, 2.6f);
                stars[i + 3] = randomBetween(0.6f, 1.4f) * dp;
                stars[i + 4] = randomBetween(0, 6.28f);
            }
        } else stars = new float[0];

        // Scenes without a case here (FOG, DUST) get no clouds.
        int cc = switch (scene) {
            case SUN -> 2; case NIGHT -> 1; case CLOUD, STORM -> 5;
            case RAIN -> 4; case SNOW -> 3; default -> 0;
        };
        clouds = new float[cc * 6];
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, clouds.length - 1, 6); i <= end; i += 6) {
            clouds[i] = randomBetween(-0.2f, 1f) * w;
            clouds[i + 1] = (full ? randomBetween(-0.05f, 0.35f) : randomBetween(-0.1f, 0.5f)) * h;
            // A random sign sends each cloud left or right at 6 to 14 dp per second.
            clouds[i + 2] = randomBetween(6, 14) * dp * (rnd.nextBoolean() ? 1 : -1);
            clouds[i + 3] = randomBetween(0.5f, 0.9f) * w;
            clouds[i + 4] = (full ? randomBetween(0.1f, 0.18f) : randomBetween(0.25f, 0.45f)) * h;
            clouds[i + 5] = scene == SceneType.STORM ? 0.32f : scene == SceneType.SUN ? 0.55f
                    : scene == SceneType.CLOUD ? 0.5f : 0.42f;
        }

        // Fixed fog bands: x offset, height fraction and speed in dp per second, with three unused
        // slots each.
        fog = scene == SceneType.FOG ? new float[]{
                0, 0.45f, 9 * dp, 0, 0, 0,
                0.40f * w, 0.65f, -7 * dp, 0, 0, 0,
                -0.30f * w, 0.85f, 5 * dp, 0, 0, 0
        } : new float[0];
        // Motes start up to 1.3 widths across since they travel leftward.
        motes = scene == SceneType.DUST ? new float[(int) (28 * density) * 6] : new float[0];
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, motes.length - 1, 6); i <= end; i += 6) {
            motes[i] = randomBetween(0, 1.3f) * w; motes[i + 1] = randomBetween(0.05f, 0.95f) * h;
            motes[i + 2] = randomBetween(50, 100) * dp;
            motes[i + 3] = randomBetween(0.8f, 1.8f) * dp;
        }

        // One bead per 4200 square dp of area. For example, 1080 by 600 px at dp 3 gives 648000 /
        // 37800 = 17 beads; other scenes get none.
        beads = new float[(raining ? (int) (w * h / (4200f * dp * dp)) : 0) * 6];
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, beads.length - 1, 6); i <= end; i += 6) {
            beads[i] = randomBetween(0.02f, 0.98f) * w;
            beads[i + 1] = randomBetween(0.04f, 0.92f) * h;
            beads[i + 3] = randomBetween(2.5f, 6f) * dp;
            // Radius is drawn before speed, so the order of these random calls shapes the layout.
            // About a quarter of the beads slide down; the rest stay put with speed 0.
            beads[i + 2] = rnd.nextFloat() < 0.25f ? randomBetween(4f, 9f) * dp : 0f;
        }
        // Resizing the beads array also resets every wipe, because a fresh array is all zeros.
        wipedAt = new long[beads.length / 6];

        // The full scene sizes the sun by width and the compact one by height.
        sunR = full ? w * 0.55f : h * 0.62f;
        sunPaint.setShader(new RadialGradient(0, 0, sunR,
                new int[]{0xFFFFF8DC, 0xE6FFE08A, 0x5CFFCC60, 0x00FFCC60},
                new float[]{0f, 0.22f, 0.46f, 0.7f}, Shader.TileMode.CLAMP));
        rayPaint.setShader(new RadialGradient(0, 0, sunR * 1.25f,
                new int[]{0x40FFF4D2, 0x00FFF4D2}, null, Shader.TileMode.CLAMP));
        rays.reset();
        // 14 thin wedges, each 0.09 radians wide and spaced 2π/14 apart, reaching 1.25 sun radii;
        // onDraw rotates them around the sun's centre.
        for (int i = 0; i < 14; i++) {
            double a0 = Math.PI * 2 * i / 14, a1 = a0 + 0.09;
            rays.moveTo(0, 0);
            rays.lineTo((float) (Math.cos(a0) * sunR * 1.25), (float) (Math.sin(a0) * sunR * 1.25));
            rays.lineTo((float) (Math.cos(a1) * sunR * 1.25), (float) (Math.sin(a1) * sunR * 1.25));
            rays.close();
        }
    }

    // ── View wiring ────────────────────────────────────────────────────

    @Override public void onSizeChanged(int w, int h, int ow, int oh) { rebuildScene(); }

    // ── Touch: water beads ─────────────────────────────────────────────

    /**
     * Wipes beads along the stroke; a press released before its axis was
     * decided counts as a click.
     */
    @Override public boolean onTouchEvent(MotionEvent e) {
        // Passes this view as the one whose parent is told not to intercept; in the full scene
        // every stroke past the slop is claimed.
        handleTouch(e, e.getX(), e.getY(), this, full);
        // A release before the stroke passed the slop counts as a tap.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && !decided) performClick();
        return true;
    }

    /**
     * Handles a touch delivered to another view, with its raw coordinates
     * mapped into this view's space.
     */
    public boolean forwardTouch(View consumer, MotionEvent e) {
        // Raw screen coordinates minus this view's screen position give local coordinates, so
        // beads under the finger are wiped even though another view received the event.
        int[] mine = new int[2]; getLocationOnScreen(mine);
        // Remembers whether the stroke was already claimed, so the consumer gets its cancel only
        // once, on the event that claims the stroke.
        boolean decidedBefore = decided && horiz;
        boolean consume = handleTouch(e, e.getRawX() - mine[0], e.getRawY() - mine[1], consumer, false);
        // Once the stroke has just been decided as ours, cancel the gesture
        // the consumer was tracking.
        if (consume && !decidedBefore) {
            // A copy is cancelled and sent, leaving the caller's event untouched; it is recycled
            // after use.
            MotionEvent cancel = MotionEvent.obtain(e);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            consumer.onTouchEvent(cancel);
            cancel.recycle();
        }
        return consume;
    }

    /**
     * Marks every bead within 30 dp (24 dp compact) of the point as wiped now; onDraw turns that
     * timestamp into the fade.
     */
    public void wipeBeads(float x, float y) {
        if (beads.length == 0) return;
        long now = SystemClock.uptimeMillis();
        float r = (full ? 30 : 24) * dp;
        boolean any = false;
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, beads.length - 1, 6); i <= end; i += 6) {
            int drop = i / 6;
            // A bead wiped under 3500 ms ago is hidden or fading out and is skipped; during the
            // 3500 to 4300 ms fade-in it can be wiped again.
            if (wipedAt[drop] != 0L && now - wipedAt[drop] < 3500L) continue; // recently wiped
            float dx = beads[i] - x, dy = beads[i + 1] - y;
            if (dx * dx + dy * dy < r * r) { wipedAt[drop] = now; any = true; }
        }
        // one haptic and one wipe sound per stroke
        if (any && !wipedThisStroke) {
            // Setting this before the feedback limits vibration and sound to the first hit in each
            // stroke.
            wipedThisStroke = true;
            VibratorHelper.vibrate(getContext());
            AmbientSoundPlayer.INSTANCE.playSound(getContext(),
                    ResourceIds.RawRes.sfx_wx_wipe, 0.55f, (float) Math.random() * 0.12f + 0.94f);
        }
        // When decoration is frozen, a redraw is requested so the wipe shows up.
        if (any && still) invalidate();
    }

    /** Honour the system animation / battery-saver switches; otherwise keep animating. */
    public void refreshAnimation() {
        // Decoration is frozen when the animator duration scale is 0 or power saving is on.
        boolean off;
        try {
            off = Settings.Global.getFloat(getContext().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f
                    || ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
                    .isPowerSaveMode();
        } catch (Exception e) {
            // If either setting cannot be read, animation stays on.
            off = false;
        }
        still = off;
        if (!running && !off) {
            running = true;
            // Resetting last makes the first frame's step 0 instead of the time since the loop
            // stopped.
            last = 0L;
            // Removing before posting keeps at most one pending tick.
            removeCallbacks(tick);
            post(tick);
        } else invalidate();
    }

    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Context context = getContext();
        // getPool is called only while sound is on, before any wipe or thunder needs it.
        if (AmbientSoundPlayer.isSoundOn(context)) AmbientSoundPlayer.getPool(context);
        // Only a shown view starts animating; otherwise onVisibilityAggregated starts it later.
        if (isShown()) refreshAnimation();
    }

    @Override public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (isVisible) refreshAnimation();
        else {
            // Hiding stops the frame loop and releases the sensor listener; becoming visible again
            // goes back through refreshAnimation.
            running = false;
            removeCallbacks(tick);
            if (sensorOn) {
                if (sm != null) sm.unregisterListener(tilt);
                sensorOn = false;
            }
        }
    }

    @Override public void onDetachedFromWindow() {
        // Same teardown as hiding, done before the base class detaches.
        running = false;
        removeCallbacks(tick);
        if (sensorOn) {
            if (sm != null) sm.unregisterListener(tilt);
            sensorOn = false;
        }
        super.onDetachedFromWindow();
    }

    /**
     * The full scene measures normally; the compact one takes only an exact size.
     */
    @Override public void onMeasure(int wSpec, int hSpec) {
        if (full) {
            super.onMeasure(wSpec, hSpec);
            return;
        }
        // only an exact size is taken; any other spec measures as 0
        int width = MeasureSpec.getMode(wSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(wSpec) : 0;
        int height = MeasureSpec.getMode(hSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(hSpec) : 0;
        setMeasuredDimension(width, height);
    }

    /**
     * t0 is the view's creation time, and scene time counts from it; last holds the previous
     * frame's uptime, with 0 meaning no previous frame.
     */
    private long last, t0 = SystemClock.uptimeMillis();

    @Override public void onDraw(Canvas c) {
        float w = getWidth(), h = getHeight();
        if (w <= 0) return;
        long now = SystemClock.uptimeMillis();
        // Step in seconds, clamped to [0, 0.05], so a stall moves particles at most 50 ms' worth.
        // It is 0 while frozen or on the first frame.
        float d = still || last == 0 ? 0 : RangesKt.coerceIn((now - last) / 1000f, 0, 0.05f);
        last = now;
        // Frozen scenes use a fixed time of 2.3 s, so twinkle, sun and flash phases hold steady.
        float time = still ? 2.3f : (now - t0) / 1000f;

        c.drawRect(0, 0, w, h, skyPaint);

        // Each frame the offset is passed through MiscUtils.lerp with the tilt target and factor
        // 0.12.
        parX = MiscUtils.lerp(tiltX, parX, 0.12f, parX);
        parY = MiscUtils.lerp(tiltY, parY, 0.12f, parY);
        // Everything up to the matching restore shifts with tilt: sun, stars, clouds and fog.
        c.save();
        c.translate(parX, parY);

        if (scene == SceneType.SUN) {
            float px = w * (full ? 0.2f : 0.1f), py = h * (full ? 0.1f : -0.05f);
            c.save(); c.translate(px, py);
            // The rays turn once every 70 s.
            c.rotate(360f * time / 70f); c.drawPath(rays, rayPaint); c.restore();
            // Sun scale swings ±6 % with a 6 s period.
            float pulse = (float) Math.sin(time * 2f * (float) Math.PI / 6f) * 0.06f + 1f;
            c.save(); c.translate(px, py); c.scale(pulse, pulse);
            c.drawCircle(0, 0, sunR, sunPaint); c.restore();
        }

        if (stars.length != 0) {
            paint.setColor(0xFFFFFFFF);
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, stars.length - 1, 6); i <= end; i += 6) {
                // Brightness ranges over 25 to 100 % of full alpha, following each star's own
                // speed and phase.
                paint.setAlpha((int) (255 * (0.25f + 0.75f * (
                        0.5f + 0.5f * (float) Math.sin(time * stars[i + 2] + stars[i + 4])))));
                c.drawCircle(stars[i], stars[i + 1], stars[i + 3], paint);
            }
            // a shooting star once every 7 seconds
            float cyc = (time % 7f) / 7f;
            // The star streaks while time mod 7 lies between 5.88 and 6.65 s. Alpha rises over the
            // first fifth of that span, then fades to 0.
            if (cyc >= 0.84f && cyc <= 0.95f) {
                float p = (cyc - 0.84f) / 0.11f, x0 = w * 0.72f - 170 * dp * p,
                        y0 = h * 0.1f + 76 * dp * p, L = 80 * dp;
                paint.setStrokeWidth(1.5f * dp); paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(0xFFFFFFFF);
                paint.setAlpha((int) (255 * (p < 0.2f ? p / 0.2f : 1 - (p - 0.2f) / 0.8f)));
                c.drawLine(x0, y0, x0 + 0.91f * L, y0 - 0.41f * L, paint);
            }
        }

        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, clouds.length - 1, 6); i <= end; i += 6) {
            clouds[i] += clouds[i + 2] * d;
            // A cloud wraps to the far side once its centre is half its width past an edge, so it
            // re-enters fully off-screen.
            if (clouds[i] > w + clouds[i + 3] * 0.5f) clouds[i] = -clouds[i + 3] * 0.5f;
            else if (clouds[i] < -clouds[i + 3] * 0.5f) clouds[i] = w + clouds[i + 3] * 0.5f;
            soft.setAlpha((int) (255 * clouds[i + 5]));
            c.save(); c.translate(clouds[i], clouds[i + 1]);
            // Scaling by half the width and height turns the unit circle into an ellipse of the
            // cloud's full size.
            c.scale(clouds[i + 3] / 2, clouds[i + 4] / 2);
            c.drawCircle(0, 0, 1, soft); c.restore();
        }
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, fog.length - 1, 6); i <= end; i += 6) {
            fog[i] += fog[i + 2] * d;
            // Bands wrap between -w and w, so each stays wide enough to keep covering the view.
            if (fog[i] > w) fog[i] = -w; else if (fog[i] < -w) fog[i] = w;
            soft.setAlpha(full ? 110 : 80);
            c.save(); c.translate(w / 2 + fog[i], fog[i + 1] * h);
            c.scale(w * 0.9f, h * 0.14f); c.drawCircle(0, 0, 1, soft); c.restore();
        }

        // Tint, scrim, motes, rain, snow, flash and beads come after this restore and ignore
        // parallax.
        c.restore(); // un-parallax forward elements

        if (!full) {
            c.drawRect(0, 0, w, h, tintPaint);
            c.drawRect(0, 0, w, h, scrimPaint);
        }

        if (motes.length != 0) {
            // Haze alpha breathes between 50 and 100 % of 255 with a period of about 9 s.
            hazePaint.setAlpha((int) (255 * (0.75f + 0.25f * (float) Math.sin(time * 0.7f))));
            c.drawRect(0, 0, w, h, hazePaint);
            paint.setColor(0xFFFFE8C4); paint.setAlpha(190);
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, motes.length - 1, 6); i <= end; i += 6) {
                // Motes drift left at their speed and sink at 5 % of it.
                motes[i] -= motes[i + 2] * d; motes[i + 1] += motes[i + 2] * 0.05f * d;
                if (motes[i] < -10 * dp) {
                    motes[i] = w + randomBetween(0, 0.3f) * w;
                    motes[i + 1] = randomBetween(0.05f, 0.95f) * h;
                }
                c.drawCircle(motes[i], motes[i + 1], motes[i + 3], paint);
            }
        }

        if (rain.length != 0) {// rain streaks
            paint.setColor(0xFFFFFFFF); paint.setStrokeWidth(1.4f * dp);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, rain.length - 1, 6); i <= end; i += 6) {
                // Streaks fall at their speed and drift left at a fifth of it; the drawn line
                // leans to match.
                rain[i + 1] += rain[i + 2] * d; rain[i] -= rain[i + 2] * 0.2f * d;
                // A streak respawns above the top once its upper end passes the bottom.
                if (rain[i + 1] - rain[i + 3] > h) {
                    rain[i + 1] = -randomBetween(0, 0.2f) * h;
                    rain[i] = randomBetween(-0.05f, 1.2f) * w;
                }
                paint.setAlpha((int) (255 * rain[i + 5] * (full ? 1f : 0.8f)));
                c.drawLine(rain[i], rain[i + 1], rain[i] + rain[i + 3] * 0.2f, rain[i + 1] - rain[i + 3], paint);
            }
        }

        if (snow.length != 0) {// drifting snow
            paint.setColor(0xFFFFFFFF);
            for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, snow.length - 1, 6); i <= end; i += 6) {
                snow[i + 1] += snow[i + 2] * d;
                if (snow[i + 1] > h + 6 * dp) { snow[i + 1] = -6 * dp; snow[i] = randomBetween(0, w); }
                paint.setAlpha((int) (255 * snow[i + 5]));
                // Sideways sway of ±8 dp is computed at draw time, so the stored x only changes on
                // respawn.
                c.drawCircle(snow[i] + 8 * dp * (float) Math.sin(time * 1.3f + snow[i + 4]),
                        snow[i + 1], snow[i + 3], paint);
            }
        }

        if (scene == SceneType.STORM) {
            // Each 6.5 s cycle flashes from 0.88 to 0.94 of the way through: up to 0.7, down to
            // 0.08, up to 0.5, then out. At 0.885, fl = 0.005 / 0.01 * 0.7 = 0.35.
            float stormCyc = (time % 6.5f) / 6.5f, fl = 0f;
            if (stormCyc >= 0.88f) {
                if (stormCyc < 0.89f) fl = (stormCyc - 0.88f) / 0.01f * 0.7f;
                else if (stormCyc < 0.9f) fl = 0.7f - (stormCyc - 0.89f) / 0.01f * 0.62f;
                else if (stormCyc < 0.92f) fl = 0.08f + (stormCyc - 0.9f) / 0.02f * 0.42f;
                else if (stormCyc < 0.94f) fl = 0.5f - (stormCyc - 0.92f) / 0.02f * 0.5f;
            }
            if (fl > 0) { paint.setColor(0xFFFFFFFF); paint.setAlpha((int) (255 * fl * (full ? 1f : 0.55f))); c.drawRect(0, 0, w, h, paint); }
            // every other lightning cycle also plays a sound (full scene only)
            int cycle = (int) (time / 6.5f);
            // flashCycle makes each cycle number trigger once; only even cycles play the sound.
            if (full && !still && stormCyc >= 0.88f && cycle != flashCycle) {
                flashCycle = cycle;
                if (cycle % 2 == 0) AmbientSoundPlayer.playSfx(getContext());
            }
        }

        // Beads are drawn last, on top of everything else.
        if (beads.length == 0) return;
        for (int i = 0, end = ProgressionUtilKt.getProgressionLastElement(0, beads.length - 1, 6); i <= end; i += 6) {
            if (beads[i + 2] > 0) {
                beads[i + 1] += beads[i + 2] * d;
                // A sliding bead that leaves the bottom respawns in the top 30 % of the height.
                if (beads[i + 1] > h + 10 * dp) { beads[i + 1] = randomBetween(0, 0.3f) * h;
                        beads[i] = randomBetween(0.02f, 0.98f) * getWidth(); }
            }
            int drop = i / 6;
            float a = 1f;
            // Wipe fade by age: 0 to 300 ms fades out, 300 to 3500 ms stays hidden, 3500 to 4300
            // ms fades back in, and after that the wipe is cleared. At 150 ms a = 0.5; at 3900 ms
            // a = 0.5.
            if (wipedAt[drop] > 0) {
                long age = now - wipedAt[drop];
                if (age < 300L) a = 1f - age / 300f;
                else if (age < 3500L) a = 0f;
                else if (age < 4300L) a = (age - 3500L) / 800f;
                else wipedAt[drop] = 0L;
            }
            // Nearly invisible beads are skipped entirely.
            if (a <= 0.01f) continue;
            float x = beads[i], y = beads[i + 1], r = beads[i + 3];
            // shadow, body, then highlight
            paint.setStyle(Paint.Style.FILL); paint.setColor(0xFF000000);
            // The shadow is offset 1 dp down; the highlight is a 0.3-radius dot up and to the
            // left.
            paint.setAlpha((int) (40 * a)); c.drawCircle(x, y + dp, r, paint);
            paint.setColor(0xFFFFFFFF); paint.setAlpha((int) (58 * a)); c.drawCircle(x, y, r, paint);
            paint.setAlpha((int) (225 * a));
            c.drawCircle(x - r * 0.3f, y - r * 0.35f, r * 0.3f, paint);
        }
    }
}
