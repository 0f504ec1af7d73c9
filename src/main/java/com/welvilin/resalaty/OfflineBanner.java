/*
 * Shows a connectivity notice in an activity's window and keeps it in step with a three-value
 * connection state. setConnectionState is the entry point. A non-online state builds the bottom
 * capsule in showCapsule or refreshes it in updateCapsule, which sets the icon, texts and retry
 * button for that state. Swiping the capsule away swaps it for a small header icon, and a return
 * to online removes both and briefly shows a "connection restored" badge. The fields capsule,
 * titleV, subV and headerIcon double as "is shown" markers and are cleared whenever their views
 * are dropped; countdown ticks and delayed work share one main-looper handler.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.internal.Ref;
import androidx.core.graphics.ColorUtils;
import unnamed.FloatHolder;
import unnamed.RunnableTask;
import unnamed.TaskRunnable2;
import unnamed.UiActionSupplier;
import kotlin.jvm.functions.Function0;
import androidx.appcompat.widget.TooltipCompat;
import kotlin.ranges.RangesKt;
import unnamed.TipRemover;
import androidx.appcompat.widget.Toolbar;
import unnamed.ViewHelper;
import unnamed.WindowInsetsHelper;

public final class OfflineBanner {

    /**
     * ONLINE means no notice is shown. NO_NET and SERVER pick different icons, tints and texts in
     * updateCapsule, and only SERVER gets the retry button and the countdown.
     */
    public enum ConnectionState { ONLINE, NO_NET, SERVER }

    private final BaseActivity context;
    /**
     * Invoked by retryConnection after the capsule switches to its spinner. retrying stays true
     * until the next setConnectionState call, the only place that clears it.
     */
    private final Function0 retryNow;
    /**
     * Main-looper handler, so the countdown tick and the posted badge task run on the UI thread
     * whichever thread posts them.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Pixels per dp, read once. For example, dp(10) at density 2.75 gives 27 px after truncation.
     */
    private final float density;

    /**
     * Starts ONLINE so that the first failure report counts as a change and builds the capsule.
     */
    private ConnectionState state = ConnectionState.ONLINE;
    /**
     * capsule is assigned only after its view is attached, and it is nulled as soon as hiding
     * starts, even while the exit animation still runs.
     */
    private View capsule, headerIcon;
    private TextView titleV, subV;
    /**
     * retrying swaps the countdown for a spinner. dismissed records a swipe-away, so later failure
     * reports show only the header icon until ONLINE, reset or onResume clears it.
     */
    private boolean retrying, dismissed;
    /**
     * Wall-clock millis of the next retry. It is pushed 12 s ahead on every SERVER report.
     */
    private long nextTryAt;

    public OfflineBanner(BaseActivity context, UiActionSupplier retryNow) {
        this.context = context;
        this.retryNow = retryNow;
        density = context.getResources().getDisplayMetrics().density;
    }

    // يقرؤها العدّاد التنازلي
    public static long getNextTryAt(OfflineBanner banner) { return banner.nextTryAt; }

    /**
     * These static accessors expose private fields to helpers that hold only a banner reference.
     */
    public static boolean isRetrying(OfflineBanner banner) { return banner.retrying; }

    public static ConnectionState getState(OfflineBanner banner) { return banner.state; }

    public static TextView getSubtitleView(OfflineBanner banner) { return banner.subV; }

    public static Handler getUiHandler(OfflineBanner banner) { return banner.uiHandler; }

    /**
     * Truncates toward zero, so small values at low density can round down to 0 px.
     */
    public final int dp(int v) { return (int) (v * density); }

    /** يعيد الشريط لحالته الابتدائية. */
    public final void reset() {
        // Drops pending countdown ticks before tearing views down. A queued badge removal still
        // runs, so the badge does not stay on screen.
        uiHandler.removeCallbacks(tick);
        hideCapsule(false);
        removeHeaderIcon();
        // Going back to ONLINE here skips the restored badge that setConnectionState would show.
        state = ConnectionState.ONLINE;
        dismissed = false;
    }

    // عداد تنازلي تفاعلي: يُحدّث نص الزر ثانية بثانية دون إعادة بناء الكبسولة (لا يختفي الزر).
    private final CountdownTicker tick = new CountdownTicker(this);

    /** يطبّق حالة الاتصال الجديدة على الكبسولة أو الأيقونة الدائمة. */
    public final void setConnectionState(ConnectionState s) {
        // Refreshed before the equality check, so a repeated SERVER report restarts the countdown.
        // For example, a report at 100000 ms targets 112000 ms.
        if (s == ConnectionState.SERVER) {
            // موعد المحاولة التالية الذي يعرضه العدّاد التنازلي.
            nextTryAt = System.currentTimeMillis() + 12000;
        }
        // Repeated NO_NET or ONLINE reports change nothing. A repeated SERVER report only clears
        // the spinner and redraws.
        if (s == state) {
            // بقاء حالة "السيرفر متوقف" = دورة محاولة جديدة انتهت فاشلة → أوقف الدوران.
            if (s == ConnectionState.SERVER) {
                retrying = false;
                updateCapsule();
            }
            return;
        }
        ConnectionState prev = state;
        state = s;
        // Any real change of state ends a pending retry display.
        retrying = false;

        if (s == ConnectionState.ONLINE) {
            // Records whether any notice was visible. With none showing there is nothing to
            // replace, so no badge appears.
            boolean was = capsule != null || headerIcon != null;
            removeHeaderIcon();
            dismissed = false;

            if (!was || prev == ConnectionState.ONLINE) {
                hideCapsule(true);
                return;
            }
            // انتقال حقيقي (غير متصل ← متصل): نُخفي الكبسولة الوصفية فوراً
            // ونُظهر بدلها شارة "عاد الاتصال" ثم تختفي نفسها.
            hideCapsule(false);
            // Without a decor ViewGroup the badge is skipped; the state is already ONLINE and both
            // notices are gone.
            ViewGroup root = getContentRoot();
            if (root == null) return;

            int green = context.getColor(ResourceIds.ColorRes.success_green);
            LinearLayout toast = new LinearLayout(context);
            toast.setOrientation(LinearLayout.HORIZONTAL);
            toast.setGravity(Gravity.CENTER);
            toast.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            toast.setPadding(dp(16), dp(9), dp(16), dp(9));
            toast.setBackground(createCapsuleBackground());
            // The large elevation puts the badge above the other children of the decor view.
            toast.setElevation(9000f);

            TextView check = new TextView(context);
            ViewHelper.styleText(check, "✓", 13, Typeface.BOLD, green);
            check.setGravity(Gravity.CENTER);
            GradientDrawable cg = new GradientDrawable();
            cg.setCornerRadius(dp(9));
            // An alpha of 38 out of 255 gives a faint green disc behind the check mark.
            cg.setColor(ColorUtils.setAlphaComponent(green, 38));
            check.setBackground(cg);
            toast.addView(check, new LinearLayout.LayoutParams(dp(26), dp(26)));

            TextView lbl = new TextView(context);
            ViewHelper.styleText(lbl, "عاد الاتصال", 13.5f, Typeface.BOLD, context.getColor(ResourceIds.ColorRes.ink));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginStart(dp(10));
            toast.addView(lbl, lp);

            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // Uses the same bottom offset as the capsule, so the badge appears where the capsule
            // just was.
            tlp.bottomMargin = getCapsuleBottomOffset(root);
            root.addView(toast, tlp);
            toast.setAlpha(0f);
            toast.animate().alpha(1f).setDuration(180).start();
            // Posted on uiHandler, so the task runs on the main thread 2000 ms later with the
            // badge, this banner and root. reset does not cancel it, because it removes only tick.
            uiHandler.postDelayed(new TaskRunnable2(toast, this, root, 8), 2000);
            return;
        }

        // حالة عطل: بعد الإغلاق بالسحب تبقى الأيقونة الدائمة فقط.
        if (dismissed) {
            // hideCapsule also stops the countdown. showHeaderIcon returns early when the icon
            // already exists, so repeated failure reports do not stack icons.
            hideCapsule(false);
            showHeaderIcon();
            return;
        }
        // The first failure builds the capsule. Moving between NO_NET and SERVER only restyles the
        // existing one.
        if (capsule == null) showCapsule(); else updateCapsule();
    }

    /**
     * Returns the window's decor view, or null when it is not a ViewGroup. Each caller then skips
     * adding views.
     */
    public final ViewGroup getContentRoot() {
        View decor = context.getWindow().getDecorView();
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }

    /** يحدد الهامش السفلي للكبسولة بناءً على موضع لوحة التأليف إن كانت ظاهرة. */
    public final int getCapsuleBottomOffset(ViewGroup root) {
        // The offset runs from the bottom of the root to the composer's top, plus 10 dp. For
        // example, with root height 2000, composer top at 1700 and 10 dp = 30 px, the result is
        // 330 px, so the capsule floats just above the composer.
        View composer = context.findViewById(ResourceIds.IdRes.composerHost);
        // The height check skips a composer that has not been laid out yet.
        if (composer != null && composer.isShown() && composer.getHeight() > 0) {
            int[] loc = new int[2];
            composer.getLocationInWindow(loc);
            return (root.getHeight() - loc[1]) + dp(10);
        }
        return UiDialogs.bottomInset(context, root);
    }

    public final GradientDrawable createCapsuleBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(18));
        // A surface colour at alpha 242/255, composited over canvas, gives an opaque colour close
        // to surface, so content behind the capsule does not show through.
        int surf = ColorUtils.setAlphaComponent(context.getColor(ResourceIds.ColorRes.surface), 242);
        bg.setColor(ColorUtils.compositeColors(surf, context.getColor(ResourceIds.ColorRes.canvas)));
        bg.setStroke(dp(1), context.getColor(ResourceIds.ColorRes.line));
        return bg;
    }

    /**
     * Finds its children through the "ic" and "act" tags set in showCapsule. It does nothing if no
     * capsule exists, and it rebuilds the icon child on every call.
     */
    public final void updateCapsule() {
        if (capsule == null) return;
        FrameLayout ic = (FrameLayout) capsule.findViewWithTag("ic");
        if (ic == null) return;
        View actBtn = capsule.findViewWithTag("act");
        ic.removeAllViews();

        int gold = context.getColor(ResourceIds.ColorRes.gold);
        int warnColor = context.getColor(ResourceIds.ColorRes.ink_muted);
        int tint = (state == ConnectionState.SERVER) ? gold : warnColor;

        GradientDrawable icBg = new GradientDrawable();
        icBg.setCornerRadius(dp(12));
        icBg.setColor(ColorUtils.setAlphaComponent(tint, 38));
        ic.setBackground(icBg);

        // The spinner shows only while a user-started retry is pending in SERVER.
        if (state == ConnectionState.SERVER && retrying) {
            ProgressBar pb = new ProgressBar(context);
            pb.setIndeterminate(true);
            pb.setIndeterminateTintList(ColorStateList.valueOf(gold));
            ic.addView(pb, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.CENTER));
        } else {
            ImageView iv = new ImageView(context);
            iv.setImageResource(state == ConnectionState.SERVER
                    ? ResourceIds.DrawableRes.ic_wx_cloud
                    : ResourceIds.DrawableRes.ic_wifi_off);
            iv.setImageTintList(ColorStateList.valueOf(tint));
            ic.addView(iv, new FrameLayout.LayoutParams(dp(18), dp(18), Gravity.CENTER));
        }

        // Any queued tick is cancelled first. Only SERVER without a pending retry restarts it
        // through tick.run, so NO_NET and the spinner state leave no countdown running.
        uiHandler.removeCallbacks(tick);

        switch (state) {
            case NO_NET:
                if (titleV != null) titleV.setText("أنت غير متصل بالإنترنت");
                if (subV != null) subV.setText("ما حُفظ على هاتفك يعمل · تُرسل رسائلك حين يعود");
                if (actBtn != null) actBtn.setVisibility(View.GONE);
                break;
            case SERVER:
                if (titleV != null) {
                    titleV.setText(retrying ? "جارٍ إعادة الاتصال…" : "تعذّر الوصول إلى واحتي");
                }
                if (actBtn != null) actBtn.setVisibility(retrying ? View.GONE : View.VISIBLE);
                if (retrying) {
                    if (subV != null) subV.setText("لحظات…");
                } else {
                    tick.run(); // عداد تنازلي ينزل ثانية بثانية حتى المحاولة التالية
                }
                break;
            case ONLINE:
                break;
        }
    }

    /**
     * The fields are cleared before the exit animation, so a new capsule can be built during those
     * 200 ms. When animating, the view is handed to the end action instead of being removed here.
     */
    public final void hideCapsule(boolean animate) {
        View cap = capsule;
        if (cap == null) return;
        capsule = null;
        titleV = null;
        subV = null;
        uiHandler.removeCallbacks(tick);
        if (animate) {
            cap.animate().translationY(dp(40)).alpha(0f).setDuration(200)
                    .withEndAction(new TipRemover(this, cap, 0)).start();
            return;
        }
        ViewGroup root = getContentRoot();
        if (root != null) root.removeView(cap);
    }

    /**
     * Builds the views, attaches them, sets capsule and only then calls updateCapsule. That order
     * matters because updateCapsule needs both the field and the tagged children.
     */
    public final void showCapsule() {
        ViewGroup root = getContentRoot();
        if (root == null) return;

        LinearLayout cap = new LinearLayout(context);
        cap.setOrientation(LinearLayout.HORIZONTAL);
        cap.setGravity(Gravity.CENTER_VERTICAL);
        cap.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        cap.setPadding(dp(12), dp(10), dp(12), dp(10));
        cap.setBackground(createCapsuleBackground());
        cap.setElevation(9000f);
        // Clickable so that taps on the capsule body are consumed instead of reaching views
        // underneath.
        cap.setClickable(true);

        FrameLayout icWrap = new FrameLayout(context);
        icWrap.setTag("ic");
        cap.addView(icWrap, new LinearLayout.LayoutParams(dp(36), dp(36)));

        // كتلة النصوص (تأخذ المساحة الوسطى)
        LinearLayout textCol = new LinearLayout(context);
        textCol.setOrientation(LinearLayout.VERTICAL);
        
        titleV = new TextView(context);
        titleV.setTextSize(13.5f);
        titleV.setTypeface(titleV.getTypeface(), Typeface.BOLD);
        titleV.setTextColor(context.getColor(ResourceIds.ColorRes.ink));
        
        subV = new TextView(context);
        subV.setTextSize(11.5f);
        subV.setTextColor(context.getColor(ResourceIds.ColorRes.ink_muted));
        
        textCol.addView(titleV);
        
        textCol.addView(subV);
        // Zero width with weight 1: the text column takes the width the button leaves.
        ViewGroup.MarginLayoutParams tlp = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        tlp.setMarginStart(dp(12)); // مسافة فاصلة
        cap.addView(textCol, tlp);

        TextView actBtn = new TextView(context);
        int primary = UiDialogs.getPrimaryColor(context);
        ViewHelper.styleText(actBtn, "حاول الآن", 12.5f, Typeface.BOLD, primary);
        actBtn.setPadding(dp(10), dp(6), dp(10), dp(6));
        GradientDrawable abg = new GradientDrawable();
        abg.setCornerRadius(dp(12));
        abg.setColor(ColorUtils.setAlphaComponent(primary, 31));
        actBtn.setBackground(abg);
        // The button is visible only in SERVER while no retry is pending, which updateCapsule
        // enforces.
        actBtn.setOnClickListener(v -> retryConnection(this));
        actBtn.setTag("act");
        LinearLayout.LayoutParams alp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alp.setMarginStart(dp(8));
        cap.addView(actBtn, alp);

        // إغلاق بالسحب (رأسي/أفقي)
        FloatHolder startX = new FloatHolder(), startY = new FloatHolder();
        Ref.BooleanRef dragging = new Ref.BooleanRef();

        cap.setOnTouchListener((v, e) -> onCapsuleTouch(startX, startY, dragging, this, v, e));

        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        // The bottom margin is computed once, at creation, and is not updated if the composer
        // later moves.
        rlp.setMargins(dp(14), 0, dp(14), getCapsuleBottomOffset(root));
        root.addView(cap, rlp);
        capsule = cap;
        updateCapsule();

        // ظهور بانسياب
        cap.setTranslationY(dp(40));
        cap.setAlpha(0f);
        cap.animate().translationY(0).alpha(1f).setDuration(260)
                .setInterpolator(new DecelerateInterpolator()).start();
    }

    /** سحب الكبسولة: يتبع الإصبع، وبعد مسافة كافية تُغلق وتحلّ محلها الأيقونة الدائمة. */
    public static boolean onCapsuleTouch(FloatHolder startX, FloatHolder startY, Ref.BooleanRef dragging,
            OfflineBanner banner, View view, MotionEvent event) {
        // Returning false on DOWN leaves the event to normal handling, so taps on the button still
        // work. Events are consumed only once a drag has begun.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startX.value = event.getRawX();
            startY.value = event.getRawY();
            dragging.element = false;
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float dx = event.getRawX() - startX.value;
            float dy = event.getRawY() - startY.value;
            // Upward movement is clamped to zero, so only downward and sideways swipes move the
            // capsule.
            if (dy < 0f) {
                dy = 0f;
            }
            // A drag begins only past 8 dp of movement, so small jitter during a tap does not move
            // the capsule.
            if (!dragging.element && (Math.abs(dx) > banner.dp(8) || dy > banner.dp(8))) {
                dragging.element = true;
            }
            if (dragging.element) {
                // The dominant axis wins on each move. Fading is capped at 0.8, so alpha never
                // drops below 0.2; for example, dx 150 on a 500 px wide capsule gives alpha 0.7.
                if (Math.abs(dx) >= dy) {
                    view.setTranslationX(dx);
                    view.setTranslationY(0f);
                    view.setAlpha(1f - RangesKt.coerceIn(Math.abs(dx) / view.getWidth(), 0f, 0.8f));
                } else {
                    view.setTranslationY(dy);
                    view.setTranslationX(0f);
                    view.setAlpha(1f - RangesKt.coerceIn(dy / banner.dp(120), 0f, 0.8f));
                }
            }
            return dragging.element;
        }
        // Other actions, such as extra pointers, are not handled.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return false;
        }
        if (!dragging.element) {
            return false;
        }
        // Dismissal needs more than 30% of the width sideways or more than 40 dp down. On a 1000
        // px capsule, a 250 px swipe springs back.
        if (!(Math.abs(view.getTranslationX()) > view.getWidth() * 0.3f)
                && !(view.getTranslationY() > banner.dp(40))) {
            // سحب قصير: ترجع الكبسولة لمكانها
            view.animate().translationX(0f).translationY(0f).alpha(1f).setDuration(180).start();
            return true;
        }
        View cap = banner.capsule;
        // The capsule may already have been hidden while the finger was down. The gesture is still
        // consumed.
        if (cap == null) {
            return true;
        }
        banner.dismissed = true;
        // The exit continues in the swipe direction: a full width off to the side, or an 80 dp
        // drop for a vertical swipe.
        float toX = cap.getTranslationX() == 0f ? 0f
                : cap.getTranslationX() > 0f ? cap.getWidth() : -(float) cap.getWidth();
        float toY = cap.getTranslationX() == 0f ? banner.dp(80) : 0f;
        cap.animate().translationX(toX).translationY(toY).alpha(0f).setDuration(200)
                .withEndAction(new TipRemover(banner, cap, 1)).start();
        // Fields are cleared and the countdown stopped at once, as in hideCapsule, before the icon
        // takes over.
        banner.capsule = null;
        banner.titleV = null;
        banner.subV = null;
        banner.uiHandler.removeCallbacks(banner.tick);
        banner.showHeaderIcon();
        return true;
    }

    /**
     * الأيقونة الدائمة — شكل دائري ناعم + نقطة بحلقة بلون الخلفية.
     * تُدرج بجوار حاوية جرس الإشعارات إن كانت ظاهرة، وإلا تُدرج أعلى يسار الشاشة تحت شريط الحالة.
     */
    public final void showHeaderIcon() {
        if (headerIcon != null) return;

        // 1. محاولة الربط بحاوية جرس الإشعارات
        View bellContainer = context.findViewById(ResourceIds.IdRes.notifBellContainer);
        ViewGroup targetParent = null;
        if (bellContainer != null) {
            ViewParent vp = bellContainer.getParent();
            if (vp instanceof ViewGroup) {
                targetParent = (ViewGroup) vp;
            }
        }

        // Dark mode uses the ink RGB at alpha 0x14 (20/255); light mode uses the surface colour.
        // The dot's stroke uses the same colour, so its ring blends with the circle.
        boolean isDarkMode = ActivityLocaleHelper.isDarkMode(context);
        int inkColor = context.getColor(ResourceIds.ColorRes.ink);
        int alphaBg = isDarkMode ? (inkColor & 0x00FFFFFF) | 0x14000000 : context.getColor(ResourceIds.ColorRes.surface);
        int goldColor = context.getColor(ResourceIds.ColorRes.gold);

        FrameLayout host = new FrameLayout(context);
        host.setContentDescription("غير متصل — المس للتفاصيل");
        host.setClickable(true);
        host.setFocusable(true);

        ImageButton iv = new ImageButton(context);
        iv.setImageResource(state == ConnectionState.SERVER
                ? ResourceIds.DrawableRes.ic_wx_cloud
                : ResourceIds.DrawableRes.ic_wifi_off);
        iv.setImageTintList(ColorStateList.valueOf(inkColor));
        
        LayerDrawable bg = new LayerDrawable(new GradientDrawable[]{new GradientDrawable() {{
            setShape(GradientDrawable.OVAL);
            setColor(alphaBg);
        }}});
        // A 3 dp inset on every side draws the circle slightly inside the 46 dp button.
        bg.setLayerInset(0, dp(3), dp(3), dp(3), dp(3));
        iv.setBackground(bg);
        iv.setPadding(dp(13), dp(13), dp(13), dp(13));
        iv.setOnClickListener(v -> showOfflineHint(this));
        host.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View dot = new View(context);
        GradientDrawable dg = new GradientDrawable();
        dg.setShape(GradientDrawable.OVAL);
        dg.setColor(goldColor);
        dg.setStroke(dp(2), alphaBg);
        dot.setBackground(dg);
        FrameLayout.LayoutParams dlp = new FrameLayout.LayoutParams(dp(10), dp(10), Gravity.TOP | Gravity.END);
        dlp.topMargin = dp(8);
        dlp.setMarginEnd(dp(8));
        host.addView(dot, dlp);
        TooltipCompat.setTooltipText(host, "غير متصل — المس للتفاصيل");

        // The icon joins the bell's parent only when that parent is a ViewGroup and the bell is
        // shown. index + 1 places it right after the bell.
        if (targetParent != null && bellContainer.isShown()) {
            // بمقاس أزرار الشريط العلوي (46dp)
            Toolbar.LayoutParams linLp = new Toolbar.LayoutParams(dp(46), dp(46));
            // A custom view of the toolbar (view type 0, the default).
            linLp.gravity = Gravity.END;
            linLp.setMarginEnd(dp(4));
            int index = targetParent.indexOfChild(bellContainer);
            targetParent.addView(host, index + 1, linLp);
        } else {
            // 2. الإدراج البديل أعلى يسار الشاشة
            ViewGroup root = getContentRoot();
            if (root == null) return;

            // ارتفاع شريط الحالة إن توفّرت الحواف، وإلا 24dp
            WindowInsetsCompat insetsHolder = ViewCompat.getRootWindowInsets(root);
            Insets statusBars;
            int topInset;
            if (insetsHolder != null && (statusBars = insetsHolder.getInsets(1)) != null) {
                topInset = statusBars.top;
            } else {
                topInset = dp(24);
            }
            FrameLayout.LayoutParams hlp = new FrameLayout.LayoutParams(
                    dp(46), dp(46), Gravity.TOP | Gravity.LEFT);
            // Sits 70 dp below the status-bar inset and 10 dp from the left edge.
            hlp.topMargin = dp(70) + topInset;
            hlp.leftMargin = dp(10);
            root.addView(host, hlp);
            host.setElevation(9000f);
        }

        // Set only after the icon is attached. The early return when root is null leaves it null,
        // so a later call tries again.
        headerIcon = host;
        host.setScaleX(0.4f);
        host.setScaleY(0.4f);
        host.setAlpha(0f);
        host.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(220).start();

        // تلميح الأيقونة يُعرض مرة واحدة فقط
        SharedPreferences sp = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        if (!sp.getBoolean("OFFLINE_TIP_SHOWN", false)) {
            sp.edit().putBoolean("OFFLINE_TIP_SHOWN", true).apply();
            host.post(new RunnableTask(25, this));
        }
    }

    /**
     * Clears the field first, then detaches the icon from whichever parent it got, the bell row or
     * the decor view.
     */
    public final void removeHeaderIcon() {
        if (headerIcon == null) return;
        View v = headerIcon;
        headerIcon = null;
        ViewParent pr = v.getParent();
        if (pr instanceof ViewGroup) ((ViewGroup) pr).removeView(v);
    }

    /**
     * Undoes a swipe dismissal. If the state is still not online, the capsule is rebuilt; an
     * existing capsule is left untouched.
     */
    public final void onResume() {
        dismissed = false;
        removeHeaderIcon(); // العودة تعيد الكبسولة الكبيرة بدل الأيقونة
        if (state != ConnectionState.ONLINE && capsule == null) showCapsule();
    }

    /** إعادة المحاولة: يُظهر "جارٍ إعادة الاتصال" فوراً ثم يُسلّم الأمر للمنفّذ. */
    public static void retryConnection(OfflineBanner banner) {
        // retrying is set before updateCapsule, so the spinner and "reconnecting" text appear
        // before retryNow runs.
        banner.retrying = true;
        banner.updateCapsule();
        banner.retryNow.invoke();
    }

    public static void showOfflineHint(OfflineBanner banner) {
        AppToast.makeText(banner.context, "غير متصل — المس الأيقونة للتفاصيل", Toast.LENGTH_SHORT).show();
    }

    /**
     * The same literal is used directly in showHeaderIcon.
     */
    @Deprecated
    public static final String TIP_KEY = "OFFLINE_TIP_SHOWN";

}
