/*
 * Pages through years as full-height RecyclerView items. Each page holds a title row with previous
 * and next buttons, a lessons summary, and a 3 by 4 grid of month boxes that each draw their own
 * day calendar. Positions map linearly to years over 400 positions centered on the current year.
 * Per-year counts are kept in a map keyed by year that callers fill; when a bound year has no
 * entry, onNeedCounts is asked for it, and the page shows no counts until a later bind finds them.
 * After each bind, a posted task pads the page bottom so its last row clears the bar that holds
 * tab_home.
 */
package com.welvilin.resalaty;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;
import unnamed.AnimatorValues;
import unnamed.CallbackDispatcher;
import unnamed.IndexedRunnable;
import unnamed.MonthClickListener;
import unnamed.OptionClickListener;
import unnamed.TextUtil;
import kotlin.jvm.functions.Function1;
/**
 * محوّل منتقي السنة والشهر.
 *
 * يعرض كل سنة كـ:
 *  • رأس: عنوان السنة + عدد الحصص + أزرار التنقّل بين السنوات.
 *  • شبكة 3 × 4 من الأشهر — كل شهر صندوق قابل للنقر، بعدد حصصه.
 *
 * نقر على صندوق الشهر يستدعي [onMonthClick] بالسنة والشهر.
 * أزرار التنقّل بين السنوات تستدعي [onYearNav].
 */
public final class YearPickerAdapter extends RecyclerView.Adapter {

    // ── نطاق السنوات ──
    public static final int COUNT  = 400;
    /**
     * Position p shows year baseYear + (p - 200), so positions 0 through 399 cover baseYear-200
     * through baseYear+199, and baseYear itself sits at 200.
     */
    public static final int CENTER = 200;

    public static final Companion Companion = new Companion(0);

    private final Context ctx;
    /**
     * Read once when the adapter is built, and every position-to-year mapping is relative to it.
     */
    private final int baseYear = Calendar.getInstance().get(Calendar.YEAR);
    private final float density;
    private final int primary;
    /**
     * Index 0 is January, matching the 0-based Calendar.MONTH used by onBindViewHolder and
     * MonthGridView.setMonth.
     */
    private final String[] monthNames = {
        "كانون الثاني","شباط","آذار","نيسان","أيار","حزيران",
        "تموز","آب","أيلول","تشرين الأول","تشرين الثاني","كانون الأول"
    };

    /**
     * Maps a year to its per-month counts, read by index 0 to 11. Callers fill it through
     * getCounts; nothing in this adapter writes to it.
     */
    private final HashMap<Integer, int[]> counts = new HashMap<>();
    /**
     * Invoked with the year and the 0-based month.
     */
    private final Function2 onMonthClick;

    /**
     * Optional. It is asked with a year whenever a bound year has no entry in counts; while it is
     * null, no request is made.
     */
    private Function1  onNeedCounts;
    /**
     * Optional. It receives -1 or 1 through dispatchYearNav.
     */
    private Function1  onYearNav;

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {}
    }

    /**
     * نموذج عنصر شهر جاهز للربط.
     */
    public static final class MonthItem {
        /**
         * Keeps one month box's views so onBindViewHolder can restyle them without searching the
         * view tree.
         */
        private final LinearLayout box;
        private final TextView header; // اسم الشهر + عدد الحصص
        private final View grid;       // شبكة الأيام

        public MonthItem(LinearLayout box, TextView header, View grid) {
            this.box = box;
            this.header = header;
            this.grid = grid;
        }

        public final LinearLayout getBox() { return box; }

        public final View getGrid() { return grid; }

        public final TextView getHeader() { return header; }
    }

    /**
     * وعاء السنة. يحوي عنواناً + أزرار تنقّل + قائمة bindings للأشهر.
     */
    public static final class YearViewHolder extends RecyclerView.ViewHolder {
        /**
         * The scroll view is both the item root and the view that fitBottomPadding pads. months
         * holds the 12 boxes in January-to-December order, as built in onCreateViewHolder.
         */
        private final NestedScrollView scroll;
        private final TextView title;   // العنوان الكبير بالسنة
        private final TextView sub;     // عدد الحصص
        private final List<MonthItem> months;

        public YearViewHolder(NestedScrollView scroll, TextView title, ArrayList months,
                              TextView sub) {
            super(scroll);
            this.scroll = scroll;
            this.title = title;
            this.months = months;
            this.sub = sub;
        }

        public final List getMonths() { return months; }

        public final NestedScrollView getScroll() { return scroll; }

        public final TextView getSub() { return sub; }

        public final TextView getTitle() { return title; }
    }

    public YearPickerAdapter(Context ctx, Function2 onMonthClick) {
        this.ctx = ctx;
        this.onMonthClick = onMonthClick;
        this.density = ctx.getResources().getDisplayMetrics().density;
        TypedValue tv = new TypedValue();
        // With resolveRefs set to true, references are followed, so for a plain color attribute
        // tv.data holds the final color value.
        ctx.getTheme().resolveAttribute(R.attr.colorPrimary, tv, true);
        this.primary = tv.data;
    }

    /**
     * Static accessors like this one let helper classes outside the adapter read its private
     * state.
     */
    public static final float getDensity(YearPickerAdapter adapter) {
        return adapter.density;
    }

    public static final int getPrimary(YearPickerAdapter adapter) {
        return adapter.primary;
    }

    // يضيف حشوة سفلية بقدر تداخل أسفل التمرير مع حاوية tab_home
    public static final void fitBottomPadding(YearPickerAdapter adapter, YearViewHolder holder) {
        // Does nothing unless the context is an Activity whose layout contains tab_home with a
        // View parent; that parent is treated as the bar to clear.
        Context ctx = adapter.ctx;
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        ViewParent parent = null;
        if (activity != null) {
            View tab = activity.findViewById(R.id.tab_home);
            if (tab != null) {
                parent = tab.getParent();
            }
        }
        View bar = parent instanceof View ? (View) parent : null;
        if (bar != null) {
            int[] scrollLoc = new int[2];
            holder.getScroll().getLocationOnScreen(scrollLoc);
            int[] barLoc = new int[2];
            bar.getLocationOnScreen(barLoc);
            // Gives how far the scroll view's bottom edge passes the bar's top. For example, a
            // scroll top of 100px and a height of 1500px end at 1600; with the bar at 1450 the
            // overlap is 150, and at density 2 the padding becomes 12 + 150 = 162.
            int overlap = holder.getScroll().getHeight() + scrollLoc[1] - barLoc[1];
            int bottom = adapter.dpToPx(6) + overlap;
            // A result of zero or less leaves the padding as it is. Skipping an equal value keeps
            // setPadding from requesting another layout every time the posted task runs.
            if (bottom > 0 && holder.getScroll().getPaddingBottom() != bottom) {
                holder.getScroll().setClipToPadding(true);
                holder.getScroll().setPadding(0, 0, 0, bottom);
            }
        }
    }

    public static final void dispatchMonthClick(YearPickerAdapter adapter, int year, int month) {
        // onMonthClick comes from the constructor and is invoked with no null check.
        adapter.onMonthClick.invoke(year, month);
    }

    public static final void dispatchYearNav(YearPickerAdapter adapter, int direction) {
        // Navigation does nothing until setOnYearNav has been called.
        Function1 onYearNav = adapter.onYearNav;
        if (onYearNav != null) {
            onYearNav.invoke(direction);
        }
    }

    /**
     * Returns the live map, not a copy; entries put here show on the next bind of that year.
     */
    public final HashMap getCounts() {
        return counts;
    }

    public final int yearToPosition(int year) {
        // This is the inverse of the mapping in onBindViewHolder. A year outside the 400-year span
        // gives a position below 0 or above 399.
        return year - baseYear + CENTER;
    }

    // ════════════════════════════════════════════════════════════════════
    //  مساعدات عامة
    // ════════════════════════════════════════════════════════════════════

    public final int dpToPx(int dp) {
        // The cast truncates toward zero: 6dp at density 2.75 is 16.5, which gives 16px.
        return (int) (dp * density);
    }

    public final int getColor(int resId) {
        return ctx.getColor(resId);
    }

    /**
     * Stored as the Function1 that onBindViewHolder invokes with a year.
     */
    public final void setOnNeedCounts(CallbackDispatcher cb) {
        this.onNeedCounts = cb;
    }

    public final void setOnYearNav(CallbackDispatcher cb) {
        this.onYearNav = cb;
    }

    // ════════════════════════════════════════════════════════════════════
    //  دورة حياة RecyclerView
    // ════════════════════════════════════════════════════════════════════

    @Override
    public final int getItemCount() {
        return COUNT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int vt) {
        // ──── الجذر: NestedScrollView يحوي عموداً ────
        LinearLayout container = new LinearLayout(ctx);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dpToPx(10), 0, dpToPx(10), dpToPx(8));

        // رأس السنة: العنوان الكبير + عدد الحصص + أزرار التنقّل
        TextView title = new TextView(ctx);
        title.setTextSize(22f);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(getColor(R.color.ink));
        title.setIncludeFontPadding(false);

        TextView sub = new TextView(ctx);
        sub.setTextSize(12f);
        sub.setGravity(Gravity.CENTER);
        sub.setTextColor(getColor(R.color.ink_muted));
        sub.setPadding(0, dpToPx(2), 0, 0);

        // صف الأزرار: [زر] [العنوان في الوسط] [زر]
        LinearLayout navRow = new LinearLayout(ctx);
        navRow.setOrientation(LinearLayout.HORIZONTAL);
        navRow.setGravity(Gravity.CENTER_VERTICAL);
        // Right-to-left direction puts the first-added child, the previous-year button, on the
        // right and the next-year button on the left.
        navRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        navRow.setPadding(dpToPx(2), dpToPx(2), dpToPx(2), dpToPx(8));

        // زر السنة السابقة
        navRow.addView(makeNavButton(this, R.drawable.ic_chevron_right, "السنة السابقة", -1));

        // العنوان في الوسط
        LinearLayout titleCol = new LinearLayout(ctx);
        titleCol.setOrientation(LinearLayout.VERTICAL);
        titleCol.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams tcLP =
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleCol.setLayoutParams(tcLP);
        titleCol.addView(title);
        titleCol.addView(sub);
        navRow.addView(titleCol);

        // زر السنة التالية
        navRow.addView(makeNavButton(this, R.drawable.ic_chevron_left, "السنة التالية", 1));

        container.addView(navRow);

        // ──── 4 صفوف × 3 خانات ────
        ArrayList<MonthItem> items = new ArrayList(12);
        LinearLayout curRow = null;
        for (int i = 0; i < 12; i++) {
            // A new row starts every third month, which makes four rows: months 0-2, 3-5, 6-8 and
            // 9-11.
            if (i % 3 == 0) {
                curRow = new LinearLayout(ctx);
                curRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLP =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                0, 1f);
                // Zero height with weight 1 lets the four rows share the column's height equally.
                curRow.setLayoutParams(rowLP);
                container.addView(curRow);
            }

            // صندوق الشهر نفسه
            LinearLayout box = new LinearLayout(ctx);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(4));
            LinearLayout.LayoutParams boxLP =
                    new LinearLayout.LayoutParams(
                            0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            boxLP.setMargins(dpToPx(3), dpToPx(3), dpToPx(3), dpToPx(3));
            // Zero width with weight 1 gives each box a third of its row.
            box.setLayoutParams(boxLP);
            box.setClickable(true);

            // عنوان الصف داخل الصندوق (الاسم + العدد)
            TextView header = new TextView(ctx);
            header.setTextSize(13f);
            header.setTypeface(null, Typeface.BOLD);
            header.setGravity(Gravity.NO_GRAVITY | Gravity.START);
            header.setPadding(dpToPx(2), 0, 0, dpToPx(4));

            // الشبكة — تملأ المساحة المتبقية
            MonthGridView grid = new MonthGridView(ctx);
            LinearLayout.LayoutParams gridLP =
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            0, 1f);
            // The grid takes whatever height the box has left after the header.
            grid.setLayoutParams(gridLP);

            box.addView(header);
            box.addView(grid);
            curRow.addView(box);

            items.add(new MonthItem(box, header, grid));
        }

        NestedScrollView scroll = new NestedScrollView(ctx, null);
        scroll.setLayoutParams(
                new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // This stretches the column to at least the page height, which gives the weighted rows
        // height to divide.
        scroll.setFillViewport(true);
        scroll.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new YearViewHolder(scroll, title, items, sub);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                       int pos) {
        YearViewHolder h = (YearViewHolder) holder;
        // For example, position 203 shows baseYear + 3.
        int year = baseYear + (pos - CENTER);
        h.getTitle().setText(String.valueOf(year));

        int[] yc = counts.get(year);
        // This bind goes on with yc still null, so the summary shows only the tap hint and no
        // month shows a count.
        if (yc == null && onNeedCounts != null) {
            onNeedCounts.invoke(year);
        }

        int total = 0;
        if (yc != null) {
            for (int v : yc) {
                total += v;
            }
        }

        // For example, counts {2,0,3,0,…} give a total of 5 and a count message; all zeros give
        // the no-lessons message; a null yc gives an empty prefix.
        String subText = (yc != null)
                ? (total == 0 ? "لا حصص مسجّلة هذا العام · " : TextUtil.concat(total, " حصّة هذا العام · "))
                : "";
        subText += "اضغط شهراً لفتحه";
        h.getSub().setText(subText);

        // Read once per bind, so all 12 boxes are compared against the same date.
        Calendar now = Calendar.getInstance();
        // Kind 29 runs the Function0 once the page is laid out: the bottom padding then fits.
        h.getScroll().post(new IndexedRunnable(29, (kotlin.jvm.functions.Function0<kotlin.Unit>) () -> {
            fitBottomPadding(this, h);
            return kotlin.Unit.INSTANCE;
        }));

        // تلوين كل خانة
        for (int m = 0; m < 12; m++) {
            MonthItem mi = (MonthItem) h.getMonths().get(m);
            // The bounds check lets a short array stand for zero counts in the months it lacks.
            int c = (yc != null && m >= 0 && m < yc.length) ? yc[m] : 0;

            // رأس الصف: اسم الشهر + عدد الحصص
            TextView hdr = mi.getHeader();
            SpannableStringBuilder spb = new SpannableStringBuilder(monthNames[m]);
            // Only a positive count is appended; it is shrunk to 72% and drawn in the faint ink
            // color, while the month name keeps the header color set below.
            if (c > 0) {
                int start = spb.length();
                spb.append("  " + c + " حصّة");
                spb.setSpan(new RelativeSizeSpan(0.72f),
                        start, spb.length(), 0);
                spb.setSpan(
                        new ForegroundColorSpan(
                                getColor(R.color.ink_faint)),
                        start, spb.length(), 0);
            }
            hdr.setText(spb);

            // The current month gets its header text in the primary color and a 2dp primary
            // border.
            boolean isCurrent =
                    (now.get(Calendar.YEAR) == year
                            && now.get(Calendar.MONTH) == m);
            mi.getHeader().setTextColor(
                    isCurrent ? primary : getColor(R.color.ink));

            // خلفية الصندوق: سطح دائري زاوي + إطار للشهر الحالي
            View bx = mi.getBox();
            // A fresh drawable is built on each bind, so the current-month stroke is not carried
            // into a recycled box.
            android.graphics.drawable.GradientDrawable bg =
                    new android.graphics.drawable.GradientDrawable();
            bg.setCornerRadius(dpToPx(14));
            bg.setColor(getColor(R.color.surface));
            if (isCurrent) {
                bg.setStroke(dpToPx(2), primary);
            }
            bx.setBackground(bg);

            // نقر الصندوق يستدعي onMonthClick بالسنة والشهر
            mi.getBox().setOnClickListener(new MonthClickListener(this, year, m));

            // رسم الشبكة
            View gridView = mi.getGrid();
            // setMonth recomputes the grid's layout for this year and 0-based month and triggers a
            // redraw.
            if (gridView instanceof MonthGridView) {
                ((MonthGridView) gridView).setMonth(year, m);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════
    //  MonthGridView — يرسم أيام الشهر كشبكة 7 أعمدة
    // ════════════════════════════════════════════════════════════════════
    public final class MonthGridView extends View {
        /**
         * Until setMonth runs, these defaults draw 30 days starting in the Sunday column.
         */
        private int days = 30;
        private int firstCol = 0;  // 0=الأحد
        /**
         * -1 never matches a day number, so no circle is drawn outside the current month.
         */
        private int todayDay = -1;

        private final Paint dayPaint;
        private final Paint todayPaint;
        private final Paint todayBg;

        /**
         * A 16dp floor on row height, also used for the fallback measured height of six rows.
         */
        private final float minRowH = dpToPx(16);

        public MonthGridView(Context ctx) {
            super(ctx);
            dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dayPaint.setTextAlign(Paint.Align.CENTER);
            dayPaint.setTextSize(10f * density);
            dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
            dayPaint.setColor(
                    getColor(R.color.ink_muted));

            // Copies dayPaint's size, alignment and typeface, so today's number differs from the
            // others only in color.
            todayPaint = new Paint(dayPaint);
            todayPaint.setColor(0xFFFFFFFF);

            todayBg = new Paint(Paint.ANTI_ALIAS_FLAG);
            todayBg.setColor(primary);
        }

        public final void setMonth(int year, int month) {
            Calendar c = Calendar.getInstance();
            // clear() drops the time-of-day fields, so only the date set on the next line counts.
            c.clear();
            c.set(year, month, 1);
            int dow = c.get(Calendar.DAY_OF_WEEK); // 1=Sun .. 7=Sat
            // الأحد (Calendar=1) = عمود 0 في RTL (أقصى اليمين)
            firstCol = dow - 1;
            // Accounts for month length and leap years, giving 29 for February in a leap year.
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);

            Calendar now = Calendar.getInstance();
            todayDay = (now.get(Calendar.YEAR) == year
                    && now.get(Calendar.MONTH) == month)
                    ? now.get(Calendar.DAY_OF_MONTH)
                    : -1;
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            float cellW = getWidth() / 7f;
            // Six rows cover the longest case: 31 days starting in column 6 end at cell 36, which
            // is row 5.
            float cellH = Math.max(minRowH, getHeight() / 6f); // 6 صفوف أيام كحد أقصى
            // ascent is negative and descent is positive, so half their sum is the offset from the
            // baseline to the text's middle; subtracting it centers the digits on cy.
            float yFix = (dayPaint.ascent() + dayPaint.descent()) / 2f;

            for (int d = 1; d <= days; d++) {
                // For example, with firstCol 3, day 5 lands in cell 7, which is row 1, column 0,
                // drawn at the right edge.
                int cellIdx = firstCol + (d - 1);
                int row = cellIdx / 7;
                int col = cellIdx % 7;

                // RTL: عمود 0 (الأحد) يكون في أقصى اليمين
                float cx = getWidth() - (col + 0.5f) * cellW;
                float cy = row * cellH + cellH / 2f;

                if (d == todayDay) {
                    // Half the smaller cell side, less 1px, keeps the highlight circle inside its
                    // cell.
                    float r = Math.min(cellH, cellW) / 2f - 1f;
                    canvas.drawCircle(cx, cy, r, todayBg);
                    canvas.drawText(String.valueOf(d), cx, cy - yFix, todayPaint);
                } else {
                    canvas.drawText(String.valueOf(d), cx, cy - yFix, dayPaint);
                }
            }
        }

        @Override
        public final void onMeasure(int wMs, int hMs) {
            int hmode = MeasureSpec.getMode(hMs);
            // Unless the parent fixes the height, the view asks for six minimum-height rows; the
            // width is taken from the spec as given.
            int h = hmode == MeasureSpec.EXACTLY
                    ? MeasureSpec.getSize(hMs)
                    : (int) (minRowH * 6);
            setMeasuredDimension(MeasureSpec.getSize(wMs), h);
        }
    }

    // ── زر تنقّل ◀ / ▶ ──
    // ── يبني زر تنقّل دائري ──
    public static final ImageView makeNavButton(YearPickerAdapter adapter, int arrowRes, String contentDesc,
                                                int direction) {
        // Builds a 40dp circular button tinted ink on the surface color. Its direction is -1 for
        // the previous year and 1 for the next, and it is handed to the button's click listener.
        ImageView btn = new ImageView(adapter.ctx);
        btn.setImageResource(arrowRes);
        btn.setContentDescription(contentDesc);
        btn.setImageTintList(ColorStateList.valueOf(adapter.getColor(R.color.ink)));
        android.graphics.drawable.GradientDrawable bg =
                AnimatorValues.setImagePadding(btn, adapter.dpToPx(10), adapter.dpToPx(10), adapter.dpToPx(10),
                        adapter.dpToPx(10));
        // The drawable returned by AnimatorValues.setImagePadding becomes the button's oval
        // background.
        bg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        bg.setColor(adapter.getColor(R.color.surface));
        btn.setBackground(bg);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(adapter.dpToPx(40), adapter.dpToPx(40));
        btn.setLayoutParams(lp);
        btn.setOnClickListener(new OptionClickListener(adapter, direction, 12));
        return btn;
    }
}
