/*
 * Builds a 12-hour time picker from vertical RecyclerView columns, or a single text-list column
 * when a list is passed in. Each column centres its rows with padding, snaps to a row, and fades
 * and shrinks rows by their distance from the middle. A tinted strip behind the middle row marks
 * the selection. The hour, minute and AM/PM callbacks each rewrite one field and then call
 * notifyChanged, which rebuilds a 24-hour hour for onChange. Each column opens scrolled a few rows
 * away from its value and schedules a scroll toward it after the first layout.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function2;
import kotlin.collections.CollectionsKt;
import unnamed.IntActionCallback;
import unnamed.IntCallback;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * عجلة وقت 12 ساعة: أسطوانة minimal (بلا صندوق/إطار)،
 * تكبير للاختيار في المنتصف، تلاشٍ للأطراف، Snap. تدعم عموداً واحداً لقائمة نصّية أيضاً.
 */
public final class TimeWheelPicker extends FrameLayout {

    /**
     * hour12 ranges over 1..12, min over 0..59, and isPm selects the half of the day; each
     * time-column callback rewrites one of them.
     */
    private int hour12; private int min; private boolean isPm;
    /**
     * itemH is one row in pixels (40dp); rows is the visible window in rows, so every column is
     * itemH * rows tall.
     */
    private final int itemH, rows = 5;
    private final WheelColumn hourW, minW, amPmWheel;
    /**
     * A non-null listItems switches to single-list mode, and listStart is that column's starting
     * index.
     */
    private final java.util.List<String> listItems; private final int listStart;
    private final IntCallback onPick;
    private final Function2 onChange;
    private final float density;

    public TimeWheelPicker(@NonNull Context ctx, int hour, int minute, ArrayList<String> listItems, int listStart, IntActionCallback onPick, Function2 onChange) {
        super(ctx);
        this.listItems = listItems; this.listStart = listStart; this.onPick = onPick; this.onChange = onChange;
        density = getResources().getDisplayMetrics().density;
        itemH = dp(40);
        // Converts 24-hour input: hour 0 becomes 12 AM, 12 becomes 12 PM, and 15 becomes 3 PM,
        // because a remainder of 0 is mapped to 12.
        hour12 = hour % 12; if (hour12 == 0) hour12 = 12;
        min = minute; isPm = hour >= 12;
        IntProgression hourRange = new IntRange(1, 12);
        ArrayList<String> hours = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(hourRange, 10));
        IntIterator hourIt = (IntIterator) hourRange.iterator();
        while (hourIt.hasNext()) hours.add(String.valueOf(hourIt.nextInt()));
        // Hour rows hold 1..12 at indexes 0..11, so the start row is hour12 - 1 and
        // setHourFromIndex adds the 1 back.
        hourW = new WheelColumn(hours, true, hour12 - 1, 0, index -> setHourFromIndex(this, index));
        IntProgression minuteRange = new IntRange(0, 59);
        ArrayList<String> minutes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(minuteRange, 10));
        IntIterator minuteIt = (IntIterator) minuteRange.iterator();
        while (minuteIt.hasNext()) minutes.add(String.format(Locale.ENGLISH, "%02d", minuteIt.nextInt()));
        minW = new WheelColumn(minutes, true, min, 1, index -> setMinuteFromIndex(this, index));
        // The AM/PM column does not loop: index 0 is ص (AM) and index 1 is م (PM).
        amPmWheel = new WheelColumn(CollectionsKt.listOf(new String[]{"ص", "م"}), false, isPm ? 1 : 0, 2, index -> setPmFromIndex(this, index));

        int primary = UiDialogs.INSTANCE.getPrimaryColor(ctx);
        boolean dark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // لا إطار ولا صندوق: شريحة ناعمة بلون primary شفاف خلف صف الاختيار فقط،
        // أوضح قليلاً في الثيم الداكن.
        View sel = new View(ctx); int cr = dp(14);
        // The alpha goes into the top byte over primary's RGB: 0x3D (about 24%) in dark mode and
        // 0x1F (about 12%) in light mode.
        sel.setBackground(UiDialogs.createRoundedBackground(cr,(dark?0x3D:0x1F)<<24 | (primary&0xFFFFFF),0,0));
        // The strip is one row tall and vertically centred, so it sits behind the row that the
        // padded columns bring to the middle.
        addView(sel, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH, Gravity.CENTER_VERTICAL));

        if (listItems != null){
            RecyclerView listCol = new WheelColumn(listItems, false, listStart, 0, index -> dispatchListPick(this, index));
            addView(listCol, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH * rows));
        }else {
            LinearLayout row = new LinearLayout(ctx); row.setOrientation(LinearLayout.HORIZONTAL);
            // Forced left-to-right so hours stay left of minutes under an RTL locale.
            row.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            row.setGravity(Gravity.CENTER);
            row.addView(hourW, new LinearLayout.LayoutParams(dp(64), itemH * rows));
            // الفاصل ":" بين الساعة والدقيقة.
            TextView sep = new TextView(ctx);
            sep.setText(":"); sep.setTextSize(22); sep.setTypeface(sep.getTypeface(), Typeface.BOLD);
            sep.setTextColor(ctx.getColor(ResourceIds.ColorRes.ink)); sep.setGravity(Gravity.CENTER);
            row.addView(sep, new LinearLayout.LayoutParams(dp(18), itemH));
            row.addView(minW, new LinearLayout.LayoutParams(dp(64), itemH * rows));
            LinearLayout.LayoutParams amLp = new LinearLayout.LayoutParams(dp(58), itemH * rows);
            amLp.setMarginStart(dp(12));
            row.addView(amPmWheel, amLp);   // العمود الثالث للدلالة العربية (ص/م)
            addView(row, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemH * rows));
        }
    }

    /** يمرّر اختيار عمود القائمة إلى المستمع إن وُجد. */
    public static void dispatchListPick(TimeWheelPicker picker, int index) {
        if (picker.onPick != null) picker.onPick.onPicked(index);
    }

    public static void setPmFromIndex(TimeWheelPicker picker, int rIdx) {
        // Any index other than 1 means AM.
        picker.isPm = rIdx == 1;   // العمود الثالث = ص/م
        picker.notifyChanged();
    }

    public static void setHourFromIndex(TimeWheelPicker picker, int index) { picker.hour12 = index + 1; picker.notifyChanged(); }

    public static void setMinuteFromIndex(TimeWheelPicker picker, int index) { picker.min = index; picker.notifyChanged(); }

    public final int dp(int v) { return (int) (v * density); }

    public static int getItemHeight(TimeWheelPicker picker) { return picker.itemH; }

    public static int getVisibleRows(TimeWheelPicker picker) { return picker.rows; }

    /**
     * Converts back to 24 hours: 12 AM gives 0, 12 PM gives 12, and 3 PM gives 15, because hour12
     * % 12 turns 12 into 0 before the PM offset is added.
     */
    public final void notifyChanged() { onChange.invoke(hour12 % 12 + (isPm ? 12 : 0), min); }

    public final class WheelColumn extends RecyclerView {
        final IntCallback picked;
        final java.util.List<String> items;
        /**
         * count is the adapter's row count, last is the starting index, and tickPos starts at -1;
         * scrambling stays true while the opening scroll is pending, and scrollStep clears it when
         * no movement is needed.
         */
        final boolean loop; final int count; int last; int tickPos;
        final LinearLayoutManager lm; boolean scrambling;
        /** Row a column rests on when nothing else is asked for. */
        static final int DEFAULT_ITEM = 0;

        public WheelColumn(List<String> items, boolean loop, int last, int column, IntCallback picked) {
            super(TimeWheelPicker.this.getContext(), null);
            this.items = items; this.loop = loop; this.picked = picked;
            // Looping repeats the list 400 times, so 12 hours give 4800 rows and 60 minutes give
            // 24000, leaving plenty of room to scroll either way.
            count = loop ? items.size() * 400 : items.size();   // عدد كبير لوهم التدوير اللانهائي
            lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            this.last = last; tickPos = -1; scrambling = true;
            setLayoutManager(lm);
            setOverScrollMode(OVER_SCROLL_NEVER);
            setVerticalScrollBarEnabled(false); setNestedScrollingEnabled(false);
            setClipToPadding(false);
            // Padding of rows / 2 rows (2 rows for 5) at top and bottom lets the first and last
            // rows reach the centre, and clipToPadding false keeps them drawn inside that padding.
            setPadding(0, (rows / 2) * itemH, 0, (rows / 2) * itemH);
            setAdapter(new TextItemAdapter(this,TimeWheelPicker.this));
            LinearSnapHelper snap = new LinearSnapHelper(); snap.attachToRecyclerView(this);
            addOnScrollListener(new CarouselScrollListener(this,snap));
            // For looping columns this is the repetition boundary nearest the middle plus the
            // value: for hours 4800 / 2 = 2400 is already a multiple of 12, so index 2 (hour 3)
            // starts at row 2402.
            int startPos = loop ? (count / 2 - (count / 2) % items.size()) + last : last;
            // نبدأ بعيداً عن آخر اختيار ثم ننجرف إليه بعد الرسم الأول
            int bounce = loop ? (4 * column + 9) : 0;
            // A non-looping column opens on row 1 when its value is 0 and on row 0 otherwise,
            // clamped to the last row; a one-item list stays on row 0.
            int approach = loop ? startPos - bounce : Math.min(last == 0 ? 1 : 0, items.size() - 1);
            lm.scrollToPositionWithOffset(approach, 0);
            // Posted so the step runs on a later message-queue pass, after the opening scroll
            // position has been applied.
            post(() -> scrollStep(this, bounce, startPos, approach, column, TimeWheelPicker.this));
        }

        public static void scrollStep(WheelColumn wheel, int bounce, int startPos, int approach, int column, TimeWheelPicker picker) {
                    wheel.updateItemScales();   // تهيئة فورية عند الرسم الأول (ثم عبر الإصغاء)
                    // Rows left to travel: the offset for loops, or startPos - approach for lists,
                    // e.g. 0 - 1 = -1 when the value is 0.
                    int rem = wheel.loop ? bounce : (startPos - approach);
                    if (rem == 0) {wheel.scrambling = false; return; }     // لا حركة مطلوبة
                    // The delay grows by 90 ms per column (90, 180 and 270 ms for columns 0, 1 and
                    // 2), so the columns start moving one after another.
                    wheel.postDelayed(new ProgressAnimRunnable(wheel,rem,picker,column), 90L + column * 90L);
        }

        public final List<String> getItems() { return items; }

        public static int getCount(WheelColumn wheel) { return wheel.count; }
        public static int getLast(WheelColumn wheel) { return wheel.last; }
        public static void setLast(WheelColumn wheel, int last) { wheel.last = last; }
        public static int getTickPos(WheelColumn wheel) { return wheel.tickPos; }
        public static void setTickPos(WheelColumn wheel, int pos) { wheel.tickPos = pos; }
        public static boolean isScrambling(WheelColumn wheel) { return wheel.scrambling; }
        public static void clearScrambling(WheelColumn wheel) { wheel.scrambling = false; }

        public final IntCallback getPicked() { return picked; }

        @Override
        public final boolean onInterceptTouchEvent(@NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                ViewParent p = getParent();
                if (p != null) p.requestDisallowInterceptTouchEvent(true);
            }   // يمنع الأب من سرقة السحب عند الحافات
            return super.onInterceptTouchEvent(e);
        }

        // تأثير gallery: الأقرب للمنتصف أوضح+أكبر، البعيد أشفّ+أصغر
        public final void updateItemScales() {
            float center = getHeight() / 2f;
            int childs = getChildCount();
            for (int i = 0; i < childs; i++) {
                View v = getChildAt(i);
                float vc = (v.getTop() + v.getBottom()) / 2f;
                // Distance is measured in rows: one row away gives alpha 0.68 and scale 0.92,
                // while three rows away gives 0.04 and 0.76, which are clamped to 0.18 and 0.78.
                float nd = Math.abs(vc - center) / (float) itemH;   // المسافة بمضاعف ارتفاع العنصر
                v.setAlpha(RangesKt.coerceIn(1f - 0.32f * nd, 0.18f, 1f));
                float sc = RangesKt.coerceIn(1f - 0.08f * nd, 0.78f, 1f);
                v.setScaleX(sc); v.setScaleY(sc);
            }
        }
    }
}
