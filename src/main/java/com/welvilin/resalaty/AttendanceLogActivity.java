package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import androidx.appcompat.app.ActionBar;
import kotlin.jvm.functions.Function1;
import unnamed.ActionDispatcher2;
import unnamed.AttendanceLogAction;
import unnamed.AttendancePageListener;
import unnamed.FabPaddingInsetsListener;
import kotlin.Lazy;
import kotlin.ranges.RangesKt;
import kotlin.LazyKt;
import unnamed.ThemeColors;
import unnamed.ThemedActivity;
import kotlin.jvm.functions.Function0;
import androidx.core.view.WindowCompat;
import androidx.core.view.ViewCompat;

/** سجل أوقات الدوام — مظهر موحّد (هيدر + شريط أيام). */
public final class AttendanceLogActivity extends ThemedActivity {

    private int studentId;
    /**
     * Locale.ENGLISH keeps the yyyy-MM-dd keys in ASCII digits whatever the device locale.
     */
    private final SimpleDateFormat sdfApi = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    private ViewPager2 pager;
    private AttendanceAdapter adapter;
    private final ArrayList<TextView> cells = new ArrayList<>(5);
    // Page 2000 is today; the strip of five days starts two pages before it.
    private int stripStart = 1998;
    private View todayBtn;

    /**
     * Keys follow Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday.
     */
    private final Map<Integer, String> shortDay = new HashMap<Integer, String>() {{
        put(1, "أحد"); put(2, "اثنين"); put(3, "ثلاثاء");
        put(4, "أربعاء"); put(5, "خميس"); put(6, "جمعة"); put(7, "سبت");
    }};

    /**
     * The role is read from preferences once, on the first getValue, and defaults to "student"
     * when none is stored.
     */
    private final Lazy<String> roleLazy = LazyKt.lazy(new AttendanceLogAction(this, 4));

    public static View getTodayButton(AttendanceLogActivity activity) {
        return activity.todayBtn;
    }

    @Override
    public boolean onSupportNavigateUp() { finish(); return true; }

    /**
     * The result is truncated. At density 1.5, 1dp gives 1px and 2dp gives 3px.
     */
    public int dpToPx(int dp) { return (int) (dp * getResources().getDisplayMetrics().density); }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayShowTitleEnabled(false);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        SharedPreferences prefs = getSharedPreferences("AppSession", MODE_PRIVATE);
        // This is 0 when no user id has been stored.
        studentId = prefs.getInt("USER_ID", 0);
        int ink = ThemeColors.primaryText(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        root.setBackground(UiStyler.createBackground(this));
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Header
        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        header.setPadding(dpToPx(12), dpToPx(8), dpToPx(12), dpToPx(4));
        header.addView(UiStyler.createBackButton(this, new AttendanceLogAction(this, 0)));

        LinearLayout titleBox = new LinearLayout(this);
        titleBox.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("سجل أوقات الدوام");
        title.setTextColor(getColor(ResourceIds.ColorRes.ink));
        title.setTextSize(18);
        title.setTypeface(title.getTypeface(), Typeface.BOLD);
        title.setMaxLines(1);
        titleBox.addView(title);
        TextView brand = new TextView(this);
        brand.setText("من بصمة المعهد");
        brand.setTextColor(getColor(ResourceIds.ColorRes.ink_muted));
        brand.setTextSize(11.5f);
        brand.setTypeface(brand.getTypeface(), Typeface.BOLD);
        titleBox.addView(brand);
        LinearLayout.LayoutParams titleBoxLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        titleBoxLp.setMarginStart(dpToPx(8));
        titleBoxLp.setMarginEnd(dpToPx(8));
        header.addView(titleBox, titleBoxLp);

        todayBtn = new TextView(this);
        ((TextView) todayBtn).setText(String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        ((TextView) todayBtn).setTextColor(ink);
        ((TextView) todayBtn).setTextSize(13);
        ((TextView) todayBtn).setTypeface(((TextView) todayBtn).getTypeface(), Typeface.BOLD);
        ((TextView) todayBtn).setGravity(Gravity.CENTER);
        GradientDrawable todayBg = new GradientDrawable();
        todayBg.setShape(GradientDrawable.OVAL);
        todayBg.setColor(getColor(ResourceIds.ColorRes.surface_alt));
        todayBg.setStroke(dpToPx(2), getColor(ResourceIds.ColorRes.att_gold_fill));
        todayBtn.setBackground(todayBg);
        todayBtn.setContentDescription("العودة لليوم");
        todayBtn.setClickable(true);
        todayBtn.setFocusable(true);
        todayBtn.setOnClickListener(v -> jumpToToday());
        // INVISIBLE rather than GONE keeps the 40dp slot, so the title box does not change width
        // when the button appears.
        todayBtn.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams todayLp = new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40));
        todayLp.setMarginEnd(dpToPx(8));
        header.addView(todayBtn, todayLp);

        ImageButton picker = new ImageButton(this);
        picker.setImageResource(ResourceIds.DrawableRes.ic_act_calendar);
        picker.setImageTintList(ColorStateList.valueOf(getColor(ResourceIds.ColorRes.ink)));
        picker.setBackground(getDrawable(ResourceIds.DrawableRes.bg_round_soft));
        picker.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        picker.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        picker.setContentDescription("اختر اليوم");
        picker.setOnClickListener(v -> showDatePicker());
        header.addView(picker, new LinearLayout.LayoutParams(dpToPx(40), dpToPx(40)));
        root.addView(header);

        LinearLayout dateStrip = new LinearLayout(this);
        dateStrip.setOrientation(LinearLayout.HORIZONTAL);
        dateStrip.setGravity(Gravity.CENTER_VERTICAL);
        dateStrip.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        dateStrip.setBackground(getDrawable(ResourceIds.DrawableRes.att_bg_card));
        dateStrip.setElevation(dpToPx(2));
        dateStrip.setPadding(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6));
        dateStrip.addView(createNavButton(ResourceIds.DrawableRes.ic_chevron_right,
                new AttendanceLogAction(this, 1), "السابق"));

        LinearLayout cellsRow = new LinearLayout(this);
        cellsRow.setOrientation(LinearLayout.HORIZONTAL);
        cellsRow.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        for (int i = 0; i < 5; i++) {
            TextView cell = new TextView(this);
            cell.setGravity(Gravity.CENTER);
            cell.setClickable(true);
            cell.setFocusable(true);
            cell.setLineSpacing(0, 1.05f);
            final int index = i;
            cell.setOnClickListener(v -> selectCell(index));
            cells.add(cell);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dpToPx(48), 1f);
            lp.setMarginStart(dpToPx(1)); lp.setMarginEnd(dpToPx(1));
            cellsRow.addView(cell, lp);
        }
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        rowLp.setMarginStart(dpToPx(4)); rowLp.setMarginEnd(dpToPx(4));
        dateStrip.addView(cellsRow, rowLp);
        dateStrip.addView(createNavButton(ResourceIds.DrawableRes.ic_chevron_left,
                new AttendanceLogAction(this, 2), "التالي"));
        LinearLayout.LayoutParams stripLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        stripLp.setMarginStart(dpToPx(10));
        stripLp.setMarginEnd(dpToPx(10));
        stripLp.topMargin = dpToPx(10);
        root.addView(dateStrip, stripLp);

        pager = new ViewPager2(this);
        pager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // One offscreen page keeps the neighbouring days built on each side.
        pager.setOffscreenPageLimit(1);
        pager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        adapter = new AttendanceAdapter(this, studentId, roleLazy.getValue(), new AttendanceLogAction(this, 3));
        pager.setAdapter(adapter);
        // The initial jump happens before the page callback is registered, so the listener does
        // not get this jump. The strip is drawn directly on the next line.
        pager.setCurrentItem(AttendanceAdapter.CENTER, false);
        // When centred on 2000, the strip covers pages 1998 to 2002.
        updateStrip(AttendanceAdapter.CENTER, true);
        pager.registerOnPageChangeCallback(new AttendancePageListener(this));
        root.addView(pager);

        TextView gestureHint = new TextView(this);
        gestureHint.setText("اسحب يميناً ويساراً بين الأيام");
        gestureHint.setTextColor(getColor(ResourceIds.ColorRes.ink_faint));
        gestureHint.setTextSize(10.5f);
        gestureHint.setTypeface(gestureHint.getTypeface(), Typeface.BOLD);
        gestureHint.setGravity(Gravity.CENTER);
        gestureHint.setCompoundDrawablePadding(dpToPx(6));
        gestureHint.setCompoundDrawablesRelative(
                loadTintedIcon(this, ResourceIds.DrawableRes.ic_chevron_right), null,
                loadTintedIcon(this, ResourceIds.DrawableRes.ic_chevron_left), null);
        gestureHint.setPadding(0, dpToPx(2), 0, dpToPx(10));
        root.addView(gestureHint, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The base paddings are read before the insets listener is attached, so it starts from the
        // unpadded values.
        int baseShell = header.getPaddingTop();
        int baseGestureBottom = gestureHint.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(root, new FabPaddingInsetsListener(
                header, baseShell, gestureHint, baseGestureBottom));

        setContentView(root);
        UiStyler.updateStatusBar(this);
    }

    private static Drawable loadTintedIcon(Context c, int iconResId) {
        Drawable drawable = c.getDrawable(iconResId);
        if (drawable == null) return null;
        // mutate() keeps the tint off other drawables loaded from the same resource.
        Drawable mutated = drawable.mutate();
        if (mutated == null) return null;
        mutated.setTint(c.getColor(ResourceIds.ColorRes.ink_faint));
        // The icon is 14dp, truncated to whole pixels. At density 3 it is 42px.
        int size = (int) (14 * c.getResources().getDisplayMetrics().density);
        mutated.setBounds(0, 0, size, size);
        return mutated;
    }

    public ImageButton createNavButton(int iconResId, Function0 onClick, String description) {
        ImageButton button = new ImageButton(this);
        button.setImageResource(iconResId);
        button.setImageTintList(ColorStateList.valueOf(ThemeColors.primaryText(this)));
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(ThemeColors.surface(this));
        button.setBackground(bg);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpToPx(44), dpToPx(44));
        button.setLayoutParams(lp);
        button.setPadding(dpToPx(10), dpToPx(10), dpToPx(10), dpToPx(10));
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setContentDescription(description);
        button.setOnClickListener(v -> onClick.invoke());
        return button;
    }

    public static void goToPreviousPage(AttendanceLogActivity activity) {
        activity.goToPreviousPage();
    }

    public static void goToNextPage(AttendanceLogActivity activity) {
        activity.goToNextPage();
    }

    private void goToPreviousPage() {
        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    private void goToNextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    private void selectCell(int stripIndex) {
        // A strip index of 0 to 4 maps to a page. With stripStart 1998, index 4 is page 2002.
        int target = stripStart + stripIndex;
        if (target == pager.getCurrentItem()) return;
        // Only jumps of up to two pages animate. Longer jumps are instant, so the pager does not
        // scroll through every day in between.
        boolean nearPointer = Math.abs(target - pager.getCurrentItem()) <= 2;
        pager.setCurrentItem(target, nearPointer);
    }

    private void jumpToToday() {
        if (AttendanceAdapter.CENTER == pager.getCurrentItem()) return;
        // The strip recentres only when today is not among the five cells. With stripStart 1996
        // the cells cover 1996 to 2000, so the strip stays where it is.
        boolean outsideStrip = AttendanceAdapter.CENTER < stripStart || AttendanceAdapter.CENTER > stripStart + 4;
        boolean nearPointer = Math.abs(AttendanceAdapter.CENTER - pager.getCurrentItem()) <= 2;
        pager.setCurrentItem(AttendanceAdapter.CENTER, nearPointer);
        updateStrip(AttendanceAdapter.CENTER, outsideStrip);
    }

    public void showDatePicker() {
        try {
        Calendar initial = Calendar.getInstance();
        // The dialog opens on the date of the page currently shown, or on now if parsing yields
        // null.
        Date parsed = sdfApi.parse(adapter.dateKey(pager.getCurrentItem()));
        initial.setTime(parsed == null ? new Date() : parsed);
        CalendarPicker.showDialog(this, "اختر اليوم", initial, null, (Function1) new ActionDispatcher2(5, this));
        } catch (ParseException bad) {
            // Propagate the parse error unchanged.
            throw sneakyThrow(bad);
        }
    }

    public void onDatePicked(Calendar picked) {
        // Only year, month and day are copied. The time of day does not matter because the value
        // is formatted as yyyy-MM-dd.
        Calendar clean = Calendar.getInstance();
        clean.set(picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        int requestedPage = adapter.dayIndex(sdfApi.format(clean.getTime()));
        // Picks outside the pager's range land on the first or last page.
        requestedPage = RangesKt.coerceIn(requestedPage, 0, 3999);
        pager.setCurrentItem(requestedPage, false);
        updateStrip(requestedPage, true);
    }

    public void updateStrip(int selectedPage, boolean centerStrip) {
        int start = computeStartPage(selectedPage, centerStrip);
        // 3995 keeps the fifth cell (start + 4) at or below 3999. For example, selecting 3999
        // centred gives 3997, which is clamped to 3995.
        start = RangesKt.coerceIn(start, 0, 3995);
        stripStart = start;

        int gold = ThemeColors.highlight(this);
        int goldFill = getColor(ResourceIds.ColorRes.att_gold_fill);
        for (int i = 0; i < cells.size(); i++) {
            TextView tv = cells.get(i);
            int page = i + stripStart;
            Calendar cal = Calendar.getInstance();
            // Each cell builds its date from the current time plus its offset from page 2000. Page
            // 1998 is two days before today.
            cal.add(Calendar.DAY_OF_MONTH, page - AttendanceAdapter.CENTER);
            boolean selected = page == selectedPage;
            boolean today = page == AttendanceAdapter.CENTER;
            String day = shortDay.get(cal.get(Calendar.DAY_OF_WEEK));
            if (day == null) day = "";
            String date = String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
            // On the selected cell the day name is white at alpha 0xD9, slightly dimmer than the
            // white date.
            int secondaryColor = selected ? 0xD9FFFFFF : getColor(ResourceIds.ColorRes.ink_muted);
            int primaryColor = selected ? Color.WHITE : getColor(ResourceIds.ColorRes.ink);
            SpannableStringBuilder label = new SpannableStringBuilder();
            label.append(day, new ForegroundColorSpan(secondaryColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // At this point the label holds only the day name, so the 10sp size applies to the day
            // name alone.
            label.setSpan(new AbsoluteSizeSpan(10, true), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.append("\n");
            int dateStart = label.length();
            label.append(date);
            label.setSpan(new ForegroundColorSpan(primaryColor), dateStart, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new AbsoluteSizeSpan(15, true), dateStart, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Bold covers both lines.
            label.setSpan(new StyleSpan(Typeface.BOLD), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(label);

            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dpToPx(15));
            bg.setColor(selected ? gold : Color.TRANSPARENT);
            // Today keeps its ring whether or not it is selected.
            if (today) bg.setStroke(dpToPx(2), goldFill);
            tv.setBackground(bg);
            tv.setContentDescription(day + " " + date + (today ? " — اليوم" : "") + (selected ? " — المعروض" : ""));
        }
    }

    /**
     * When centred, the selected page is the middle cell. Otherwise the strip moves as little as
     * possible: a page before the strip becomes the first cell, a page after it becomes the last,
     * and a page inside leaves the strip unchanged. For example, with stripStart 1998, selecting
     * 2003 gives a start of 1999.
     */
    private int computeStartPage(int selectedPage, boolean centerStrip) {
        if (centerStrip) return selectedPage - 2;
        if (selectedPage < stripStart) return selectedPage;
        if (selectedPage > stripStart + 4) return selectedPage - 4;
        return stripStart;
    }

    /**
     * Type erasure makes the cast unchecked, so the original exception is thrown as it is, even if
     * it is checked. The RuntimeException return type only lets callers write "throw", so the
     * compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
