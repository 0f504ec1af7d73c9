/*
 * Runs a first-run guided tour that dims the current window, cuts an animated hole around each
 * step's target view and shows a bubble with the step text, a progress strip, back/skip/next
 * buttons and, for non-teacher roles, a mascot image. startTour builds the role's step list,
 * registers lifecycle callbacks and attaches an overlay to the activity's decor view; buildOverlay
 * then triggers renderStep, which polls for the target through waitForTarget and finally lays out
 * the hole and bubble through highlightTarget and placeBubble. All state is static and shared by
 * every call, and every path ends in endTour, which removes overlays, unregisters callbacks and
 * clears the context.
 */
package com.welvilin.resalaty;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import unnamed.DispatchRunnable2;
import unnamed.PreDrawImageAnimator;
import unnamed.ScreenActionFunction;
import kotlin.jvm.functions.Function1;
import unnamed.ColorContrastUtils;
import kotlin.text.StringsKt;
import unnamed.MiscUtils;
import kotlin.collections.CollectionsKt;
import unnamed.ViewHelper;
import kotlin.Pair;

/**
 * Guided spotlight tour: dims the window, cuts a pulsing hole around each step's target view and shows a
 * bubble with the step text, progress, navigation buttons and an optional mascot.
 */

public final class SpotlightTour {

    /**
     * SharedPreferences file that holds one "spotlight_done_" + role flag per role.
     */
    private static final String META = "AppMeta";
    /**
     * Delay before advancing after a target tap when the step does not fade the overlay away to
     * reveal the page.
     */
    private static final long STEP_GAP_MS = 600L;
    /**
     * Fade used to hide the overlay before advance(true) and to show it again in
     * revealCurrentStep.
     */
    private static final long OVERLAY_FADE_MS = 200L;
    /**
     * Tag set on every overlay root so removeOverlays can find and remove leftovers even when the
     * static overlay reference no longer points at them.
     */
    private static final String OVERLAY_TAG = "spotlight_overlay_v1";

    /**
     * Shared handle for callers that expect an object; every member is static, so all callers see
     * one shared tour state.
     */
    public static final SpotlightTour INSTANCE = new SpotlightTour();

    /**
     * True from startTour until endTour; starts, attaches and polling retries all check it before
     * doing anything.
     */
    private static boolean active;
    /**
     * Holds the role string passed to startTour; adaptGender only rewrites text for "student", and
     * placeBubble shows no mascot for "teacher".
     */
    private static String role = "student";
    private static boolean isTeacher;
    /**
     * Replaced as a whole by startTour; index always refers into this list.
     */
    private static List<TourStep> steps = CollectionsKt.emptyList();
    /**
     * Position of the step on screen; advance, showStepDelayed and startTour change it, and async
     * callbacks compare against it to drop stale work.
     */
    private static int index;
    /**
     * The activity the overlay was last built in; colorOf, primaryColor and tintedDrawable call
     * requireNonNull on it, so they throw once endTour has cleared it.
     */
    private static Context ctx;
    /**
     * Argument handed to each step's target, prep, onTap and enter functions; null makes targets
     * resolve to nothing.
     */
    private static Activity currentActivity;
    /**
     * Root of the attached overlay; null means nothing is attached, and most rendering methods
     * return early in that case.
     */
    private static FrameLayout overlay;
    private static SpotlightView spot;
    private static LinearLayout bubble;
    private static LinearLayout head, progress;
    private static FrameLayout iconTile;
    private static ImageView iconView, mascotView;
    private static TextView tvTitle, tvDesc, tvHint, tvFoot, btnSkip, btnNext;
    private static View btnBack;
    private static android.app.Dialog sheetDialog;
    /**
     * Set while a step transition is in flight so taps and buttons are ignored; renderStep clears
     * it.
     */
    private static boolean busy;
    /**
     * Whether a tap inside the highlighted rectangle advances the tour; forced false when the step
     * has no target or the target cannot be found.
     */
    private static boolean currentTapToProceed = true;
    /**
     * Highlighted rectangle in overlay coordinates; it can be compared directly with spotlight
     * touch coordinates because the spotlight view fills the overlay.
     */
    private static RectF hitRect;
    /**
     * Screen name the current overlay was built for; advance rebuilds the overlay when the next
     * step names a different screen.
     */
    private static String attachedScreen;
    /**
     * Reset to -1 by renderStep, so each rendered step scrolls its target into view at most once.
     */
    private static int scrolledFor = -1; // the step whose target we already brought into view

    /**
     * Callbacks registered by startTour and the application they were registered on, kept so
     * startTour and endTour can unregister exactly that instance.
     */
    private static android.app.Application.ActivityLifecycleCallbacks lifecycleCb;
    private static android.app.Application app;

    private SpotlightTour() {}

    /**
     * One tour step: the screen it belongs to, a function that resolves the target view from the
     * activity, texts, behaviour flags, optional callbacks and an optional icon resource.
     */
    public static final class TourStep {
        private final String screen;
        private final Function1 target;
        private final String title;
        private final String desc;
        private final boolean circle;
        private final boolean tapToProceed;
        private final boolean revealPage;
        private final Function1 onTap;
        private final Function1 prep;
        private final Function1 enter;
        private final Integer icon;

        // Bits of defaultsMask select the default value of the matching option.
        public TourStep(Function1 target, String title, String desc, Function1 onTap, ScreenActionFunction prep,
                Integer icon, int defaultsMask) {
            // This constructor always sets screen to "home" and leaves circle false and enter
            // null; only the remaining options depend on defaultsMask.
            this.screen = "home"; this.target = target; this.title = title; this.desc = desc;
            this.circle = false;
            // Example: 816 is 0x330, so bit 0x20 is set and tapToProceed is true, bit 0x40 is
            // clear so revealPage is true, and bit 0x100 is set so prep is dropped.
            this.tapToProceed = (defaultsMask & 0x20) != 0;
            // Reversed sense: revealPage is true when bit 0x40 is clear. With 752 (0x2F0) the bit
            // is set, so that step advances after STEP_GAP_MS instead of fading out.
            this.revealPage = (defaultsMask & 0x40) == 0;
            this.onTap = (defaultsMask & 0x80) != 0 ? null : onTap;
            this.prep = (defaultsMask & 0x100) != 0 ? null : prep;
            this.enter = null;
            this.icon = (defaultsMask & 0x400) != 0 ? null : icon;
        }
        public final String getScreen() { return screen; }
        public final Function1 getTarget() { return target; }
        public final String getTitle() { return title; }
        public final String getDesc() { return desc; }
        public final boolean getTapToProceed() { return tapToProceed; }
        public final boolean getRevealPage() { return revealPage; }
        public final Function1 getOnTap() { return onTap; }
        public final Function1 getPrep() { return prep; }
        public final Function1 getEnter() { return enter; }
        public final Integer getIcon() { return icon; }
    }

    /**
     * Starts the tour for a role only when no tour is running and that role's done flag is not yet
     * stored.
     */
    public static void startIfFirstRun(BaseActivity activity, String why) {
        if (active) return;
        if (activity.getSharedPreferences(META, Context.MODE_PRIVATE).getBoolean("spotlight_done_" + why, false)) return;
        startTour(activity, why);
    }

    /**
     * Builds the role's step list, resets progress, stores the done flag, hooks activity lifecycle
     * callbacks and attaches the overlay after a short delay.
     */
    public static void startTour(BaseActivity activity, String why) {
        // Any value other than "parent" goes through the student/teacher branch below, with
        // student wording unless the value is "teacher".
        active = true; role = why; isTeacher = why.equals("teacher");

        List<TourStep> baseSteps;
        // Parent tour: home, child switching, messages and the closing step. The switch step keeps
        // its prep function (752 leaves bit 0x100 clear), so it runs before its target is looked
        // for.
        if (why.equals("parent")) {
            baseSteps = new ArrayList<>();
            baseSteps.add(new TourStep(new ScreenActionFunction(5), "الرئيسية", "إعلانات المعهد واختبارات ابنك اليومية.", new ScreenActionFunction(6), null, ResourceIds.DrawableRes.ic_home_fab, 816));
            baseSteps.add(new TourStep(new ScreenActionFunction(7), "التبديل بين أبنائك", "إن كان لديك أكثر من ابن مسجّل، اضغط زرّ اسم الابن هذا لاختيار الابن الذي تتابعه.", null, new ScreenActionFunction(8), ResourceIds.DrawableRes.ic_nav_switch_role, 752));
            baseSteps.add(new TourStep(new ScreenActionFunction(9), "الرسائل", "تواصل مع إدارة المعهد وأساتذة ابنك مباشرةً.", null, null, ResourceIds.DrawableRes.ic_tab_messages, 1008));
            baseSteps.add(makeFinalStep(false));
        } else {
            // Teachers get a reports step and students a messages step in third place; the other
            // steps differ only in wording.
            boolean tData = why.equals("teacher");
            baseSteps = new ArrayList<>();
            baseSteps.add(new TourStep(new ScreenActionFunction(10), "الرئيسية", tData ? "إعلانات المعهد واختبارات اليوم." : "إعلانات معهدك واختباراتك اليومية.", new ScreenActionFunction(11), null, ResourceIds.DrawableRes.ic_home_fab, 816));
            baseSteps.add(new TourStep(new ScreenActionFunction(12), tData ? "الجدول" : "جدولك", tData ? "حصصك في شهرٍ واحد، والطقس للأيام القادمة." : "حصصك ومهامك في شهرٍ واحد، والطقس للأيام القادمة.", new ScreenActionFunction(13), null, ResourceIds.DrawableRes.ic_tab_schedule, 816));

            if (tData) {
                baseSteps.add(new TourStep(new ScreenActionFunction(14), "تقارير الطلاب", "قيّم طلابك وتابع أداءهم بمخطّطاتٍ واضحة.", new ScreenActionFunction(15), null, ResourceIds.DrawableRes.ic_tab_reports, 816));
            } else {
                baseSteps.add(new TourStep(new ScreenActionFunction(16), "الرسائل", "تواصل مع أساتذتك وإدارة المعهد.", null, null, ResourceIds.DrawableRes.ic_tab_messages, 1008));
            }
            // Students get the longer closing text that also mentions the small menu on the home
            // screen.
            baseSteps.add(makeFinalStep(!tData));
        }

        // busy must be false here, or the first step's buttons and taps would be ignored.
        steps = baseSteps; index = 0; busy = false;
        // Closes any tip popup that is already showing, so it does not sit above the tour overlay.
        scrolledFor = -1; TipPopup.dismissCurrent();

        // The flag is stored when the tour starts rather than when it ends, so a tour that is
        // skipped or abandoned is not offered again by startIfFirstRun.
        activity.getSharedPreferences(META, Context.MODE_PRIVATE).edit().putBoolean("spotlight_done_" + why, true).apply();

        currentActivity = activity;
        android.app.Application appContext = activity.getApplication();
        // Unregisters callbacks left from an earlier run so that restarting the tour never leaves
        // two sets registered.
        if (lifecycleCb != null) {
            appContext.unregisterActivityLifecycleCallbacks(lifecycleCb);
        }
        lifecycleCb = null; app = appContext;
        appContext.registerActivityLifecycleCallbacks(lifecycleCb = new TourLifecycleCallbacks());

        // Waits 500 ms so the activity can lay out first; attachToActivity checks active and
        // overlay again, so a tour that ended in the meantime attaches nothing.
        activity.getWindow().getDecorView().postDelayed(() -> attachToActivity(activity), 500L);
    }

    /**
     * Closing step with no target: waitForTarget skips polling, highlightTarget finds no view and
     * shows the bubble centred without a hole. Mask 2000 (0x7D0) clears bit 0x20, so tapToProceed
     * is false, and drops onTap, prep and icon.
     */
    public static TourStep makeFinalStep(boolean isLongerRole) {
        return new TourStep(null, "جاهز! هذه الأساسيات",
                isLongerRole ? "الباقي تكتشفه على راحتك: قائمةٌ صغيرة في الرئيسية، وتلميحٌ قصير أوّل مرّة تفتح فيها كل ميزة." : "الباقي تكتشفه على راحتك: تلميحٌ قصير أوّل مرّة تفتح فيها كل ميزة.",
                null, null, null, 2000);
    }

    /**
     * Resolves a color resource through the overlay's activity; throws NullPointerException when
     * no tour context is set.
     */
    public static int colorOf(int resId) {
        return ((Context)Objects.requireNonNull(ctx)).getColor(resId);
    }

    /**
     * Reads colorPrimary from the current activity theme, so the result follows that activity's
     * theme.
     */
    public static int primaryColor() {
        android.util.TypedValue value = new android.util.TypedValue();
        ((Context)Objects.requireNonNull(ctx)).getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }

    /**
     * Converts dp to pixels, falling back to a density of 2.5 when no context is available; for
     * example dp(16) is 40 px with that fallback.
     */
    public static float dp(int value) {
        return value * ((ctx != null && ctx.getResources() != null && ctx.getResources().getDisplayMetrics() != null) ? ctx.getResources().getDisplayMetrics().density : 2.5f);
    }

    /**
     * Rewrites masculine second-person verbs to feminine forms, only for the student role and only
     * when GenderHelper reports a female student; otherwise the text comes back unchanged.
     */
    public static String adaptGender(String text) {
        if (ctx == null || !Objects.equals(role, "student")) return text;
        if (!GenderHelper.isFemaleStudent(ctx)) return text;

        // Plain substring replacements applied in list order; each pair is applied to the output
        // of the previous one.
        for (final Pair pair : (List<Pair>) CollectionsKt.listOf(new Pair[]{
                new Pair("أضِف", "أضيفي"),
                new Pair("نظّم", "نظّمي"),
                new Pair("تواصل", "تواصلي"),
                new Pair("تدخل إلى", "تدخلين إلى"),
                new Pair("تصل إلى", "تصلين إلى"),
                new Pair("واجهت", "واجهتِ"),
                new Pair("هزّ جهازك", "هزّي جهازك"),
                new Pair("تكتشفه", "تكتشفينه"),
                new Pair("تفتح فيها", "تفتحين فيها"),
                new Pair("تجدها", "تجدينها"),
                new Pair("أعِدها", "أعيديها")})
        ) {
            text = StringsKt.replace(text, (String) pair.getFirst(), (String) pair.getSecond(), false);
        }

        // Whole-word replacements only, so already adapted words are not touched again.
        for (final Pair pair : (List<Pair>) CollectionsKt.listOf(new Pair[]{
                new Pair("اضغط", "اضغطي"), new Pair("المس", "المسي"), new Pair("ابدأ", "ابدئي")})
        ) {
            // The lookbehind and lookahead reject a match next to any letter, so "اضغط" inside the
            // already adapted "اضغطي" is followed by a letter and stays as it is.
            text = Pattern.compile("(?<![\\p{L}])" + (String) pair.getFirst() + "(?![\\p{L}])").matcher(text).replaceAll((String) pair.getSecond());
        }
        return text;
    }

    /**
     * Walks children from last to first so removing one does not shift the indices still to be
     * visited.
     */
    public static void removeOverlays(ViewGroup root) {
        if (root == null) return;
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            if (Objects.equals(root.getChildAt(i).getTag(), OVERLAY_TAG)) root.removeViewAt(i);
        }
    }

    /**
     * Detaches the tracked overlay and clears references to its views; the text and button fields
     * keep their old views until buildOverlay assigns new ones.
     */
    public static void removeOverlay() {
        View toRemove = overlay;
        if (toRemove != null) {
            ViewParent parent = toRemove.getParent();
            if (parent instanceof ViewGroup pg) pg.removeView(toRemove);
        }
        overlay = null; spot = null; bubble = null;
        attachedScreen = null; hitRect = null;
        mascotView = null; head = null; progress = null; iconTile = null; iconView = null; tvFoot = null;
    }

    /**
     * Full-screen scrim that erases a rectangle or circle around the target and draws a gold ring
     * that pulses outward around it.
     */
    public static final class SpotlightView extends View {
        private boolean hasTarget, circle;
        private final RectF cur = new RectF();
        private float curRadius, curCorner, pulse;
        private ValueAnimator geomAnim, pulseAnim;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG), ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Translucent dark scrim drawn over the whole view on every frame, with or without a
         * target.
         */
        private final int scrimColor = 0x8C0B1020;
        private final float density;

        public SpotlightView(Context c) {
            super(c);
            // CLEAR paint erases pixels already drawn, which is how the hole is cut out of the
            // scrim.
            clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(c.getColor(ResourceIds.ColorRes.gold));
            density = c.getResources().getDisplayMetrics().density;
            // A software layer gives the view its own bitmap, so the CLEAR paint erases only the
            // scrim drawn in onDraw instead of showing through as black.
            ring.setStrokeWidth(3f * density); setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        /**
         * Update step of the geometry animation: moves the edges from the start rectangle (cx, cy,
         * ecx, ecy) toward r and blends radius and corner by the animated fraction p, then
         * redraws.
         */
        public static void animateGeometry(final SpotlightView s, final float cx,
                final RectF r, final float cy, final float ecx, final float ecy, final float cr,
                final float hole, final float cc, final float corner, ValueAnimator anim) {
            final float p = (float)((Float)ViewHelper.getAnimatedValueNonNull(anim));
            s.cur.set(lerp(cx, r.left, p), lerp(cy, r.top, p), lerp(ecx, r.right, p), lerp(ecy, r.bottom, p));
            s.curRadius = lerp(cr, hole, p); s.curCorner = lerp(cc, corner, p); s.hasTarget = true; s.invalidate();
        }

        /**
         * Stores the pulse phase and redraws only when a hole is shown, so the scrim alone is not
         * redrawn on every pulse frame.
         */
        public static void applyPulse(final SpotlightView s, ValueAnimator a) {
            s.pulse = (float)((Float)ViewHelper.getAnimatedValueNonNull(a));
            if (s.hasTarget) s.invalidate();
        }

        public static float lerp(float a, float b, float t) { return MiscUtils.interpolate(b, a, t, a); }

        /**
         * Animates the hole to a new target rectangle; a null rectangle removes the hole at once.
         */
        public final void setTarget(RectF r, boolean c, float hole, float corner) {
            // Cancels a running move so two animations never write cur at the same time.
            if (geomAnim != null) geomAnim.cancel();
            if (r == null) { this.hasTarget = false; invalidate(); return; }
            final float cx, cy, cr, cc;
            final float ecx, ecy;
            // With a hole already shown, the move starts from the current geometry, so the hole
            // slides from the previous target to the next one.
            if (hasTarget) {
                cx = cur.left; cy = cur.top; ecx = cur.right; ecy = cur.bottom; cr = curRadius; cc = curCorner;
            } else {
                // First target: grow the hole out of the target's centre.
                cx = ecx = r.centerX(); cy = ecy = r.centerY(); cr = 0f; cc = corner;
            }
            this.circle = c;
            // 380 ms with deceleration; the start values are final locals captured by the
            // listener, so later changes to cur do not shift this animation's start.
            final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(380);
            a.setInterpolator(new DecelerateInterpolator());
            a.addUpdateListener(u -> animateGeometry(this, cx, r, cy, ecx, ecy, cr, hole, cc, corner, u));
            a.start(); geomAnim = a;
        }

        @Override public final void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Pulse phase runs 0 to 1 and back to 0 every 1400 ms without end; it starts on attach
            // and is cancelled on detach so it does not outlive the view.
            final ValueAnimator p = ValueAnimator.ofFloat(0f, 1f, 0f).setDuration(1400);
            p.setRepeatCount(ValueAnimator.INFINITE);
            p.addUpdateListener(u -> applyPulse(this, u)); p.start(); pulseAnim = p;
        }

        @Override public final void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            if (pulseAnim != null) pulseAnim.cancel();
            if (geomAnim != null) geomAnim.cancel();
        }

        /**
         * Draws the scrim, then the hole and ring from the current animated geometry.
         */
        @Override public final void onDraw(Canvas canvas) {
            canvas.drawColor(scrimColor);
            if (!hasTarget) return;
            // The ring grows up to 5 dp outward at the peak of the pulse; on a density of 3 that
            // is 15 px. Its alpha falls from 255 at phase 0 to 127 at phase 1.
            final float phase = pulse, expand = phase * 5f * density;
            ring.setAlpha((int) (255 * (1f - 0.5f * phase)));
            // A circle uses curRadius around the rectangle's centre, so the hole can be larger
            // than the rectangle; a rounded rectangle uses curCorner.
            if (circle) {
                canvas.drawCircle(cur.centerX(), cur.centerY(), curRadius, clear);
                canvas.drawCircle(cur.centerX(), cur.centerY(), curRadius + expand, ring);
            } else {
                canvas.drawRoundRect(cur, curCorner, curCorner, clear);
                canvas.drawRoundRect(new RectF(cur.left - expand, cur.top - expand, cur.right + expand, cur.bottom + expand),
                        curCorner + expand, curCorner + expand, ring);
            }
        }
    }

    /**
     * Builds the overlay (spotlight view, bubble, mascot) inside root for the given screen, stores
     * the views in the static fields and posts the first render.
     */
    public static void buildOverlay(ViewGroup root, Activity activity, String screen) {
        // Removes both the tracked overlay and any tagged leftovers in root, so at most one
        // overlay stays in that root.
        removeOverlay(); removeOverlays(root);
        ctx = activity; attachedScreen = screen;
        final FrameLayout o = new FrameLayout(Objects.requireNonNull(ctx)); o.setTag(OVERLAY_TAG);
        final SpotlightView s = new SpotlightView(Objects.requireNonNull(ctx));
        // Returning true consumes every touch, so the page under the overlay gets no input; taps
        // inside hitRect reach the app only through the step's onTap.
        s.setOnTouchListener((v, e) -> { onTargetTouched(e); return true; });
        spot = s; o.addView(s, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final LinearLayout b = new LinearLayout(Objects.requireNonNull(ctx));
        // The bubble is laid out right to left for the Arabic text whatever the device locale is.
        b.setOrientation(LinearLayout.VERTICAL); b.setLayoutDirection(android.util.LayoutDirection.RTL);
        final GradientDrawable gd = new GradientDrawable(); gd.setCornerRadius(dp(18));
        gd.setColor(colorOf(ResourceIds.ColorRes.surface)); gd.setStroke((int) dp(1), colorOf(ResourceIds.ColorRes.line));
        b.setBackground(gd);
        b.setPadding((int) dp(18), (int) dp(16), (int) dp(18), (int) dp(14)); b.setElevation(dp(12));
        bubble = b;

        final LinearLayout hd = new LinearLayout(Objects.requireNonNull(ctx)); hd.setOrientation(LinearLayout.VERTICAL); head = hd;

        final LinearLayout prog = new LinearLayout(Objects.requireNonNull(ctx)); prog.setOrientation(LinearLayout.HORIZONTAL); progress = prog;
        // Progress strip, 4 dp high, filled with one dash per step in renderStep.
        hd.addView(prog, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dp(4)));

        final LinearLayout row = new LinearLayout(Objects.requireNonNull(ctx)); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER_VERTICAL);

        final ImageView iv = new ImageView(Objects.requireNonNull(ctx)); iv.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO); iconView = iv;
        final FrameLayout tile = new FrameLayout(Objects.requireNonNull(ctx));
        tile.addView(iv, new FrameLayout.LayoutParams((int) dp(18), (int) dp(18), Gravity.CENTER)); iconTile = tile;

        final LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams((int) dp(34), (int) dp(34)); tp.setMarginEnd((int) dp(10));
        row.addView(tile, tp);

        final TextView t = new TextView(Objects.requireNonNull(ctx)); t.setTextSize(18); t.setTypeface(null, Typeface.BOLD);
        t.setTextColor(colorOf(ResourceIds.ColorRes.ink)); tvTitle = t;
        row.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        final LinearLayout.LayoutParams rp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); rp.topMargin = (int) dp(14);
        hd.addView(row, rp);

        tvDesc = new TextView(Objects.requireNonNull(ctx)); tvDesc.setTextSize(14.5f); tvDesc.setTextColor(colorOf(ResourceIds.ColorRes.ink_muted));
        tvDesc.setPadding(0, (int) dp(10), 0, 0); tvDesc.setLineSpacing(dp(4), 1f);

        tvHint = new TextView(Objects.requireNonNull(ctx)); tvHint.setTextSize(12.5f);
        tvHint.setTextColor(primaryColor()); tvHint.setTypeface(null, Typeface.BOLD);
        tvHint.setPadding(0, (int) dp(10), 0, 0);

        final LinearLayout r = new LinearLayout(Objects.requireNonNull(ctx));
        r.setOrientation(LinearLayout.HORIZONTAL); r.setGravity(Gravity.CENTER_VERTICAL);
        r.setPadding(0, (int) dp(14), 0, 0);

        final ImageView bBack = new ImageView(Objects.requireNonNull(ctx));
        bBack.setImageResource(ResourceIds.DrawableRes.ic_exh_chev_right);
        bBack.setColorFilter(colorOf(ResourceIds.ColorRes.ink));
        final GradientDrawable circleDrawable = ViewHelper.setImagePadding(bBack, (int) dp(11), (int) dp(11), (int) dp(11), (int) dp(11));
        circleDrawable.setShape(GradientDrawable.OVAL); circleDrawable.setColor(Color.TRANSPARENT);
        circleDrawable.setStroke((int) (dp(1) * 1.5f), colorOf(ResourceIds.ColorRes.line));
        bBack.setBackground(circleDrawable); bBack.setContentDescription("رجوع");

        bBack.setClickable(true); bBack.setOnClickListener((v) -> goBack());
        btnBack = bBack;

        btnSkip = new TextView(Objects.requireNonNull(ctx)); btnSkip.setTextSize(13.5f); btnSkip.setTypeface(null, Typeface.BOLD);
        btnSkip.setTextColor(colorOf(ResourceIds.ColorRes.ink)); btnSkip.setGravity(Gravity.CENTER); btnSkip.setClickable(true);
        btnSkip.setPadding((int) dp(14), 0, (int) dp(14), 0); btnSkip.setCompoundDrawablePadding((int) dp(6));
        final GradientDrawable ghost = new GradientDrawable(); ghost.setCornerRadius(dp(20));
        ghost.setColor(0x00000000); ghost.setStroke((int) (dp(1) * 1.5f), colorOf(ResourceIds.ColorRes.line));
        btnSkip.setBackground(ghost);
        btnSkip.setOnClickListener((v) -> skipOrRestart());

        btnNext = new TextView(Objects.requireNonNull(ctx)); btnNext.setTextSize(15); btnNext.setTypeface(null, Typeface.BOLD);
        btnNext.setTextColor(0xFFFFFFFF); btnNext.setGravity(Gravity.CENTER);
        btnNext.setPadding((int) dp(20), 0, (int) dp(16), 0); btnNext.setCompoundDrawablePadding((int) dp(6));
        final GradientDrawable pri = new GradientDrawable(); pri.setCornerRadius(dp(20));
        pri.setColor(primaryColor()); btnNext.setBackground(pri);

        btnNext.setClickable(true); btnNext.setOnClickListener((v) -> goNext());

        final LinearLayout.LayoutParams pBack = new LinearLayout.LayoutParams((int) dp(40), (int) dp(40));
        pBack.setMarginEnd((int) dp(8));
        r.addView(btnBack, pBack);
        r.addView(btnSkip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) dp(40)));
        // Weighted spacer that pushes the next button to the far end of the row.
        r.addView(new View(Objects.requireNonNull(ctx)), new LinearLayout.LayoutParams(0, 1, 1f));
        r.addView(btnNext, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) dp(40)));

        tvFoot = new TextView(Objects.requireNonNull(ctx)); tvFoot.setTextSize(12); tvFoot.setTextColor(colorOf(ResourceIds.ColorRes.ink_muted));
        tvFoot.setGravity(Gravity.CENTER); tvFoot.setPadding(0, (int) dp(12), 0, 0); tvFoot.setVisibility(View.GONE);

        b.addView(hd); b.addView(tvDesc); b.addView(tvHint); b.addView(r); b.addView(tvFoot);
        // Initial layout params only; placeBubble replaces them for every step.
        o.addView(b, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final ImageView m = new ImageView(Objects.requireNonNull(ctx)); m.setScaleType(ImageView.ScaleType.FIT_CENTER);
        m.setAdjustViewBounds(true); m.setElevation(dp(14)); m.setVisibility(View.GONE);
        m.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO); mascotView = m;
        // The mascot's height is set again by placeBubble for each step, and its position by the
        // pre-draw listener.
        o.addView(m, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) dp(118)));

        root.addView(o, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The overlay starts fully transparent; showCurrentStep fades it in once the first step is
        // rendered.
        overlay = o; o.setAlpha(0f);
        View owner = overlay;
        if (owner != null) {
            // Posting lets the overlay go through layout first, so the target and overlay
            // positions can be measured when the step renders.
            owner.post(() -> showCurrentStep());
        }
    }

    /**
     * Fills the bubble for step at, resets per-step state, runs the step's prep function and
     * starts looking for the target.
     */
    public static void renderStep(int at) {
        final FrameLayout ov = overlay; if (ov == null) return;
        final TourStep st = steps.get(at); busy = false;
        // Tapping the target only advances when the step has a target and asks for it; the closing
        // step therefore never does.
        scrolledFor = -1; currentTapToProceed = st.getTarget() != null && st.getTapToProceed();
        if (tvTitle != null) tvTitle.setText(adaptGender(st.getTitle()));
        if (tvDesc != null) tvDesc.setText(adaptGender(st.getDesc()));
        // The hint names the step title, so it reads as touch this title or press next.
        if (tvHint != null) tvHint.setText(adaptGender("المس «" + st.getTitle() + "» أو اضغط التالي — الاثنان يكمّلان"));
        final boolean isLast = at == steps.size() - 1;

        if (tvHint != null) tvHint.setVisibility(currentTapToProceed ? View.VISIBLE : View.GONE);

        if (progress != null) {
            progress.removeAllViews();
            // Example: 4 steps with at = 1 gives a gold dash for step 0, a primary dash for step 1
            // and line-coloured dashes for steps 2 and 3; every dash after the first gets a 4 dp
            // start margin.
            for (int i : CollectionsKt.getIndices(steps)) {
                final View dash = new View(Objects.requireNonNull(ctx));
                final GradientDrawable dashDraw = new GradientDrawable(); dashDraw.setCornerRadius(dp(2));
                dashDraw.setColor(i < at ? colorOf(ResourceIds.ColorRes.gold) : i == at ? primaryColor() : colorOf(ResourceIds.ColorRes.line));
                dash.setBackground(dashDraw);
                final LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                if (i > 0) dp.setMarginStart((int) dp(4));
                progress.addView(dash, dp);
            }
        }

        if (iconTile != null && iconView != null) {
            // The last step always shows a green circle with a check mark, whatever icon the step
            // holds.
            if (isLast) {
                iconTile.setVisibility(View.VISIBLE);
                final GradientDrawable gd = new GradientDrawable(); gd.setShape(GradientDrawable.OVAL);
                gd.setColor(colorOf(ResourceIds.ColorRes.success_green)); iconTile.setBackground(gd);
                iconView.setImageResource(ResourceIds.DrawableRes.ic_act2_check);
                iconView.setColorFilter(colorOf(ResourceIds.ColorRes.surface));
            } else {
                final Integer icon = st.getIcon();
                if (icon == null) {
                    iconTile.setVisibility(View.GONE);
                } else {
                    iconTile.setVisibility(View.VISIBLE);
                    final GradientDrawable gd = new GradientDrawable(); gd.setCornerRadius(dp(10));
                    // Tile background is the primary color at alpha 36 out of 255, under the icon
                    // tinted in full primary.
                    gd.setColor(ColorContrastUtils.setAlphaComponent(primaryColor(), 36)); iconTile.setBackground(gd);
                    iconView.setImageResource(icon); iconView.setColorFilter(primaryColor());
                }
            }
        }
        if (btnNext != null) btnNext.setText(adaptGender(isLast ? "ابدأ" : "التالي"));
        // The forward chevron is dropped on the last step, and the padding below becomes even on
        // both sides to match.
        if (btnNext != null) btnNext.setCompoundDrawablesRelative(null, null, isLast ? null : tintedDrawable(ResourceIds.DrawableRes.ic_exh_chev_left, Color.WHITE, 16), null);

        if (btnNext != null) btnNext.setPaddingRelative((int) dp(20), 0, (int) dp(isLast ? 20 : 16), 0);

        // Back is hidden on the first step, where there is nothing before it, and on the last
        // step, where skip turns into restart.
        if (btnBack != null) btnBack.setVisibility((at == 0 || isLast) ? View.GONE : View.VISIBLE);

        // On the last step the skip button restarts the tour, as skipOrRestart does for that
        // index.
        if (btnSkip != null) btnSkip.setText(isLast ? adaptGender("أعِدها") : "تخطّي");
        if (btnSkip != null) btnSkip.setCompoundDrawablesRelative(isLast ? null : tintedDrawable(ResourceIds.DrawableRes.ic_act2_close, colorOf(ResourceIds.ColorRes.ink), 14), null, null, null);
        if (tvFoot != null) tvFoot.setText(adaptGender("تجدها لاحقاً في القائمة ← المساعدة"));
        if (tvFoot != null) tvFoot.setVisibility(isLast ? View.VISIBLE : View.GONE);

        final Activity act = currentActivity;
        final Function1 prep = st.getPrep();
        // prep runs before the target is looked for, so it can bring the target's page into place
        // first.
        if (prep != null && act != null) {
            prep.invoke(act);
        }

        // Polling starts with zero tries and no previous position.
        waitForTarget(st, at, 0, null);
    }

    // Polls (up to 12 tries) until the target exists, has a size and stops moving, then highlights it.
    public static void waitForTarget(TourStep st, int at, int tries, int[] last) {
        final FrameLayout ov = overlay; if (ov == null) return;

        final Activity act = currentActivity;
        // With no target, or once 12 tries are used up, control falls through to highlightTarget,
        // which shows the bubble centred if the view is still missing.
        if (st.getTarget() != null && tries < 12) {
            final View v;
            if (act != null) {
                v = (View) st.getTarget().invoke(act);
            } else {
                v = null;
            }
            // A view that is not there yet resets the position history, so the next attempt must
            // see it twice before it counts as settled.
            if (v == null) {
                ov.postDelayed(() -> retryWait(at, st, tries), 120);
                return;
            }
            final boolean shown;
            if (v.getWidth() > 0 && v.getHeight() > 0) {
                shown = true;
            } else {
                shown = false;
            }
            // Scrolls the target into view only once per rendered step, so retries do not fight
            // the user's own scrolling.
            if (shown && scrolledFor != at) {
                scrolledFor = at;
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), false);
            }
            final int[] loc = new int[2]; v.getLocationOnScreen(loc);
            final boolean settled;
            // Settled needs two polls in a row, 120 ms apart, at the same screen position with a
            // nonzero size; the first poll never settles because last is null.
            if (shown && last != null && last[0] == loc[0] && last[1] == loc[1]) {
                settled = true;
            } else {
                settled = false;
            }
            if (!settled) { final boolean sh = shown;
                ov.postDelayed(() -> retryWaitWithBounds(at, st, tries, sh, loc), 120); return;
            }
        }
        // A poll for a step that is no longer current is dropped here, so it cannot draw over a
        // newer step.
        if (index != at) return; highlightTarget(st);
    }

    /**
     * Resolves the target again, converts its bounds to overlay coordinates, moves the hole there
     * and places the bubble on the side with more space.
     */
    public static void highlightTarget(TourStep st) {
        final FrameLayout ov = overlay; if (ov == null) return;
        final Function1 getT = st.getTarget(); View target;
        if (getT != null && currentActivity != null) {
            target = (View) getT.invoke(currentActivity);
        } else {
            target = null;
        }
        // A null, zero-sized or non-visible target gets no hole and a centred bubble, and
        // tap-to-proceed is turned off since there is nothing to tap.
        final boolean missing = target == null || target.getWidth() == 0 || target.getHeight() == 0 || target.getVisibility() != View.VISIBLE;
        if (missing) {
            hitRect = null;
            currentTapToProceed = false; if (tvHint != null) tvHint.setVisibility(View.GONE);
            if (spot != null) spot.setTarget(null, false, 0, 0);
            placeBubble(true, false, 0, 0);
            return;
        }
        final int[] tLoc = new int[2]; target.getLocationOnScreen(tLoc);
        final int[] oLoc = new int[2]; ov.getLocationOnScreen(oLoc);
        // Subtracting the overlay's own screen position turns the target's position into overlay
        // coordinates, correct even when the overlay is in a dialog window.
        final float x = tLoc[0] - oLoc[0], y = tLoc[1] - oLoc[1];
        final float pad = dp(10);
        final RectF rect = new RectF(x - pad, y - pad, x + target.getWidth() + pad, y + target.getHeight() + pad);
        hitRect = new RectF(rect);
        final float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + pad;
        // Nearly square targets get a circle: 48×44 differs by 4, which is below 9.6 (20% of 48),
        // while 200×48 differs by 152, which is not below 40.
        final boolean circle = Math.abs(target.getWidth() - target.getHeight()) < Math.max(target.getWidth(), target.getHeight()) * 0.2f;
        // Half the shorter side, capped at 30 dp, so short rectangles become pill-shaped and tall
        // ones stay moderately rounded.
        final float corner = Math.min(Math.min(rect.height(), rect.width()) / 2f, dp(30));
        if (spot != null) spot.setTarget(rect, circle, radius, circle ? dp(16) : corner);
        // Targets whose centre lies in the lower half of the overlay get the bubble above them,
        // others below.
        placeBubble(false, rect.centerY() > ov.getHeight() / 2f, rect.top, rect.bottom);
    }

    /**
     * Positions the bubble centred, above or below the target, picks the mascot for the step and
     * hands mascot placement to a pre-draw listener.
     */
    public static void placeBubble(boolean centered, boolean aboveTarget, float targetTop, float targetBottom) {
        final FrameLayout ov = overlay; final LinearLayout b = bubble; if (ov == null || b == null) return;
        final int sideMargin = (int) dp(20);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = sideMargin; lp.rightMargin = sideMargin;

        // getOrNull gives null for an index out of range, which leaves the bubble without a
        // mascot.
        final TourStep st = (TourStep) CollectionsKt.getOrNull(steps, index);
        Integer mascot = null;

        // The mascot is chosen by keywords in the step title; the first matching branch wins, and
        // the female or male image set depends on GenderHelper.
        if (st != null && !Objects.equals(role, "teacher") && ctx != null) {
            final boolean female = GenderHelper.isFemaleStudent(ctx);
            final String key = st.getTitle();

            if (StringsKt.contains(key, "الرئيسية", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_wave : ResourceIds.DrawableRes.siraj_wave;
            } else if (StringsKt.contains(key, "الجدول", false) ||
                       StringsKt.contains(key, "جدولك", false) ||
                       StringsKt.contains(key, "التقويم", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_clock : ResourceIds.DrawableRes.siraj_clock;
            } else if (StringsKt.contains(key, "موادي", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_read : ResourceIds.DrawableRes.siraj_read;
            } else if (StringsKt.contains(key, "التقرير", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_thumb : ResourceIds.DrawableRes.siraj_thumb;
            } else if (StringsKt.contains(key, "الرسائل", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_wink : ResourceIds.DrawableRes.siraj_wink;
            } else if (StringsKt.contains(key, "الإشعارات", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_soon : ResourceIds.DrawableRes.siraj_soon;
            } else if (StringsKt.contains(key, "التبديل", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_wink : ResourceIds.DrawableRes.siraj_wink;
            } else if (StringsKt.contains(key, "مهامي", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_fist : ResourceIds.DrawableRes.siraj_fist;
            } else if (StringsKt.contains(key, "مدخل", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_shh : ResourceIds.DrawableRes.siraj_shh;
            } else if (StringsKt.contains(key, "نمط البومودورو", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_study : ResourceIds.DrawableRes.siraj_read;
            } else if (StringsKt.contains(key, "نمط العدّاد", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_clock : ResourceIds.DrawableRes.siraj_clock;
            } else if (StringsKt.contains(key, "الضوضاء", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_rest : ResourceIds.DrawableRes.siraj_rest;
            } else if (StringsKt.contains(key, "القائمة", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_think : ResourceIds.DrawableRes.siraj_think;
            } else if (StringsKt.contains(key, "داخل القائمة", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_quiz : ResourceIds.DrawableRes.siraj_quiz;
            } else if (StringsKt.contains(key, "هزّ", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_calm : ResourceIds.DrawableRes.siraj_calm;
            } else if (StringsKt.contains(key, "انتهت", false) || StringsKt.contains(key, "جاهز", false)) {
                mascot = female ? ResourceIds.DrawableRes.sana_jump : ResourceIds.DrawableRes.siraj_jump;
            }
        }

        // Centred bubbles never show the small mascot; a mascot found for them only adds top
        // margin and uses the larger height below.
        final boolean showMascot = mascot != null && !centered;

        if (centered) {
            lp.gravity = Gravity.CENTER; if (mascot != null) lp.topMargin = (int) dp(90);
        }
        else if (aboveTarget) { lp.gravity = Gravity.BOTTOM; lp.bottomMargin = (int) (dp(16) + (ov.getHeight() - targetTop)); }
        else { lp.gravity = Gravity.TOP; lp.topMargin = (int) (dp(16) + targetBottom + (showMascot ? dp(56) : 0f)); }

        final LinearLayout hd = head;
        // Extra end padding keeps the title row clear of the mascot that overlaps that corner of
        // the bubble.
        if (hd != null) hd.setPaddingRelative(0, 0, showMascot ? (int) dp(92) : 0, 0);

        b.setLayoutParams(lp); b.requestLayout();
        final ImageView img = mascotView;
        if (img != null) {
            if (mascot == null) { img.setVisibility(View.GONE); return; }
            final int targetHeight = (int) dp(centered ? 170 : 118);
            // The tag holds the resource id now shown, so the image is only reloaded when the step
            // needs a different one; swapNeeded is also handed to the animator.
            final boolean swapNeeded = !Objects.equals(img.getTag(), mascot);
            if (swapNeeded) { img.setImageResource(mascot); img.setTag(mascot); }
            final FrameLayout.LayoutParams ilp = (FrameLayout.LayoutParams) img.getLayoutParams();
            ilp.height = targetHeight; ilp.gravity = Gravity.TOP | Gravity.LEFT;
            // Kept invisible until the pre-draw listener has positioned it, so it does not flash
            // at the top-left corner.
            img.setLayoutParams(ilp); img.setVisibility(View.INVISIBLE);
            // The mascot is positioned once the bubble has been laid out.
            b.getViewTreeObserver().addOnPreDrawListener(
                    new PreDrawImageAnimator(b, img, targetHeight, centered, swapNeeded));
        }
    }

    /**
     * Loads a drawable, tints a mutated copy so other users of the same resource keep their own
     * state, and sizes it to a square of sizeDp; returns null if loading fails.
     */
    public static Drawable tintedDrawable(int resId, int color, int sizeDp) {
        final Drawable d = ((Context)Objects.requireNonNull(ctx)).getDrawable(resId);
        if (d == null) return null;
        final Drawable dd = d.mutate(); if (dd == null) return null;
        dd.setTint(color); final int s = (int) dp(sizeDp);
        dd.setBounds(0, 0, s, s); return dd;
    }

    /**
     * Fades the overlay out over 260 ms and then ends the tour; with no overlay the tour ends at
     * once.
     */
    public static void dismissOverlay() {
        final FrameLayout v = overlay; if (v == null) { endTour(); return; }
        v.animate().alpha(0f).setDuration(260).withEndAction(SpotlightTour::endTour).start();
    }

    /**
     * Handles a touch that ends inside the highlighted rectangle: runs the step's onTap, then
     * advances.
     */
    public static final void onTargetTouched(android.view.MotionEvent e) {
        if (e.getAction() != android.view.MotionEvent.ACTION_UP) return;
        // Ignored unless tap-to-proceed is on and no transition is in flight; busy is set next so
        // repeated taps cannot advance twice.
        if (!currentTapToProceed || busy) return; final RectF hr = hitRect; if (hr == null) return;
        if (!hr.contains(e.getX(), e.getY())) return;
        final TourStep st = steps.get(index); busy = true;

        final Activity act = currentActivity;
        if (act != null) {
            final Function1 onTap = st.getOnTap();
            if (onTap != null) onTap.invoke(act);
        }
        // On the last step advance(false) reaches dismissOverlay, so the tour closes.
        if (index >= steps.size() - 1) { advance(false); return; }
        final FrameLayout ov = overlay;
        // revealPage steps fade the whole overlay out so the page change from onTap is visible,
        // then advance(true) renders the next step and fades it back in.
        if (st.getRevealPage() && ov != null) {
            ov.animate().alpha(0f).setDuration(OVERLAY_FADE_MS).withEndAction(() -> advance(true)).start();
        } else if (ov != null) {
            ov.postDelayed(() -> advance(false), STEP_GAP_MS);
        } else advance(false);
    }

    /**
     * Moves to the next step. On the last step it closes the tour; when the next step belongs to
     * another screen or no overlay exists, it rebuilds the overlay instead of animating.
     */
    public static void advance(boolean fadeOverlayIn) {
        if (index >= steps.size() - 1) { dismissOverlay(); return; }
        final TourStep peek = steps.get(index + 1); index += 1;

        // The overlay is torn down first; if the step's enter function throws, the tour ends
        // rather than staying on a half-built screen.
        if (!Objects.equals(peek.getScreen(), attachedScreen) || overlay == null) {
            removeOverlay();
            final Activity act = currentActivity;
            if (act != null) {
                try {
                    final Function1 enter = peek.getEnter();
                    if (enter != null) enter.invoke(act);
                } catch (Exception e) {
                    endTour(); return;
                }
            }
            final Activity next = currentActivity;
            // The overlay is reattached here only when the activity now current already shows the
            // step's screen; otherwise nothing is attached by this call.
            if (next != null && index < steps.size() && Objects.equals(steps.get(index).getScreen(), SpotlightTour.screenOf(next)) && overlay == null) {
                next.getWindow().getDecorView().post(() -> attachToActivity(next));
            }
            return;
        }
        // Without a fade-in the bubble cross-fades to the new step and the spotlight view moves
        // the hole.
        if (!fadeOverlayIn) { fadeToStep(index); return; }
        renderStep(index);
        final FrameLayout ov = overlay;
        if (ov != null) {
            ov.animate().alpha(1f).setDuration(260).start();
        }
    }

    /** Shows the current step again: the overlay back at full opacity and the step redrawn. */
    public static void revealCurrentStep() {
        // Does nothing once the tour has ended or index points past the last step.
        if (!active || index >= steps.size()) return;
        final FrameLayout ov = overlay;
        if (ov != null) ov.animate().alpha(1f).setDuration(OVERLAY_FADE_MS).start();
        renderStep(index);
    }

    /**
     * Sets busy and fades out the bubble and mascot over 120 ms; the end action receives the
     * target index.
     */
    public static void fadeToStep(int target) {
        final LinearLayout b = bubble; if (b == null) return; busy = true;
        if (mascotView != null) mascotView.animate().alpha(0f).setDuration(120).start();
        b.animate().alpha(0f).setDuration(120)
                .withEndAction(new DispatchRunnable2(target, 2)).start();
    }

    /**
     * Maps an activity to the screen name that steps use; activities not listed map to "other".
     */
    public static String screenOf(Activity a) {
        if (a instanceof HomeShellActivity || a instanceof TeacherHomeShellActivity || a instanceof ParentHomeShellActivity) return "home";
        if (a instanceof TodoActivity) return "todo";
        if (a instanceof PomodoroActivity) return "focus";

        return "other";
    }

    /**
     * Attaches only while the tour runs and no overlay exists, using the screen of the current
     * step.
     */
    public static final void attachToActivity(Activity a) {
        if (!active || overlay != null) return;
        attachOverlay(a, steps.get(index).getScreen());
    }

    /**
     * Builds the overlay in the activity's decor view; a decor that is not a ViewGroup leaves the
     * tour without an overlay.
     */
    public static void attachOverlay(Activity activity, String screen) {
        final View decorView = activity.getWindow().getDecorView();
        if (!(decorView instanceof ViewGroup)) return;
        buildOverlay((ViewGroup) decorView, activity, screen);
    }

    /**
     * Attaches the overlay to a dialog's window, only when the current step belongs to the
     * "sidenav" screen; the dialog is kept so endTour can clean it up and dismiss it.
     */
    public static void attachToSheet(final BaseActivity activity, final android.app.Dialog dialog) {
        if (!active || overlay != null || index >= steps.size() || !Objects.equals(steps.get(index).getScreen(), "sidenav")) return;
        sheetDialog = dialog;
        final android.view.Window window = dialog.getWindow();
        final View decorView;
        if (window != null) decorView = window.getDecorView(); else decorView = null;
        final ViewGroup decor;
        if (decorView instanceof ViewGroup) decor = (ViewGroup) decorView; else decor = null;
        if (decor != null) decor.post(() ->
            attachSidenav(activity, decor));
    }

    /**
     * Posted callback; it checks active and overlay again because the tour may have ended or
     * attached elsewhere in the meantime.
     */
    public static final void attachSidenav(Activity activity, ViewGroup decor) {
        if (!active || overlay != null) return;
        buildOverlay(decor, activity, "sidenav");
    }

    public static final boolean isActive() {
        return active;
    }

    public static final int currentIndex() {
        return index;
    }

    public static final FrameLayout overlayView() {
        return overlay;
    }

    public static final List getSteps() {
        return steps;
    }

    public static final void setCurrentActivity(Activity a) { currentActivity = a; }

    /**
     * Renders step i and fades the bubble back in over 170 ms, after fadeToStep has faded it out.
     */
    public static final void showBubbleFor(int i) {
        renderStep(i);
        final LinearLayout b = bubble;
        if (b != null) {
            b.animate()
                    .alpha(1f)
                    .setDuration(170)
                    .start();
        }
    }

    /**
     * Makes i the current step at once and renders it 40 ms later through the overlay's handler;
     * without an overlay only the index changes.
     */
    public static final void showStepDelayed(int i) {
        SpotlightTour.index = i;
        final FrameLayout v = overlay;
        if (v != null) {
            v.postDelayed(new DispatchRunnable2(i, 3), 40);
        }
    }

    /**
     * Renders the current step and fades the overlay in over 300 ms after buildOverlay started it
     * transparent.
     */
    public static final void showCurrentStep() {
        renderStep(index);
        final FrameLayout ov = overlay;
        if (ov != null) ov.animate().alpha(1f).setDuration(300).start();
    }

    /**
     * Ignored while busy and on the first step.
     */
    public static final void goBack() {
        if (!busy && index > 0) fadeToStep(index - 1);
    }

    /**
     * On the last step it goes back to the first step; on any other step it closes the tour.
     */
    public static final void skipOrRestart() {
        if (busy) return;
        if (index == steps.size() - 1) { fadeToStep(0); return; }
        dismissOverlay();
    }

    /**
     * Ignored while busy, so a double press cannot skip a step.
     */
    public static final void goNext() {
        if (!busy) advance(false);
    }

    /**
     * Ends the tour: clears active, removes tracked and tagged overlays from the activity and any
     * sheet dialog, dismisses the dialog and drops every held reference.
     */
    public static void endTour() {
        active = false; removeOverlay();

        final Activity act = currentActivity;
        View rootView = null;
        android.view.Window window;
        if (act != null && (window = act.getWindow()) != null) {
            rootView = window.getDecorView();
        }
        if (rootView instanceof ViewGroup) removeOverlays((ViewGroup) rootView);

        rootView = null;
        android.app.Dialog sheetD;
        if (sheetDialog != null && (window = (sheetD = sheetDialog).getWindow()) != null) {
            rootView = window.getDecorView();
        }
        if (rootView instanceof ViewGroup) removeOverlays((ViewGroup) rootView);
        // Dismissing a dialog whose window is gone can throw; that failure is ignored so the rest
        // of the cleanup still runs.
        try { if (sheetDialog != null) sheetDialog.dismiss(); } catch (Exception ignored) {}
        sheetDialog = null;
        final android.app.Application.ActivityLifecycleCallbacks lcb = lifecycleCb;
        if (lcb != null && app != null) app.unregisterActivityLifecycleCallbacks(lcb);
        lifecycleCb = null; app = null; currentActivity = null; ctx = null;
    }

    /**
     * Reads the SHOW_TOUR flag and removes it from the intent, so a later read of the same intent
     * returns false.
     */
    public static boolean consumeShowTourExtra(android.content.Intent intent) {
        final boolean show = intent != null && intent.getBooleanExtra("SHOW_TOUR", false);
        if (intent != null) intent.removeExtra("SHOW_TOUR"); return show;
    }

    /**
     * Depth-first search for the first view with this id that is shown, has a width and has more
     * than half its width visible; for width 100 a visible width of 50 fails and 51 passes.
     */
    public static final View findVisibleView(int id, Rect tmp, View node) {
        if (node.getId() == id && node.isShown() && node.getWidth() > 0 && node.getGlobalVisibleRect(tmp)
                && tmp.width() > node.getWidth() / 2) return node;
        if (node instanceof ViewGroup group) {
            for (int i = 0, n = group.getChildCount(); i < n; i++) {
                View hit = findVisibleView(id, tmp, group.getChildAt(i));
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public static boolean isRunning() { return active; }

    /**
     * Switches the page in whichever home shell activity is given; other activities are ignored.
     */
    public static void notifyHomeShell(Activity a, int index) {
        if (a instanceof HomeShellActivity) ((HomeShellActivity) a).selectPage(index);

        if (a instanceof TeacherHomeShellActivity) ((TeacherHomeShellActivity) a).selectPage(index);

        if (a instanceof ParentHomeShellActivity) ((ParentHomeShellActivity) a).selectPage(index);
    }

    /**
     * Starts the tour for key k without checking the done flag, unless a tour is already running.
     */
    public static void startIfInactive(BaseActivity a, String k) { if (!active) startTour(a, k); }

    /**
     * Retry after a missing target; dropped if the tour ended or moved on, and the position
     * history starts again from null.
     */
    public static final void retryWait(int i, TourStep s, int r) { if (active && index == i) waitForTarget(s, i, r + 1, null); }

    /**
     * Retry after an unsettled target; the measured position is kept only when the view had a
     * size, so a zero-sized view cannot count as settled on the next poll.
     */
    public static final void retryWaitWithBounds(int i, TourStep s, int r, boolean sh, int[] loc) {
        if (active && index == i) waitForTarget(s, i, r + 1, sh ? loc : null);
    }
}
