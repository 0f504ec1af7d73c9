package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.ActionClickListener5;
import kotlin.jvm.internal.Ref;
import unnamed.DismissClickListener;
import kotlin.ranges.RangesKt;
import unnamed.PopupDetachListener;
import unnamed.ViewHelper;

/**
 * نافذة نصيحة عائمة عصرية مرتبطة بأداة على الشاشة.
 *
 * <p>لا تظهر إلا إن كانت الأداة ظاهرة فعلاً ومرتبطة بنافذة، ولا تظهر مرّة أخرى بعد إقفال
 * النصيحة نفسها ("مرّة واحدة فقط" لكل مفتاح). زرار "فهمت" أو X يقفلها للأبد.
 *
 * <p>تُعرض تحت الأداة، وإن لم تكفِ المساحة تحتها تُعرض فوقها بدل ما تختفي برّه الشاشة.
 */
public final class TipPopup{
    public static final TipPopup INSTANCE = new TipPopup();

    private TipPopup() {}

    private static final String PREFIX = "tip_";
    private static final String META = "AppMeta";
    private static PopupWindow current = null;
    // أثناء الإقفال البرمجي لا يُحفظ علم "مرّة واحدة".
    private static boolean silent;

    /** النافذة المعروضة حالياً (أو null). */
    public static PopupWindow getCurrent() {
        return current;
    }

    /** يقفل النافذة المعروضة برمجياً بلا حفظ "مرّة واحدة". */
    public static void dismissCurrent() {
        // silent stays true only while dismiss() runs, because the dismiss listener fires inside
        // that call and must see it. It is reset before current is cleared.
        if (current == null) return;
        silent = true;
        try { current.dismiss(); } catch (Exception ignored) {}
        silent = false;
        current = null;
    }

    public static void show(View anchor, String key, String title, String body) {
        Context ctx; Activity a=null; PopupWindow pw;
        float d ;   // كثافة الشاشة (dp→px)
        int primary, pad, radius, cardW, sw, sh, x, pop, yAbove, m ;
        ctx = anchor.getContext();
        // The once-only flag is stored as "tip_" + key in the AppMeta preferences.
        boolean shownStored = ctx.getSharedPreferences(META, Context.MODE_PRIVATE).getBoolean(PREFIX + key, false);
        // Only one tip at a time, and none during the spotlight tour.
        if (shownStored || SpotlightTour.isRunning()
                || (current != null && current.isShowing())) return;

        Context base = ctx;
        // Unwraps ContextWrapper layers until an Activity is found. A context with no Activity
        // behind it shows no tip.
        while (base instanceof ContextWrapper) { if (base instanceof Activity) { a = (Activity) base; break; }  base = ((ContextWrapper) base).getBaseContext(); }
        if (a == null || a.isFinishing() || a.isDestroyed()) return;
        // A detached, hidden, unmeasured or tokenless anchor would make showAtLocation fail or
        // place the tip nowhere.
        if (!anchor.isAttachedToWindow() || !anchor.isShown() || anchor.getWidth() == 0 || anchor.getWindowToken() == null) return;
        // الأداة لازم تكون ظاهرة فعلاً على الشاشة (مش مقطوعة/مخفية جزئياً) قبل ما نعرض التلميح.
        Rect vr=new Rect(); if (!anchor.getGlobalVisibleRect(vr) || vr.width() < anchor.getWidth() / 2 || vr.height() < anchor.getHeight() / 2) return;

        d = ctx.getResources().getDisplayMetrics().density;
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        primary = tv.data;

        // يحمل النافذة لمستمعي الإقفال
        Ref.ObjectRef container = new Ref.ObjectRef();
        // الحاوية الشفّافة (تحمل الظل)
        FrameLayout root = new FrameLayout(ctx);
        pad = (int) (8 * d);
        root.setPadding(pad, pad, pad, pad);
        root.setClipToPadding(false);

        // البطاقة: حواف دائرية عريضة، ظل ناعم، حدّ رفيع
        LinearLayout card = new LinearLayout(ctx);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        GradientDrawable cardBg = new GradientDrawable();
        radius = (int) (16 * d);
        cardBg.setCornerRadius(radius);
        cardBg.setColor(ctx.getColor(ResourceIds.ColorRes.surface));
        cardBg.setStroke((int) (1 * d), ctx.getColor(ResourceIds.ColorRes.line));
        card.setBackground(cardBg);
        int cardPad = (int) (14 * d);
        card.setPadding(cardPad, (int) (12 * d), cardPad, cardPad);
        card.setElevation((int) (6 * d));
        card.setClickable(true);   // تمسك اللمسة فلا تنفذ للشاشة من تحتها
        root.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // شريط علوي: وسم "جديد" بالذهبي + X للإقفال
        LinearLayout top = new LinearLayout(ctx);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView tag = new TextView(ctx);
        tag.setText("جديد");
        tag.setTextSize(11);
        tag.setTypeface(null, Typeface.BOLD);
        tag.setTextColor(ctx.getColor(ResourceIds.ColorRes.indigo_deep));
        GradientDrawable tagBg = new GradientDrawable();
        tagBg.setCornerRadius((int) (10 * d));
        tagBg.setColor(ctx.getColor(ResourceIds.ColorRes.gold));
        tag.setBackground(tagBg);
        tag.setPadding((int) (9 * d), (int) (2 * d), (int) (9 * d), (int) (3 * d));
        top.addView(tag);
        top.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1f));   // فاصل ينقل الـX للطرف الثاني (RTL)
        ImageView xBtn = new ImageView(ctx);
        xBtn.setImageResource(ResourceIds.DrawableRes.ic_act2_close);
        xBtn.setColorFilter(ctx.getColor(ResourceIds.ColorRes.ink_muted));
        xBtn.setPadding((int) (6 * d), (int) (6 * d), (int) (6 * d), (int) (6 * d));
        xBtn.setContentDescription("إغلاق");
        xBtn.setOnClickListener(v -> { if (container.element != null) ((PopupWindow) container.element).dismiss(); });
        int xs = (int) (28 * d);
        top.addView(xBtn, new LinearLayout.LayoutParams(xs, xs));
        card.addView(top);

        // العنوان
        TextView titleV = new TextView(ctx);
        titleV.setText(title);
        titleV.setTextSize(15);
        titleV.setTypeface(null, Typeface.BOLD);
        titleV.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink));
        LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tLp.topMargin = (int) (6 * d);
        card.addView(titleV, tLp);

        // النص الشارح
        TextView bodyV = new TextView(ctx);
        bodyV.setText(body);
        bodyV.setTextSize(13.5f);
        bodyV.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink_muted));
        bodyV.setLineSpacing((int) (3 * d), 1f);
        LinearLayout.LayoutParams bLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bLp.topMargin = (int) (4 * d);
        card.addView(bodyV, bLp);

        // زرار "فهمت" (بلون الشاشة الأساسي) — يقفل النصيحة للأبد
        LinearLayout foot = new LinearLayout(ctx);
        foot.setOrientation(LinearLayout.HORIZONTAL);
        foot.setGravity(Gravity.END);
        TextView gotIt = new TextView(ctx);
        gotIt.setText("فهمت");
        gotIt.setTextSize(13.5f);
        gotIt.setTypeface(null, Typeface.BOLD);
        gotIt.setTextColor(0xFFFFFFFF);
        gotIt.setGravity(Gravity.CENTER);
        GradientDrawable gBg = new GradientDrawable();
        ViewHelper.styleBackground(gBg, (int) (18 * d), primary, gotIt, gBg);
        gotIt.setPadding((int) (18 * d), 0, (int) (18 * d), 0);
        gotIt.setOnClickListener(new ActionClickListener5(ctx,20,container));
        foot.addView(gotIt, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (36 * d)));
        LinearLayout.LayoutParams fLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        fLp.topMargin = (int) (12 * d);
        card.addView(foot, fLp);

        // الأبعاد والموضع: سنتر تحت الأداة، أو فوقها إن لم تكفِ المساحة تحتها.
        sw = ctx.getResources().getDisplayMetrics().widthPixels;
        sh = ctx.getResources().getDisplayMetrics().heightPixels;
        // Card width: at density 3 on a 1080 px screen, min(1080 − 48, 948) = 948 px.
        cardW = Math.min(sw - radius, (int) (316 * d));
        m = (int) (24 * d);
        int[] loc = new int[2];
        // Measured before showing because the above-or-below choice depends on the real height.
        root.measure(View.MeasureSpec.makeMeasureSpec(cardW, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popH = root.getMeasuredHeight();
        anchor.getLocationOnScreen(loc);
        int gap = (int) (2 * d);
        int anchorTop = loc[1], anchorBottom = loc[1] + anchor.getHeight() + gap, anchorCenterX = loc[0] + (anchor.getWidth()/ 2);
        yAbove = anchorTop - popH - gap;
        // Below the anchor if it fits above the 24 dp bottom margin. Otherwise above it, but never
        // higher than that margin, which may overlap the anchor.
        pop = (anchorBottom + popH <= sh - m) ? anchorBottom : Math.max(m, yAbove);
        x = anchorCenterX - (cardW / 2);
        // Upper bound is max(pad, sw − cardW − pad) so it never falls below the lower bound on
        // narrow screens.
        x = RangesKt.coerceIn(x, pad, Math.max(pad, sw - cardW - pad));

        // إنشاء النافذة — نافذة خفيفة لا تحجز اللمس خارج البطاقة، لكن تُقفَل بالضغط خارجها
        pw = new PopupWindow(root, cardW, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        pw.setOutsideTouchable(true);
        // A non-null background is what lets outside touches dismiss the window on older platform
        // versions.
        pw.setBackgroundDrawable(new ColorDrawable(0));   // شفّافة تحت الظل
        pw.setAnimationStyle(0);
        // Every dismissal except dismissCurrent stores the once-only flag, including an outside
        // tap or the anchor detaching.
        PopupDetachListener detach = new PopupDetachListener(pw);
        pw.setOnDismissListener(() -> { anchor.removeOnAttachStateChangeListener(detach); onDismissed(ctx, key, pw); });
        container.element=pw;

        // تقفل مع انفصال زرارها عن النافذة
        anchor.addOnAttachStateChangeListener(detach);

        // On failure, current and the stored flag are left untouched.
        try { pw.showAtLocation(anchor, Gravity.NO_GRAVITY, x, pop); }
        catch (Exception e) { anchor.removeOnAttachStateChangeListener(detach); return; }   // تعذّر العرض

        current = pw;

        // حركة دخول ناعمة: تلاشٍ + تكبير طفيف يبدأ من جهة الزرار.
        card.setAlpha(0f);
        card.setScaleX(0.94f);
        card.setScaleY(0.94f);
        card.setPivotX(cardW / 2f);
        // When shown above the anchor, the scale grows from the card's bottom edge, the side
        // facing the anchor.
        card.setPivotY(pop < anchorBottom ? popH : 0f);
        card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    /**
     * بينادى عند إقفال النافذة: يحفظ "مرّة واحدة" ما لم يكن الإقفال برمجياً،
     * ثم يصفّر المؤشّر إن كانت هي النافذة الحالية.
     */
    public static void onDismissed(Context ctx, String key, PopupWindow pw) {
        if (!silent) ctx.getSharedPreferences(META, Context.MODE_PRIVATE).edit().putBoolean(PREFIX + key, true).apply();
        // Cleared only when it is this window, so a newer tip stays tracked.
        if (current == pw) current = null;
    }
    }
