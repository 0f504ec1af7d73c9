/*
 * Shows a full-screen countdown or stopwatch for a study session whose state lives in
 * PomodoroState, and lets the user pause, resume, change the background noise or leave. onCreate
 * builds the whole view tree in code. Between onResume and onStop a poller on the main looper then
 * calls refreshUi every 250 ms, copying the session's running flag, phase, remaining or elapsed
 * time and noise key into the views. refreshUi pushes text into ClockView, a fraction into
 * LineView, and a tint and floating flag into OrbitView, which reads the clock's content size to
 * place its icons. Pause and resume go to PomodoroService as intents, and the next poll overwrites
 * the local running flag from PomodoroState.
 */
package com.welvilin.resalaty;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.appcompat.app.ActionBar;
import unnamed.ActionDispatcher4;
import unnamed.Api28Helper;
import unnamed.CountdownActions;
import unnamed.LabelFormat;
import kotlin.Lazy;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.PomodoroState;
import unnamed.RunnableTask;
import unnamed.ShimmerView;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.ViewCompat;
import androidx.core.content.res.ResourcesCompat;

public final class FullscreenCountdownActivity extends BaseActivity {

    private static final CompanionHolder Companion = new CompanionHolder();

    /**
     * Accent colours: FOCUS and BREAK tint the glow, the phase dot and the progress line for each
     * timer phase, and AMBER marks a session paused partway through a phase.
     */
    private final int FOCUS = 0xFFE5484D;
    private final int BREAK = 0xFF4ADE80;
    private final int AMBER = 0xFFF7A61B;

    /**
     * Both are computed on first use and then cached. watchDelegate yields the stopwatch accent as
     * a Number, and studentDelegate yields a Boolean that picks between caption variants.
     */
    private final Lazy watchDelegate = LazyKt.lazy(new CountdownActions(this, 0));
    private final Lazy studentDelegate = LazyKt.lazy(new CountdownActions(this, 1));

    private View glow;
    private FrameLayout backdrop;

    private ObjectAnimator breathe;
    /**
     * Boxed so it starts as null, so the first refreshUi never matches it and always sets up the
     * breathing animation.
     */
    private Boolean breatheSlow;

    private TextView tvPhase;
    private TextView tvSubject;
    private ClockView clock;
    private TextView tvCaption;
    private OrbitView orbit;
    private LineView line;

    private TextView btnToggle;
    private TextView btnNoise;
    private LinearLayout dock;
    /**
     * Noise key currently shown on btnNoise; updateNoise compares against it to skip relabelling.
     */
    private String lastNoise = "";
    /**
     * dockVisible flips on each tap. running mirrors PomodoroState.isRunning() as of the last
     * refresh and picks the toggle button's label and icon.
     */
    private boolean dockVisible = true;
    private boolean running = true;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the poller is scheduled. onResume checks it so a second resume does not post a
     * second loop, and the poller reads it to decide whether to reschedule.
     */
    private boolean polling;

    /**
     * Colour last applied to the glow. It starts at 0, so the first non-zero accent always builds
     * a drawable.
     */
    private int lastAccent;

    /**
     * Self-rescheduling loop: each run refreshes, then posts itself 250 ms later while polling is
     * true. Clearing the flag alone would still let one queued run through, so onStop and
     * onDestroy also remove the callback.
     */
    private final Runnable poller = new Runnable() {
        @Override
        public void run() {
            refreshUi();
            if (polling) uiHandler.postDelayed(this, 250);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityLocaleHelper.applyBeforeCreate(this);
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.hide();
        // Keeps the display awake while this window is shown. Drawing behind the system bars with
        // setDecorFitsSystemWindows(false) leaves inset handling to the listener set on the root
        // frame.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        int sdk = Build.VERSION.SDK_INT;
        // Cutout mode is set only from API 28, the level that added display cutout attributes. The
        // changed attributes must be written back with setAttributes to take effect.
        if (sdk >= 28) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            Api28Helper.applyCutoutMode(attributes);
            window.setAttributes(attributes);
        }

        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(0xFF0B0E1A);
        // RTL layout direction for the root. The absolute LEFT and RIGHT gravities and margins
        // used below keep their sides regardless, while the caption's start margin follows the
        // direction.
        frame.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        FrameLayout.LayoutParams matchParent = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Layered backdrop: shimmer + accent glow; the whole layer's alpha pulses.
        backdrop = new FrameLayout(this);
        // The shimmer sits beneath the glow, and both fill the backdrop. The breathing animator
        // varies the backdrop's alpha as one layer.
        backdrop.addView(new ShimmerView(this, 28, 58), new FrameLayout.LayoutParams(matchParent));
        glow = new View(this);
        backdrop.addView(glow, new FrameLayout.LayoutParams(matchParent));
        frame.addView(backdrop, new FrameLayout.LayoutParams(matchParent));

        // Content sits in its own layer above the backdrop, so the backdrop's alpha pulse never
        // fades the text or buttons.
        ViewGroup content = new FrameLayout(this);
        frame.addView(content, new FrameLayout.LayoutParams(matchParent));

        tvPhase = new TextView(this);
        tvPhase.setTextColor(-1);
        tvPhase.setTextSize(13);
        tvPhase.setTypeface(tvPhase.getTypeface(), Typeface.BOLD);
        tvPhase.setGravity(Gravity.CENTER);
        // Phase badge in the top-right corner; setPhaseLabel sets its text and coloured dot on
        // each refresh.
        GradientDrawable phaseBg = ViewHelper.setViewPadding(tvPhase, dp(14), dp(5), dp(14), dp(5));
        ViewHelper.styleBackground(phaseBg, dp(15), 0x14FFFFFF, tvPhase, phaseBg);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        flp.topMargin = dp(20);
        flp.rightMargin = dp(28);
        content.addView(tvPhase, flp);

        tvSubject = new TextView(this);
        tvSubject.setTextColor(0xB8FFFFFF);
        tvSubject.setTextSize(13);
        tvSubject.setTypeface(tvSubject.getTypeface(), Typeface.BOLD);
        tvSubject.setGravity(Gravity.CENTER_VERTICAL);
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        flp.topMargin = dp(24);
        // The 128–130dp left margins on the subject, the clock area and the bottom row clear the
        // dock, which is 92dp wide and sits 18dp from the left edge.
        flp.leftMargin = dp(130);
        content.addView(tvSubject, flp);

        // Orbit and clock share one full-size cell, so their centres coincide. Clipping of
        // children is turned off on this frame.
        FrameLayout mid = new FrameLayout(this);
        mid.setClipChildren(false);
        orbit = new OrbitView(this);
        clock = new ClockView(this);
        // OrbitView reads this clock's content width and height every frame to size its ellipse,
        // so it must get the same clock that is laid out over it.
        orbit.setClock(clock);
        mid.addView(orbit, new FrameLayout.LayoutParams(matchParent));
        mid.addView(clock, new FrameLayout.LayoutParams(matchParent));
        flp = new FrameLayout.LayoutParams(matchParent);
        flp.leftMargin = dp(128);
        flp.rightMargin = dp(28);
        flp.topMargin = dp(58);
        flp.bottomMargin = dp(54);
        content.addView(mid, flp);

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        line = new LineView(this);
        // The line takes all leftover width (weight 1, zero base width) and is 6dp tall; the
        // caption keeps its natural width on a single line.
        bottom.addView(line, new LinearLayout.LayoutParams(0, dp(6), 1));
        tvCaption = new TextView(this);
        tvCaption.setTextColor(0x9EFFFFFF);
        tvCaption.setTextSize(13);
        tvCaption.setTypeface(tvCaption.getTypeface(), Typeface.BOLD);
        tvCaption.setMaxLines(1);
        LinearLayout.LayoutParams capLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        capLp.setMarginStart(dp(14));
        bottom.addView(tvCaption, capLp);
        flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        flp.leftMargin = dp(130);
        flp.rightMargin = dp(28);
        flp.bottomMargin = dp(22);
        content.addView(bottom, flp);

        // Action dock on the left edge.
        dock = new LinearLayout(this);
        dock.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable dockBg = ViewHelper.setLayoutPadding(dock, dp(6), dp(6), dp(6), dp(6));
        dockBg.setCornerRadius(dp(26));
        dockBg.setColor(0x12FFFFFF);
        dockBg.setStroke(dp(1), 0x14FFFFFF);
        dock.setBackground(dockBg);
        // Only the pause/resume button is primary and gets the filled style. Minimize gets a fixed
        // label and icon here, while refreshUi labels the toggle and noise buttons.
        btnToggle = createDockButton(true, new CountdownActions(this, 2));
        dock.addView(btnToggle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        btnNoise = createDockButton(false, new CountdownActions(this, 3));
        LinearLayout.LayoutParams dockLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dockLp.topMargin = dp(6);
        dock.addView(btnNoise, dockLp);
        TextView btnMinimize = createDockButton(false, new CountdownActions(this, 4));
        btnMinimize.setText("تصغير");
        applyIcon(btnMinimize, ResourceIds.DrawableRes.ic_fx_minimize);
        dockLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dockLp.topMargin = dp(6);
        dock.addView(btnMinimize, dockLp);
        flp = new FrameLayout.LayoutParams(dp(92), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        flp.leftMargin = dp(18);
        content.addView(dock, flp);

        ViewCompat.setOnApplyWindowInsetsListener(frame, new ActionDispatcher4(25, content));
        // A tap anywhere else shows or hides the dock.
        frame.setOnClickListener(v -> toggleDock());

        setContentView(frame);
        Window window = getWindow();
        // System bars are hidden and come back only briefly on a swipe. toggleDock repeats the
        // same calls each time the dock is shown again.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
        controller.hide(7);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        // The first refresh fills the views at once instead of waiting for onResume to start the
        // poller.
        refreshUi();
    }

    @Override
    public final void onDestroy() {
        // Stops the poller and the infinite breathing animator so neither keeps running for a
        // destroyed activity.
        polling = false;
        uiHandler.removeCallbacks(poller);
        if (breathe != null) breathe.cancel();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!polling) {
            polling = true;
            // Uses post rather than postDelayed, so the screen updates as soon as it returns to
            // the foreground.
            uiHandler.post(poller);
        }
    }

    @Override
    public final void onStop() {
        // Polling stops while the activity is not visible and restarts in onResume.
        polling = false;
        uiHandler.removeCallbacks(poller);
        super.onStop();
    }

    public final void updateNoise() {
        String n = PomodoroState.getNoiseKey();
        // Relabels only when the key changes, so the icon is not re-fetched and re-tinted on every
        // 250 ms poll.
        if (Intrinsics.areEqual(n, lastNoise)) return;
        lastNoise = n;
        btnNoise.setText(DialogKit.noiseLabel(n));
        btnNoise.setContentDescription("الضوضاء: " + DialogKit.noiseLabel(n));
        applyIcon(btnNoise, DialogKit.noiseIcon(n));
    }

    // Formats milliseconds as mm:ss, or h:mm:ss from one hour on.
    public static String formatTime(long ms) {
        // Negative input is clamped to zero, and the remainder below one second is dropped. 125000
        // ms gives sec 125 and "02:05"; 3725000 ms gives sec 3725 and "1:02:05"; -500 gives
        // "00:00". Locale.ENGLISH keeps ASCII digits whatever the device locale.
        long sec = (ms < 0 ? 0 : ms) / 1000;
        if (sec >= 3600) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", sec / 3600, sec % 3600 / 60, sec % 60);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", sec / 60, sec % 60);
    }

    public final void setPhaseLabel(int color, String text) {
        // The span covers index 0 only, the bullet, so just the dot takes the phase colour while
        // the label keeps the badge's white text.
        SpannableString s = new SpannableString("●  " + text);
        s.setSpan(new ForegroundColorSpan(color), 0, 1, 0);
        tvPhase.setText(s);
    }

    /**
     * Primary buttons get dark text on a white rounded background. The others get white text with
     * no background of their own, so the dock's translucent panel shows through. Labels may wrap
     * to two lines, and onClick runs on each tap.
     */
    public final TextView createDockButton(boolean primary, Function0 onClick) {
        TextView btn = new TextView(this);
        btn.setTextSize(12);
        btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
        btn.setGravity(Gravity.CENTER);
        btn.setMaxLines(2);
        btn.setTextColor(primary ? 0xFF0B0E1A : -1);
        if (primary) {
            GradientDrawable bg = new GradientDrawable();
            ViewHelper.styleBackground(bg, dp(20), -1, btn, bg);
        }
        btn.setPadding(dp(4), dp(12), dp(4), dp(12));
        btn.setOnClickListener(v -> onClick.invoke());
        return btn;
    }

    public final void applyIcon(TextView btn, int drawableRes) {
        // mutate gives this drawable its own state, so tinting it does not recolour other
        // drawables loaded from the same resource. The tint follows the button's current text
        // colour, which makes the primary button's icon dark. The icon sits above the text at 22dp
        // square, and nothing changes if the resource yields no drawable.
        Drawable d = getDrawable(drawableRes);
        if (d == null) return;
        d = d.mutate();
        if (d == null) return;
        d.setBounds(0, 0, dp(22), dp(22));
        d.setTint(btn.getCurrentTextColor());
        btn.setCompoundDrawablesRelative(null, d, null, null);
        btn.setCompoundDrawablePadding(dp(4));
    }

    // Without an active session the toggle closes the screen; otherwise it pauses or resumes.
    public static void togglePause(FullscreenCountdownActivity activity) {
        // With no active session there is nothing to pause, so the button closes the screen.
        if (!PomodoroState.isActive()) {
            activity.finish();
            return;
        }
        // The local flag and the button flip at once for feedback. refreshUi overwrites running
        // from PomodoroState on the next poll, at most 250 ms later, so PomodoroState's value
        // wins.
        if (activity.running) {
            // The service is addressed by class name, and the action string picks pause or resume.
            // startService delivers the intent to the running service or starts one.
            activity.startService(new Intent().setClassName(activity, "com.welvilin.resalaty.PomodoroService")
                    .setAction("com.welvilin.resalaty.pomodoro.PAUSE"));
            activity.running = false;
        } else {
            activity.startService(new Intent().setClassName(activity, "com.welvilin.resalaty.PomodoroService")
                    .setAction("com.welvilin.resalaty.pomodoro.RESUME"));
            activity.running = true;
        }
        activity.updateToggleButton();
    }

    public final void updateToggleButton() {
        // While running the button shows the pause icon, otherwise the play icon, each with its
        // own label.
        btnToggle.setText(running ? "إيقاف مؤقت" : "استئناف");
        applyIcon(btnToggle, running ? ResourceIds.DrawableRes.ic_fx_pause : ResourceIds.DrawableRes.ic_fx_play);
    }

    public final void applyAccent(int accent) {
        // Skips the work when the colour is unchanged, since refreshUi calls this on every poll.
        if (accent == lastAccent) return;
        lastAccent = accent;
        GradientDrawable bg = new GradientDrawable();
        bg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // Radial glow centred horizontally and 32% down, with a radius of one screen width. The
        // colours keep the accent's RGB and replace its alpha: about 35% (0x59) at the centre,
        // then about 8% (0x14), then fully transparent. For FOCUS 0xFFE5484D the stops are
        // 0x59E5484D, 0x14E5484D and 0.
        bg.setGradientRadius(getResources().getDisplayMetrics().widthPixels * 1.0f);
        bg.setGradientCenter(0.5f, 0.32f);
        bg.setColors(new int[]{(accent & 0xFFFFFF) | 0x59000000, (accent & 0xFFFFFF) | 0x14000000, 0});
        glow.setBackground(bg);
    }

    public final void refreshUi() {
        // running comes from PomodoroState on each poll, so a pause made elsewhere shows here
        // within 250 ms.
        boolean active = PomodoroState.isActive();
        running = PomodoroState.isRunning();

        // When isBlockPause() holds and the session is running, the toggle is GONE and cannot be
        // pressed; it reappears once running is false.
        btnToggle.setVisibility(PomodoroState.isBlockPause() && running ? View.GONE : View.VISIBLE);
        updateToggleButton();

        updateNoise();

        // Subject badge with a book icon, shown whenever a subject is set.
        String sub = PomodoroState.getSubjectName();
        tvSubject.setText(sub);
        tvSubject.setVisibility(!StringsKt.isBlank(sub) ? View.VISIBLE : View.GONE);
        // The book icon is attached only once, because the check on the start drawable stops it
        // being rebuilt on every poll. It stays attached if the subject later goes blank, since
        // the badge is then hidden.
        if (!StringsKt.isBlank(sub) && tvSubject.getCompoundDrawablesRelative()[0] == null) {
            Drawable bookDot = getDrawable(ResourceIds.DrawableRes.ic_fx_book);
            if (bookDot != null) {
                Drawable d = bookDot.mutate();
                if (d != null) {
                    d.setBounds(0, 0, dp(16), dp(16));
                    d.setTint(0xB8FFFFFF);
                    tvSubject.setCompoundDrawablesRelative(d, null, null, null);
                    tvSubject.setCompoundDrawablePadding(dp(8));
                }
            }
        }

        // studying means a session exists but is not running. The orbit floats whenever running is
        // false, including when no session is active.
        boolean studying = active && !running;
        orbit.setFloating(!running);

        // Backdrop breathing: restart the animator only when the pulse speed changes.
        // With animations disabled the backdrop stays at a fixed alpha.
        boolean slow = !running;
        // The backdrop fades between 50% and 100% alpha and back, 6.5 s each way when not running
        // and 4.5 s when running. The animator scale is read only here, so a change to that
        // setting takes effect at the next speed change. With scale 0 the backdrop is fixed at
        // 80%.
        if (!Intrinsics.areEqual(breatheSlow, slow)) {
            breatheSlow = slow;
            if (breathe != null) breathe.cancel();
            boolean rm = false;
            try {
                rm = Settings.Global.getFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
            } catch (Exception ignored) { /* assume off */ }
            if (rm) {
                backdrop.setAlpha(0.8f);
            } else {
                breathe = ObjectAnimator.ofFloat(backdrop, View.ALPHA, 0.5f, 1f);
                breathe.setDuration(slow ? 6500 : 4500);
                breathe.setRepeatCount(ObjectAnimator.INFINITE);
                breathe.setRepeatMode(ObjectAnimator.REVERSE);
                breathe.setInterpolator(new AccelerateDecelerateInterpolator());
                breathe.start();
            }
        }

        // Default caption and phase text. The branches below replace them case by case, and any
        // case that does not replace them keeps these.
        String caption = "\u062a\u0627\u0628\u0639 \u062d\u064a\u0646 \u062a\u0643\u0648\u0646 \u0645\u0633\u062a\u0639\u062f\u0651\u0627\u064b";
        String phaseText = "\u0645\u062a\u0648\u0642\u0651\u0641 \u0645\u0624\u0642\u062a\u0627\u064b";
        if (PomodoroState.isStopwatch()) {
            // Stopwatch: counts up, no phases and no progress line.
            clock.setText(formatTime(PomodoroState.getElapsedMs()));
            // With no session there is one label and while running another; a paused stopwatch
            // keeps the default. The dot is AMBER when paused and a fixed colour otherwise.
            if (!active) {
                phaseText = "\u062c\u0627\u0647\u0632 \u0644\u0644\u0628\u062f\u0621";
            } else if (!studying) {
                phaseText = "\u0639\u062f\u0651\u0627\u062f \u062a\u0635\u0627\u0639\u062f\u064a \u00b7 \u0628\u0644\u0627 \u062d\u062f\u0651";
            }
            setPhaseLabel(studying ? AMBER : 0xFF8A91F0, phaseText);
            // When paused, only the student variant replaces the default caption. When not paused,
            // student and non-student each get their own caption.
            boolean student = ((Boolean) studentDelegate.getValue()).booleanValue();
            if (studying) {
                if (student) {
                    caption = "\u0627\u0644\u0648\u0642\u062a \u0645\u062d\u0641\u0648\u0638 \u2014 \u062a\u0627\u0628\u0639 \u062d\u064a\u0646 \u062a\u0643\u0648\u0646 \u0645\u0633\u062a\u0639\u062f\u0651\u0627\u064b";
                }
            } else if (student) {
                caption = "\u062a\u064f\u062d\u0641\u0638 \u0643\u0644 \u062f\u0642\u064a\u0642\u0629 \u0641\u064a \u0633\u0627\u0639\u0627\u062a \u062f\u0631\u0627\u0633\u062a\u0643";
            } else {
                caption = "\u0639\u062f\u0651\u0627\u062f \u062a\u0635\u0627\u0639\u062f\u064a";
            }
            tvCaption.setText(caption);
            // No progress line for the stopwatch; the glow uses the accent from watchDelegate.
            line.setVisibility(View.GONE);
            orbit.setTint(0xFFB9BDF0);
            applyAccent(((Number) watchDelegate.getValue()).intValue());
        } else {
            boolean focus = PomodoroState.isFocus();
            int accent = focus ? FOCUS : BREAK;
            // Remaining time below zero is clamped, so the clock shows 00:00.
            long remain = PomodoroState.getRemainingMs();
            if (remain < 0) remain = 0;
            clock.setText(formatTime(remain));

            // Round X of N: a break counts the focus it follows; a long break closes the set.
            int longEvery = PomodoroState.getCyclesBeforeLong();
            // Clamped to at least 1 so the modulo below never divides by zero.
            if (longEvery < 1) longEvery = 1;
            // Example with longEvery 4: focus at cycle 5 gives slot 1 and round 2. A break at
            // cycle 4 gives slot 0, round 4 and longRest. A break at cycle 5 gives round 1, a
            // short break. A break at cycle 0 gives round 0, which coerceIn lifts to 1.
            int slot = PomodoroState.getCycle() % longEvery;
            int round = focus ? slot + 1 : (slot == 0 && PomodoroState.getCycle() > 0 ? longEvery : slot);
            int dotRound = RangesKt.coerceIn(round, 1, longEvery);
            boolean longRest = !focus && PomodoroState.getCycle() > 0
                    && (PomodoroState.getCycle() % longEvery) == 0;

            long totalMs = PomodoroState.getPhaseDurationMs();
            // A session paused partway (studying, with remain below totalMs) keeps the default
            // phase text. A paused session with the whole phase still left is labelled like a
            // running phase.
            if (!active) {
                phaseText = "\u062c\u0627\u0647\u0632 \u0644\u0644\u0628\u062f\u0621";
            } else if (!studying || remain >= totalMs) {
                if (focus) {
                    // Focus phases show their round as dotRound of longEvery.
                    phaseText = LabelFormat.progress("\u062a\u0631\u0643\u064a\u0632 \u00b7 \u0627\u0644\u062f\u0648\u0631\u0629 ",
                            dotRound, longEvery, " \u0645\u0646 ");
                } else if (longRest) {
                    phaseText = "\u0627\u0633\u062a\u0631\u0627\u062d\u0629 \u0637\u0648\u064a\u0644\u0629";
                } else {
                    phaseText = "\u0627\u0633\u062a\u0631\u0627\u062d\u0629 \u0642\u0635\u064a\u0631\u0629";
                }
            }
            // The same paused-partway test turns the dot AMBER; otherwise the dot takes the phase
            // accent.
            setPhaseLabel(studying && remain < totalMs ? AMBER : accent, phaseText);
            if (studying && remain < totalMs) {
                if (((Boolean) studentDelegate.getValue()).booleanValue()) {
                    caption = "\u0627\u0644\u0648\u0642\u062a \u0645\u062d\u0641\u0648\u0638 \u2014 \u062a\u0627\u0628\u0639 \u062d\u064a\u0646 \u062a\u0643\u0648\u0646 \u0645\u0633\u062a\u0639\u062f\u0651\u0627\u064b";
                }
            } else if (focus) {
                // Shows the configured focus length in minutes; getFocusMin() of 25 gives "25:00".
                caption = "\u0645\u062a\u0628\u0642\u0651\u064a\u0629 \u0645\u0646 "
                        .concat(String.format(Locale.ENGLISH, "%02d:00", PomodoroState.getFocusMin()));
            } else {
                caption = "\u0642\u0645 \u0648\u062a\u062d\u0631\u0651\u0643 \u0642\u0644\u064a\u0644\u0627\u064b";
            }
            tvCaption.setText(caption);

            line.setVisibility(View.VISIBLE);
            // When paused, the fill keeps the accent's RGB at alpha 0x80, half opacity, so the bar
            // looks dimmed.
            line.setFillColor(studying ? (accent & 0xFFFFFF) | 0x80000000 : accent);
            // Elapsed fraction of the phase: 15 minutes left of a 25-minute phase gives 1 - 0.6 =
            // 0.4, clamped to 0..1.
            line.setProgress(RangesKt.coerceIn(1f - (float) remain / (float) totalMs, 0f, 1f));
            orbit.setTint(focus ? 0xFFB9BDF0 : 0xFF9FE8BD);

            applyAccent(accent);
        }
    }

    public final void toggleDock() {
        // Showing fades the dock in over 200 ms and hides the system bars again. Hiding fades the
        // dock to 0 and runs an end action once the fade finishes.
        dockVisible = !dockVisible;
        if (dockVisible) {
            // Visibility is set before the fade starts, so the fade-in is actually seen.
            dock.setVisibility(View.VISIBLE);
            dock.animate().alpha(1).setDuration(200).start();
            Window window = getWindow();
            WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, getWindow().getDecorView());
            controller.hide(7);
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            dock.animate().alpha(0).setDuration(200).withEndAction(new RunnableTask(6, this)).start();
        }
    }

    public static void hideDock(FullscreenCountdownActivity activity) {
        // INVISIBLE rather than GONE keeps the dock's space, so nothing laid out around it shifts.
        activity.dock.setVisibility(View.INVISIBLE);
    }

    /**
     * Truncates toward zero: at density 2.75, dp(14) is 38.5 and becomes 38.
     */
    public final int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density); }

    /**
     * Progress bar: a faint full-width track with a filled part that grows from the
     * right edge. {@link #setFillColor(int)} sets the fill colour; {@link #setProgress(float)}
     * sets the filled fraction (0..1).
     */
    public static final class LineView extends View {
        private final Paint track, fill;
        private final RectF rect = new RectF();
        private int color = 0xFFFFFFFF;
        private float progress;

        public LineView(FullscreenCountdownActivity c) {
            super(c);
            track = ViewHelper.createPaint(1, 0x1AFFFFFF);
            fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        }

        /**
         * Both setters invalidate only on a change, so a poll that repeats the same values costs
         * no redraw.
         */
        public final void setFillColor(int c) {
            if (color != c) {
                color = c;
                fill.setColor(c);
                invalidate();
            }
        }

        public final void setProgress(float p) {
            if (progress != p) {
                progress = p;
                invalidate();
            }
        }

        @Override public final void onDraw(Canvas cv) {
            // A corner radius of half the height gives pill-shaped ends. The fill is anchored to
            // the right edge and grows leftward: width 300 at progress 0.4 fills 180..300. A zero
            // width skips the fill so no sliver is drawn.
            float h = getHeight(), r = h / 2f;
            rect.set(0, 0, getWidth(), h);
            cv.drawRoundRect(rect, r, r, track);
            float w = getWidth() * progress;
            if (w > 0) {
                rect.set(getWidth() - w, 0, getWidth(), h);
                cv.drawRoundRect(rect, r, r, fill);
            }
        }
    }

    /**
     * Large clock with fixed-width digits (`tnum`). A changed digit slides out upwards
     * while the new one rises in from below.
     */
    public static final class ClockView extends View {
        /**
         * still is true when the animator duration scale is 0; changed digits then swap without
         * rolling.
         */
        private final boolean still;
        private final Paint paint;
        private String text = "";
        /**
         * Pixel sizes at the current text size, set by recalcSizes. digitW stays 0 until the view
         * has a size and text, and onDraw draws nothing until then.
         */
        private float digitW, colonW, contentW, contentH;

        // Per digit position: the previous digit and the start time of its roll animation.
        private final HashMap<Integer, Character> old = new HashMap<>();
        private final HashMap<Integer, Long> startAt = new HashMap<>();
        /**
         * Symmetric ease-in-out curve over DUR ms: at half time the eased value is 0.5.
         */
        private final PathInterpolator ease = new PathInterpolator(0.65f, 0f, 0.35f, 1f);
        private final long DUR = 400;

        public ClockView(FullscreenCountdownActivity c) {
            super(c);
            paint = ViewHelper.createPaint(1, 0xFFFFFFFF);
            paint.setTextAlign(Paint.Align.CENTER);
            // Cairo font, falling back to the default typeface if it fails to load.
            Typeface base; try { base = ResourcesCompat.getFont(c, ResourceIds.FontRes.cairo); } catch (Exception e) { base = null; }
            if (base == null) base = Typeface.DEFAULT;
            // From API 28, Api28Helper.heavyTypeface supplies the face; below that a bold style of
            // the base is used. tnum gives every digit the same advance, so ticking digits do not
            // shift.
            paint.setTypeface(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Api28Helper.heavyTypeface(base) : Typeface.create(base, Typeface.BOLD));
            paint.setFontFeatureSettings("tnum");
            boolean rm = false;
            try { rm = Settings.Global.getFloat(c.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f; }
            catch (Exception ignored) { /* assume off */ }
            still = rm;
            // The clock is exposed to accessibility through its content description, which setText
            // keeps equal to the shown time.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        public final void setText(String s) {
            // Identical text returns early. If the length is unchanged and animation is on, each
            // position whose new character is a digit and differs records the old character and a
            // start time. A length change such as "1:00:00" to "59:59", or still, drops all rolls
            // and draws the new text plainly.
            if (s.equals(text)) return;
            long now = SystemClock.uptimeMillis();
            if (s.length() != text.length() || still) { old.clear(); startAt.clear(); }
            else for (int i = 0; i < s.length(); i++) if (s.charAt(i) != text.charAt(i) && Character.isDigit(s.charAt(i))) {
                old.put(i, text.charAt(i));
                startAt.put(i, now);
            }
            boolean resized = s.length() != text.length();
            text = s;
            setContentDescription(s);
            // Sizes depend on the character count, so only a length change re-measures.
            if (resized) recalcSizes();
            // Redraws on the next frame, which starts any rolls just recorded.
            postInvalidateOnAnimation();
        }

        // Scales the text so the whole clock fits 86% of the width and 62% of the height.
        public final void recalcSizes() {
            // Skipped before layout or with empty text; onSizeChanged calls this again once the
            // view has a size.
            if (getWidth() == 0 || getHeight() == 0 || text.length() == 0) return;
            // Measuring at size 100 and then scaling works because widths and font metrics grow
            // linearly with text size. d is the widest digit, and each non-digit gets the colon
            // width plus 20%. For "25:00", w = col + 4d. If w is 250 and the view is 1000 px wide,
            // the width limit is 1000 × 0.86 / 250 × 100 = 344 px, and the smaller of that and the
            // height limit wins.
            paint.setTextSize(100);
            float d = 0;
            for (int n = 0; n <= 9; n++) d = Math.max(d, paint.measureText(String.valueOf(n)));
            float col = paint.measureText(":") * 1.2f;
            int digits = 0;
            for (int i = 0; i < text.length(); i++) if (Character.isDigit(text.charAt(i))) digits++;
            float w = (text.length() - digits) * col + digits * d;
            Paint.FontMetrics fm = paint.getFontMetrics();
            float h = fm.descent - fm.ascent;
            float size = Math.min(getWidth() * 0.86f / w * 100f, getHeight() * 0.62f / h * 100f);
            paint.setTextSize(size);
            digitW = d * size / 100f;
            colonW = col * size / 100f;
            contentW = w * size / 100f;
            contentH = h * size / 100f;
        }

        public final float getContentW() { return contentW; }
        public final float getContentH() { return contentH; }

        @Override public final void onSizeChanged(int w, int h, int ow, int oh) {
            super.onSizeChanged(w, h, ow, oh);
            recalcSizes();
        }

        @Override public final void onDraw(Canvas cv) {
            if (text.length() == 0 || digitW == 0) return;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the ascent-to-descent box vertically. Ascent is negative, so baseline = cy -
            // ascent lies below cy.
            float h = fm.descent - fm.ascent, cy = (getHeight() - h) / 2f, baseline = cy - fm.ascent;
            // Drawing starts where the measured content is centred. Each cell advances by digitW
            // or colonW, so positions match recalcSizes.
            float x = (getWidth() - contentW) / 2f;
            long now = SystemClock.uptimeMillis();
            boolean anim = false;
            int base = paint.getAlpha();
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (!Character.isDigit(ch)) {
                    // Separators are drawn at 38% of the paint's alpha, and the alpha is restored
                    // before the next character.
                    paint.setAlpha((int) (base * 0.38f));
                    cv.drawText(String.valueOf(ch), x + colonW / 2f, baseline, paint);
                    paint.setAlpha(base);
                    x += colonW;
                } else {
                    float cx = x + digitW / 2f;
                    Long t = startAt.get(i);
                    if (t == null) cv.drawText(String.valueOf(ch), cx, baseline, paint);
                    else {
                        // Example at 200 ms of 400: p is 0.5 and eased is 0.5. The old digit is
                        // drawn at half alpha, raised by 0.31h, and the new one at half alpha,
                        // 0.31h below the baseline. At p = 1 the old digit is invisible and the
                        // new one sits on the baseline.
                        float p = RangesKt.coerceIn((now - t) / (float) DUR, 0f, 1f), eased = ease.getInterpolation(p);
                        float inDist = h * 0.62f;
                        cv.save();
                        cv.clipRect(x, cy, x + digitW, cy + h); // keep the roll inside the digit's cell
                        paint.setAlpha((int) (base * (1f - eased))); // outgoing digit slides up
                        cv.drawText(String.valueOf(old.get(i)), cx, baseline - h * 0.62f * eased, paint);
                        paint.setAlpha((int) (base * eased));        // incoming digit rises in
                        cv.drawText(String.valueOf(ch), cx, baseline + inDist * (1f - eased), paint);
                        paint.setAlpha(base);
                        cv.restore();
                        // Finished rolls are removed so the digit draws plainly; any unfinished
                        // roll asks for another frame.
                        if (p >= 1) { startAt.remove(i); old.remove(i); } else anim = true;
                    }
                    x += digitW;
                }
            }
            if (anim) postInvalidateOnAnimation();
        }
    }

    /**
     * Four education icons (bulb/atom/book/pen) circling the clock on an ellipse.
     * While floating they stop circling and gently bob and sway.
     */
    public static final class OrbitView extends View {
        private final boolean still;
        private final List<Drawable> icons;
        /**
         * Sway period in seconds for each icon, so the four bob out of step. Icons whose drawable
         * is missing are left out, so icons may hold fewer than four entries and indexing into
         * periods stays in range.
         */
        private final float[] periods = {10f, 11.5f, 9f, 12.5f};
        private final int size;
        private final float density;
        private int tint = 0xFFB9BDF0;
        private float angle, amp, floatT;
        /**
         * Uptime of the previous frame; 0 means there was none, which gives a dt of 0.
         */
        private long last;
        private boolean floating;
        // The clock this view is layered under; the ellipse is sized from its content box.
        private ClockView clock;

        public OrbitView(FullscreenCountdownActivity c) {
            super(c);
            int[] ids = {
                    ResourceIds.DrawableRes.ic_edu_bulb, ResourceIds.DrawableRes.ic_edu_atom,
                    ResourceIds.DrawableRes.ic_edu_book, ResourceIds.DrawableRes.ic_edu_pen};
            // Each icon is mutated before tinting so shared drawables are not recoloured, and it
            // is drawn at alpha 180 of 255.
            List<Drawable> tmp = new ArrayList<Drawable>();
            for (int id : ids) {
                Drawable d = c.getDrawable(id);
                if (d != null) {
                    d = d.mutate();
                    if (d != null) {
                        d.setTint(0xFFB9BDF0);
                        d.setAlpha(180);
                    }
                }
                if (d != null) tmp.add(d);
            }
            icons = tmp;
            density = c.getResources().getDisplayMetrics().density;
            size = (int) (20 * density);
            boolean rm = false;
            try { rm = Settings.Global.getFloat(c.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f; }
            catch (Exception ignored) { /* assume off */ }
            still = rm;
            // The icons are decorative and hidden from accessibility.
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        public final ClockView getClock() { return clock; }
        public final boolean getFloating() { return floating; }
        public final int getTint() { return tint; }

        public final void setClock(ClockView c) { clock = c; }
        /**
         * Does not redraw by itself; the frame loop reads the flag, and amp eases between the two
         * states.
         */
        public final void setFloating(boolean f) { floating = f; }
        public final void setTint(int color) {
            if (tint == color) return;
            tint = color;
            // Retints every icon. Equal colours return early because refreshUi sets the tint on
            // every poll.
            for (Drawable d : icons) d.setTint(color);
        }

        @Override public final void onDraw(Canvas cv) {
            if (clock == null) return;
            // Until the clock has measured content the ellipse cannot be sized, so this asks for
            // another frame and draws nothing.
            if (clock.getContentW() == 0) { postInvalidateOnAnimation(); return; } // await layout
            long now = SystemClock.uptimeMillis();
            // dt is capped at 0.1 s so a stalled frame does not jump the orbit. After a visibility
            // change last is 0, so the first dt is 0.
            float dt = last == 0 ? 0 : Math.min(0.1f, (now - last) / 1000f);
            last = now;
            if (!still) {
                // The orbit turns 360/40 = 9 degrees per second, a full lap in 40 s, and only when
                // not floating. amp ramps from 0 to 1 over 0.8 s while floating and back down
                // afterwards. floatT advances only while amp > 0.
                if (!floating) angle = (angle + dt * 360f / 40f) % 360f;
                amp = floating ? Math.min(1f, amp + dt / 0.8f) : Math.max(0f, amp - dt / 0.8f);
                if (amp > 0) floatT += dt;
            }
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            // Ellipse semi-axes: half the clock content plus 40dp / 26dp, kept inside the view.
            float rx = Math.min(clock.getContentW() / 2f + 40f * density, cx - size);
            float ry = Math.min(clock.getContentH() / 2f + 26f * density, cy - size / 2f);
            for (int i = 0; i < icons.size(); i++) {
                Drawable d = icons.get(i);
                // Icons are spaced 90 degrees apart. With still true the angle stays 0, so they
                // sit right of, below, left of and above the clock.
                double base = Math.toRadians(angle + i * 90f);
                float x = cx + rx * (float) Math.cos(base), y = cy + ry * (float) Math.sin(base);
                float rot = 0;
                if (amp > 0) {
                    // Float offsets: x sways by up to 1.5dp·amp, and y lifts from 0 to 4dp·amp as
                    // (1 - cos) runs through 0..2. The icon tilts by up to 2 degrees.
                    float ft = (float) (floatT * 2 * Math.PI / periods[i]);
                    x += amp * 1.5f * density * (float) Math.sin(ft);
                    y -= (1f - (float) Math.cos(ft)) * (amp * 2f * density);
                    rot = -amp * 2f * (float) Math.sin(ft);
                }
                cv.save();
                cv.translate(x, y);
                cv.rotate(rot);
                d.setBounds(-size / 2, -size / 2, size / 2, size / 2);
                d.draw(cv);
                cv.restore();
            }
            // Keeps a continuous frame loop while animated; with still true, the view redraws only
            // when something else invalidates it.
            if (!still) postInvalidateOnAnimation();
        }
        /**
         * Resetting last makes the first frame after a visibility change use dt 0, and becoming
         * visible restarts the frame loop.
         */
        @Override public final void onVisibilityAggregated(boolean v) { super.onVisibilityAggregated(v); last = 0; if (v) postInvalidateOnAnimation(); }
    }

    public static final class CompanionHolder {
        private CompanionHolder() {}
    }

}
