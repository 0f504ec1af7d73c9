/*
 * Builds and shows a swipeable onboarding tour whose six slides depend on a boolean intent extra
 * that picks the teacher set or the student set. Both sets end with the same shake-to-report
 * slide. onCreate fills the slides list first, then builds the whole right-to-left view tree in
 * code: a skip bar, a ViewPager2 fed by SlideAdapter, a row of indicator dots drawn by updateDots,
 * and a Next button. The slides list is the state shared by the adapter, updateDots and
 * advancePage, so it must be set before any of them runs. A role-specific flag is written to
 * preferences as soon as the tour is created.
 */
package com.welvilin.resalaty;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;
import java.util.WeakHashMap;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import unnamed.ChatListenerRegistrar;
import kotlin.collections.CollectionsKt;
import unnamed.FabPaddingInsetsListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TourClickListener;
import unnamed.TourPageChangeListener;
import unnamed.ThemedActivity;
import unnamed.ViewHelper;

public final class TourActivity extends ThemedActivity {

    /**
     * Holds -2, the value of ViewGroup.LayoutParams.WRAP_CONTENT, and is used for every
     * wrap-content size here.
     */
    private final int wrapContent;
    /**
     * Container for the indicator dots; it is created in onCreate before the first updateDots
     * call, which would fail on a null field.
     */
    private LinearLayout dots;
    private ViewPager2 pager;
    /**
     * Set once in onCreate to a six-element list; getItemCount, updateDots and advancePage all
     * read its size.
     */
    private List<Slide> slides;
    private TextView btnSkip, btnNext;
    private boolean isTeacher;
    /**
     * Holds -1, the value of ViewGroup.LayoutParams.MATCH_PARENT.
     */
    private final int matchParent;

    public TourActivity() {
        this.matchParent = -1;
        this.wrapContent = -2;
    }

    /**
     * These static accessors return private fields of the given activity; SlideAdapter reads the
     * list and both size values through them.
     */
    public static final TextView getBtnNext(final TourActivity activity) {
        return activity.btnNext;
    }

    public static final TextView getBtnSkip(final TourActivity activity) {
        return activity.btnSkip;
    }

    public static final int getMatchParent(final TourActivity activity) {
        return activity.matchParent;
    }

    public static final List<Slide> getSlides(final TourActivity activity) {
        return activity.slides;
    }

    public static final int getWrapContent(final TourActivity activity) {
        return activity.wrapContent;
    }

    /** Moves to the next slide, or closes the tour when the last slide is shown. */
    public static final void advancePage(final TourActivity activity) {
        // With six slides, item 5 meets the size-minus-one check, so the activity finishes with no
        // enter animation and a fade-out; item 2 moves on to item 3. Any larger index is treated
        // the same as the last one.
        if (activity.pager.getCurrentItem() >= activity.slides.size() - 1) {
            activity.finish();
            activity.overridePendingTransition(0, android.R.anim.fade_out);
            return;
        }
        activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatListenerRegistrar.register(this);

        final ActionBar ab = this.getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        // With decor fitting turned off, content draws behind the status and navigation bars. This
        // is why the insets listener set up further down receives the skip bar and the button bar
        // along with their base paddings.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        this.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);

        // A missing extra yields false, so the student slides are the default.
        this.isTeacher = this.getIntent().getBooleanExtra(EXTRA_IS_TEACHER, false);

        // Both lists use this as their final slide, so both tours have six pages.
        final Slide reportSlide = new Slide(
                ResourceIds.DrawableRes.ic_bug_report,
                "هزّ الهاتف للإبلاغ عن مشكلة",
                "واجهت خطأً أو مشكلة في التطبيق؟ هزّ جهازك بقوّة، وسيلتقط التطبيق تقريراً تلقائياً مع لقطة شاشة، ثم يصلنا بلاغك مباشرةً بلمسة «إرسال».");

        if (this.isTeacher) {
            /* ══ رسالتي للمعلّم: شاشات مخصّصة لدور المعلّم ══ */
            this.slides = CollectionsKt.listOf(new Slide[]{new Slide(
                            ResourceIds.MipmapRes.ic_launcher_round,
                            "أهلاً بك في رسالتي",
                            "لوحة تحكّمك التعليمية بين يديك — تنقّل بسلاسة بين الرئيسية والجدول والمواد وتقارير طلابك."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_tab_reports,
                            "تقارير أداء طلابك",
                            "قيّم طلابك وتابع مستواهم في كل مادة عبر مخطّطات واضحة تقارن أداءك بمتوسّط طلابك."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_nav_bell,
                            "الإعلانات والمستجدّات",
                            "كل جديد من المعهد يصلك أوّلاً بأوّل في شاشتك الرئيسية."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_tab_materials,
                            "المواد التعليمية",
                            "ارفع موادك لطلابك: تسجيلات صوتية، فيديو، ملفات PDF، وصور — كلّها في مكان واحد."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_nav_wallet,
                            "حساباتك ومدفوعات طلابك",
                            "تابع مستحقّاتك المالية وتفاصيل الدورات الخاصة، ومن دفع ومن لم يدفع من طلابك بوضوح."),
                    reportSlide});
        } else {
            /* ── شاشات الطالب ── */
            this.slides = CollectionsKt.listOf(new Slide[]{
                    new Slide(
                            ResourceIds.MipmapRes.ic_launcher_round,
                            "أهلاً بك في رسالتي",
                            "منصّتك التعليمية المتكاملة — تنقّل بسلاسة بين الرئيسية والجدول وموادك وتقريرك الأكاديمي."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_tab_reports,
                            "تقريرك الأكاديمي",
                            "تابع درجاتك ومستواك في كل مادة عبر مخطّطات واضحة، واحتفِ بإنجازاتك."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_nav_bell,
                            "الإعلانات والمستجدّات",
                            "كل جديد من معهدك يصلك أوّلاً بأوّل في شاشتك الرئيسية."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_tab_materials,
                            "موادك الدراسية",
                            "استمع، شاهد، واقرأ: تسجيلات صوتية، فيديو، ملفات PDF، وصور تعليمية في مكان واحد."),
                    new Slide(
                            ResourceIds.DrawableRes.ic_nav_todo,
                            "جدولك ومهامك",
                            "نظّم حصصك ومهامك الدراسية وساعات دراستك بسهولة."),
                    reportSlide});
        }

        // الجذر: عمود (RTL)
        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // The root fills the window and lays out right to left, so START and END resolve to right
        // and left for its children.
        root.setBackgroundColor(this.getColor(ResourceIds.ColorRes.canvas));
        root.setLayoutParams(new ViewGroup.LayoutParams(matchParent, matchParent));

        // شريط علوي: «تخطّي» على اليمين
        this.btnSkip = new TextView(this);
        btnSkip.setText("تخطّي");
        btnSkip.setTextColor(this.getColor(ResourceIds.ColorRes.ink_muted));
        btnSkip.setTextSize(14);
        btnSkip.setPadding(this.dpToPx(18), this.dpToPx(14), this.dpToPx(18), this.dpToPx(14));
        btnSkip.setClickable(true);
        // Both buttons use TourClickListener with this activity and an int argument: 0 here for
        // skip, 1 for next.
        btnSkip.setOnClickListener(new TourClickListener(this, 0));
        final FrameLayout skipBar = new FrameLayout(this);
        // START resolves against the right-to-left direction the bar inherits, so the skip label
        // sits at the right edge.
        skipBar.addView(this.btnSkip, new FrameLayout.LayoutParams(wrapContent, wrapContent,
                Gravity.START));
        root.addView(skipBar, new LinearLayout.LayoutParams(matchParent, wrapContent));

        // المنزلقات
        this.pager = new ViewPager2(this);
        // The adapter reads the slides list, so this must follow the list assignment above.
        this.pager.setAdapter(new SlideAdapter());
        this.pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // Zero height with weight 1 lets the pager take all the vertical space left after the skip
        // bar, the dots and the button bar are measured.
        root.addView(this.pager, new LinearLayout.LayoutParams(matchParent, 0, 1f));

        // النقاط
        this.dots = new LinearLayout(this);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        dots.setGravity(Gravity.CENTER);
        // Draws the first dot as active; this depends on slides and dots both being assigned
        // above.
        this.updateDots(0);
        final LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(matchParent, wrapContent);
        dLp.topMargin = this.dpToPx(6);
        root.addView(this.dots, dLp);

        // الزر السفلي: «التالي»
        this.btnNext = new TextView(this);
        this.btnNext.setText("التالي");
        this.btnNext.setTextColor(android.graphics.Color.WHITE);
        this.btnNext.setTextSize(16);
        this.btnNext.setTypeface(null, android.graphics.Typeface.BOLD);
        this.btnNext.setGravity(Gravity.CENTER);
        this.btnNext.setPadding(this.dpToPx(20), this.dpToPx(15), this.dpToPx(20), this.dpToPx(15));
        // Rounded-rectangle background with 16dp corners, filled with the theme's primary color.
        final GradientDrawable r = new GradientDrawable();
        r.setCornerRadius(this.dpToPx(16));
        r.setColor(this.resolvePrimaryColor());
        this.btnNext.setBackground(r);
        this.btnNext.setClickable(true);
        this.btnNext.setOnClickListener(new TourClickListener(this, 1));
        final LinearLayout bar = new LinearLayout(this);
        bar.setPadding(this.dpToPx(20), this.dpToPx(10), this.dpToPx(20), this.dpToPx(24));
        bar.addView(this.btnNext, new LinearLayout.LayoutParams(matchParent, wrapContent));
        root.addView(bar, new LinearLayout.LayoutParams(matchParent, wrapContent));

        // Attached only once the pager, the dots and both buttons are assigned.
        this.pager.registerOnPageChangeCallback(new TourPageChangeListener(this));

        // The paddings are read before any insets arrive. skipBar has no padding set, so its top
        // is 0, while bar's bottom is the 24dp given above; each base value goes to
        // FabPaddingInsetsListener together with its view.
        final int topPadding = skipBar.getPaddingTop();
        final int bottomPadding = bar.getPaddingBottom();
        final FabPaddingInsetsListener fabPaddingInsetsListener = new FabPaddingInsetsListener(skipBar, topPadding, bar, bottomPadding);
        ViewCompat.setOnApplyWindowInsetsListener(root, fabPaddingInsetsListener);

        this.setContentView(root);

        // تذكّر أن الجولة عُرضت لهذا الدور
        this.getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putBoolean(this.isTeacher ? "TOUR_DONE_teacher" : "TOUR_DONE_student", true).apply();
    }

    @Override
    public final void onBackPressed() {
        // Back closes the tour with the same fade-out as leaving from the last slide, rather than
        // paging back.
        this.finish();
        this.overridePendingTransition(0, android.R.anim.fade_out);
    }

    /* ─── المنزلقات ─── */

    public static final class Slide {
        /**
         * Immutable slide data: a drawable or mipmap resource id, a title and a description.
         * component1 to component3 return them in that order.
         */
        private final int icon;
        private final String title, desc;

        public Slide(final int icon, final String title, final String desc) {
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }

        public final int component1() {
            return this.icon;
        }

        public final String component2() {
            return this.title;
        }

        public final String component3() {
            return this.desc;
        }

        @Override
        public final boolean equals(final Object other) {
            // Two slides are equal when their icon ids match and their title and description
            // strings are equal; areEqual also treats two nulls as equal.
            if (this == other) return true;
            if (!(other instanceof Slide)) return false;
            final Slide slide = (Slide) other;
            if (this.icon != slide.icon) return false;
            if (!Intrinsics.areEqual(this.title, slide.title))
                return false;
            return Intrinsics.areEqual(this.desc, slide.desc);
        }

        @Override
        public final int hashCode() {
            // Combines the fields as (31 * icon + title hash) * 31 + desc hash, so equal slides
            // hash equally. For example, icon 1, title hash 2 and desc hash 3 give (31 + 2) * 31 +
            // 3 = 1026.
            int result = Integer.hashCode(this.icon);
            result = (this.title.hashCode() + result * 31) * 31;
            result = result + this.desc.hashCode();
            return result;
        }

        @Override
        public final String toString() {
            return "Slide(icon=" + this.icon + ", title=" + this.title + ", desc=" + this.desc + ")";
        }
    }

    /* ─── المحوّل ─── */

    public final class SlideAdapter extends RecyclerView.Adapter {
        @Override
        public final int getItemCount() {
            // The page count is the size of the slides list, six for either role.
            return TourActivity.getSlides(TourActivity.this).size();
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // Each holder builds its page in code: a centered vertical card holding a 140dp oval
            // with a 66dp icon, then a bold 22sp title and a 15.5sp description.
            final LinearLayout card = new LinearLayout(TourActivity.this);
            card.setOrientation(LinearLayout.VERTICAL);
            card.setGravity(Gravity.CENTER);
            card.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            card.setPadding(TourActivity.this.dpToPx(36), TourActivity.this.dpToPx(20), TourActivity.this.dpToPx(36), TourActivity.this.dpToPx(20));
            // ViewPager2 requires every page to fill the pager, so both dimensions are match
            // parent; any other size makes it throw.
            card.setLayoutParams(new RecyclerView.LayoutParams(TourActivity.getMatchParent(TourActivity.this), TourActivity.getMatchParent(TourActivity.this)));

            final FrameLayout circle = new FrameLayout(TourActivity.this);
            circle.setLayoutParams(new LinearLayout.LayoutParams(TourActivity.this.dpToPx(140), TourActivity.this.dpToPx(140)));
            final GradientDrawable cd = new GradientDrawable();
            cd.setShape(GradientDrawable.OVAL);
            cd.setColor(TourActivity.this.getColor(ResourceIds.ColorRes.surface_alt));
            circle.setBackground(cd);
            final ImageView img = new ImageView(TourActivity.this);
            img.setLayoutParams(new FrameLayout.LayoutParams(TourActivity.this.dpToPx(66), TourActivity.this.dpToPx(66), Gravity.CENTER));
            circle.addView(img);
            card.addView(circle);

            final TextView title = new TextView(TourActivity.this);
            title.setTextSize(22);
            title.setTypeface(null, android.graphics.Typeface.BOLD);
            title.setTextColor(TourActivity.this.getColor(ResourceIds.ColorRes.ink));
            title.setGravity(Gravity.CENTER);
            final LinearLayout.LayoutParams tLp = new LinearLayout.LayoutParams(TourActivity.getMatchParent(TourActivity.this), TourActivity.getWrapContent(TourActivity.this));
            tLp.topMargin = TourActivity.this.dpToPx(30);
            title.setLayoutParams(tLp);
            card.addView(title);

            final TextView desc = new TextView(TourActivity.this);
            desc.setTextSize(15.5f);
            desc.setTextColor(TourActivity.this.getColor(ResourceIds.ColorRes.ink_muted));
            desc.setGravity(Gravity.CENTER);
            desc.setLineSpacing(TourActivity.this.dpToPx(5), 1f);
            final LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(TourActivity.getMatchParent(TourActivity.this), TourActivity.getWrapContent(TourActivity.this));
            dLp.topMargin = TourActivity.this.dpToPx(16);
            desc.setLayoutParams(dLp);
            card.addView(desc);

            // The holder keeps direct references to the icon and both texts, so binding needs no
            // view lookups.
            return new SlideViewHolder(card, img, title, desc);
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final SlideViewHolder vh = (SlideViewHolder) holder;
            final Slide s = TourActivity.getSlides(TourActivity.this).get(position);
            vh.getIcon().setImageResource(s.component1());
            // Holders are reused across pages, so the filter must be cleared for the launcher
            // icon, which keeps its own colors. Without this, a recycled holder that last showed a
            // tinted icon would tint the logo too. All other icons are tinted with the primary
            // color.
            if (s.component1() == ResourceIds.MipmapRes.ic_launcher_round) {
                vh.getIcon().clearColorFilter(); // الشعار يُعرض بألوانه
            } else {
                vh.getIcon().setColorFilter(TourActivity.this.resolvePrimaryColor());
            }
            vh.getTitle().setText(s.component2());
            vh.getDesc().setText(s.component3());
        }
    }

    /**
     * Holds references to one page's icon and texts; itemView is the card itself.
     */
    public final class SlideViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title, desc;

        public SlideViewHolder(final LinearLayout itemView, final ImageView icon, final TextView title, final TextView desc) {
            super(itemView);
            this.icon = icon;
            this.title = title;
            this.desc = desc;
        }

        public final ImageView getIcon() {
            return this.icon;
        }

        public final TextView getTitle() {
            return this.title;
        }

        public final TextView getDesc() {
            return this.desc;
        }
    }

    public final int dpToPx(final int d) {
        // The result is truncated toward zero: at density 2.75, 18dp gives 49.5, which returns 49.
        return (int) (d * this.getResources().getDisplayMetrics().density);
    }

    public final int resolvePrimaryColor() {
        final TypedValue tv = new TypedValue();
        // Looks up colorPrimary in the current theme and follows references. The boolean result is
        // not checked, so an unresolved attribute returns whatever data the new TypedValue holds.
        this.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        return tv.data;
    }

    public final void updateDots(final int active) {
        // Every dot is rebuilt from scratch on each call. The active index gets a 22dp by 8dp pill
        // in the primary color, and the rest get 8dp circles in the line color. The 4dp corner
        // radius rounds both ends, and 4dp margins on each side leave 8dp between dots. An index
        // outside 0 to size minus one leaves every dot inactive.
        this.dots.removeAllViews();
        for (int i = 0; i < this.slides.size(); i++) {
            final boolean isActive = i == active;
            final View dot = new View(this);
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    isActive ? this.dpToPx(22) : this.dpToPx(8), this.dpToPx(8));
            lp.setMarginStart(this.dpToPx(4));
            lp.setMarginEnd(this.dpToPx(4));
            dot.setLayoutParams(lp);
            final GradientDrawable r = new GradientDrawable();
            r.setCornerRadius(this.dpToPx(4));
            r.setColor(isActive ? this.resolvePrimaryColor() : this.getColor(ResourceIds.ColorRes.line));
            dot.setBackground(r);
            this.dots.addView(dot);
        }
    }

    public static final class Companion {
        /**
         * The int argument is ignored; it only delegates to the private constructor.
         */
        public Companion(final int marker) {
            this();
        }

        private Companion() {
        }
    }

    public static final Companion Companion = new Companion(0);
    /**
     * Intent extra key read in onCreate to choose the teacher slides.
     */
    private static final String EXTRA_IS_TEACHER = "IS_TEACHER";
    /**
     * Preferences file that receives the TOUR_DONE flags.
     */
    private static final String PREFS = "AppSession";
}
