/*
 * Renders a scrollable month calendar as RecyclerView pages, one month per page, with today's
 * month at the middle position. onBindViewHolder clears the page's GridLayout and rebuilds it. It
 * adds a weekday header, then one cell per day that shows the day number, optional weather, and
 * either up to two schedule entries (expanded) or a single event dot (collapsed). Schedule data
 * goes in through updateSchedule, and weather and selection through setters. Taps, long presses
 * and touch ends on a cell go through listener objects that call back into the static
 * handle/select methods here, which update selectedDate and invoke the caller's callbacks.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActionAdapter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import unnamed.ButtonClickListener3;
import unnamed.CalendarDay;
import kotlin.collections.CollectionsKt;
import unnamed.ColorContrastUtils;
import unnamed.DayClickCallback;
import unnamed.DispatchSupplier;
import unnamed.EmptyStatsMarker;
import unnamed.LongClickHandler3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import unnamed.TouchHandler;
import kotlin.jvm.functions.Function0;
import unnamed.ViewHelper;
import kotlin.Pair;

/**
 * Adapter positions map to months: position CENTER is the current month and each step is one
 * month, so the 2400 positions span 100 years either side.
 */
public final class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.WeekHolder> {
    private final Context ctx;
    /**
     * Visible page height in pixels. Zero means it is not known yet, and expanded rows then keep
     * their minimum height instead of stretching to fill the page.
     */
    private int pageHeightPx = 0;
    private final Function2 onDayPeek;
    private final Function0 onPeekEnd;
    private final DayClickCallback onDayClick;
    public static final CalendarCompanion Companion = new CalendarCompanion(0);
    public static final int COUNT = 2400;
    public static final int CENTER = 1200;
    /**
     * Locale.ENGLISH keeps the date and month keys in ASCII digits whatever the device locale, so
     * they match the keys used in the schedule and weather maps.
     */
    private final SimpleDateFormat sdf;
    private final SimpleDateFormat ymf;
    /**
     * Schedule per month, keyed by yyyy-MM and then by yyyy-MM-dd date, each holding that day's
     * entry strings.
     */
    private final HashMap<String, Map<String, List<String>>> scheduleByMonth;
    /**
     * Flat date-to-entries map merged from every month passed to updateSchedule. It is checked
     * before scheduleByMonth when a day is drawn.
     */
    private final HashMap<String, List<String>> scheduleByDate;
    /**
     * yyyy-MM-dd string of the highlighted day. It starts as today and is used to pick the single
     * week shown when collapsed.
     */
    private String selectedDate;
    private boolean expanded;
    private Map<String, Pair> weather;

    /**
     * Holds the GridLayout that a whole month page is rebuilt into on every bind.
     */
    public static final class WeekHolder extends RecyclerView.ViewHolder {
        private final GridLayout grid;

        public WeekHolder(GridLayout grid) {
            super(grid);
            this.grid = grid;
        }

        public final GridLayout getGrid() {
            return this.grid;
        }
    }

    public CalendarAdapter(Context ctx, ActionAdapter onDayPeek, DispatchSupplier onPeekEnd, DayClickCallback onDayClick) {
        this.ctx = ctx;
        this.onDayPeek = onDayPeek;
        this.onPeekEnd = onPeekEnd;
        this.onDayClick = onDayClick;
        this.sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        this.ymf = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH);
        this.scheduleByMonth = new HashMap<>();
        this.scheduleByDate = new HashMap<>();
        // The current date is formatted with the same pattern that day cells use, so the initial
        // selection compares equal to today's cell.
        String format = this.sdf.format(new Date());

        selectedDate = format;
        this.expanded = true;
        this.weather = EmptyStatsMarker.INSTANCE;
    }

    public final boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Long-press handler for a day cell. It sets the shared flag so handlePeekTouch knows a peek
     * is active, stops the parent from taking over the gesture while the finger stays down, gives
     * haptic feedback and reports the date and view to onDayPeek.
     */
    public static final void handleDayLongPress(Ref.BooleanRef longPressConsumed, CalendarAdapter adapter, String date, View v) {
        longPressConsumed.element = true;
        ViewParent parent = v.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        v.performHapticFeedback(0);
        adapter.onDayPeek.invoke(date, v);
    }

    /**
     * ACTION_UP or ACTION_CANCEL ends a peek only if a long press started it. Clearing the
     * flag first makes onPeekEnd fire once per gesture, and parent interception is restored for
     * later scrolls.
     */
    public static final void handlePeekTouch(Ref.BooleanRef longPressConsumed, CalendarAdapter adapter, View v, MotionEvent event) {
        if (longPressConsumed.element && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            longPressConsumed.element = false;
            ViewParent parent = v.getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            Function0 valueSupplier = adapter.onPeekEnd;
            if (valueSupplier != null) {
                valueSupplier.invoke();
            }
        }
    }

    /**
     * Makes the tapped day the selection, rebinds every page so the old and new highlights both
     * redraw, then reports the date to onDayClick.
     */
    public static final void selectDayOnClick(CalendarAdapter adapter, CalendarDay day) {
        adapter.selectedDate = day.date();
        adapter.notifyDataSetChanged();
        adapter.onDayClick.invoke(day.date());
    }

    /**
     * Does the same as selectDayOnClick: it stores the date, rebinds all pages and invokes
     * onDayClick with the date.
     */
    public static final void selectDayOnTouch(CalendarAdapter adapter, CalendarDay day) {
        adapter.selectedDate = day.date();
        adapter.notifyDataSetChanged();
        adapter.onDayClick.invoke(day.date());
    }

    // First day of the month shown at the given adapter position.
    public static final Calendar monthCalendar(int pos) {
        // Setting the day to the 1st (field 5 is DAY_OF_MONTH) before adding months stops a late
        // day such as the 31st from being clamped or rolled. For example, pos CENTER + 2 gives the
        // first day of the month two ahead of now.
        Calendar cal = Calendar.getInstance();
        cal.set(5, 1);
        cal.add(Calendar.MONTH, pos - CENTER);
        return cal;
    }

    /**
     * Companion holder. Its public constructor ignores its int argument and delegates to the
     * private no-arg constructor.
     */
    public static final class CalendarCompanion {
        public CalendarCompanion(int marker) {
            this();
        }

        private CalendarCompanion() {
        }
    }

    /**
     * Counts the entries stored for a yyyy-MM-dd key in scheduleByDate, leaving out any that
     * contain the pin marker. A missing key counts as 0. For example, three entries with one
     * pinned give 2.
     */
    public final int countEntries(String key) {
        List list = this.scheduleByDate.get(key);
        List safeList = list != null ? list : CollectionsKt.emptyList();

        boolean isEmpty = safeList.isEmpty();
        if (isEmpty) {
            return 0;
        } else {
            int count = 0;
            for (Object element : safeList) {
                boolean contains = StringsKt.contains((String) element, "📌", false);

                if (!contains) {
                    count++;
                    if (count < 0) {
                        CollectionsKt.throwCountOverflow();
                    }
                }
            }
            return count;
        }
    }

    @Override
    public final int getItemCount() {
        return COUNT;
    }

    @Override
    public final WeekHolder onCreateViewHolder(ViewGroup p, int vt) {
        // One GridLayout per page with seven columns, one per weekday. The header and the day
        // cells are added on bind.
        GridLayout g = new GridLayout(this.ctx);
        g.setColumnCount(7);
        int padding = (int) (4 * this.ctx.getResources().getDisplayMetrics().density);

        g.setPadding(0, padding, 0, 0);
        g.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new WeekHolder(g);
    }

    @Override
    public final void onBindViewHolder(WeekHolder holder, int position) {
        Object weekList;

        GridLayout parentGrid = holder.getGrid();
        Calendar cal = monthCalendar(position);
        // Views are recreated on every bind, so recycled holders keep nothing from the month they
        // showed before.
        parentGrid.removeAllViews();

        float dpDensity = this.ctx.getResources().getDisplayMetrics().density;
        String ym = this.ymf.format(cal.getTime());

        Map stored = this.scheduleByMonth.get(ym);
        // Falls back to EmptyStatsMarker.INSTANCE when nothing is stored for this month.
        Map monthEvents = stored != null ? stored : EmptyStatsMarker.INSTANCE;

        // Weekday labels start on Sunday, to match startDayOfWeek below.
        String[] weekdayNames = new String[]{"أحد", "اثنين", "ثلاثاء", "أربعاء", "خميس", "جمعة", "سبت"};

        LinearLayout header = new LinearLayout(this.ctx);
        header.setOrientation(LinearLayout.HORIZONTAL);

        int headerPaddingVert = (int) (4 * dpDensity);
        header.setPadding(0, headerPaddingVert, 0, headerPaddingVert);
        GridLayout.LayoutParams headerParams = new GridLayout.LayoutParams();
        headerParams.width = 0;
        // The header spans all seven columns with weight 1, so it takes the full width above the
        // day cells.
        headerParams.columnSpec = GridLayout.spec(0, 7, 1.0f);
        header.setLayoutParams(headerParams);

        for (int w = 0; w < 7; w++) {
            String weekdayName = weekdayNames[w];
            TextView weekdayTextView = new TextView(this.ctx);
            weekdayTextView.setText(weekdayName);
            weekdayTextView.setGravity(Gravity.CENTER);
            weekdayTextView.setTextSize(10.0f);
            weekdayTextView.setTypeface((Typeface) null, Typeface.BOLD);
            weekdayTextView.setTextColor(this.ctx.getColor(ResourceIds.ColorRes.ink_muted));
            ViewHelper.applyLayoutParams(0, -2, 1.0f, weekdayTextView);
            header.addView(weekdayTextView);
        }
        parentGrid.addView(header);

        // DAY_OF_WEEK runs from Sunday = 1, so this gives the number of leading days from the
        // previous month. A month starting on Wednesday gives 3.
        int startDayOfWeek = cal.get(7) - 1;
        int daysInMonth = cal.getActualMaximum(5);
        int currentMonth = cal.get(2);

        // Rounds the cells up to whole weeks. Example: 31 days starting on Wednesday gives (31 + 3
        // + 6) / 7 = 5 weeks, which is 35 cells.
        int totalCells = ((daysInMonth + startDayOfWeek + 6) / 7) * 7;
        Calendar workingCal = (Calendar) cal.clone();
        // Steps back to the Sunday that starts the first week, so the leading cells show the
        // previous month's days.
        workingCal.add(5, -startDayOfWeek);

        ArrayList allDays = new ArrayList(totalCells);
        for (int i = 0; i < totalCells; i++) {
            String date = this.sdf.format(workingCal.getTime());
            int day = workingCal.get(5);
            int month = workingCal.get(2);
            // The inCurrentMonth flag decides later whether a day gets highlights, events, weather
            // and the full click handling.
            allDays.add(new CalendarDay(date, day, month == currentMonth));
            workingCal.add(5, 1);
        }
        // Splits the cells into rows of 7, one list per week.
        List weeks = CollectionsKt.chunked(allDays, 7);

        if (this.expanded) {
            weekList = weeks;
        } else {
            // Collapsed: show only the week containing the selected date, or the first week
            Object weekMatchingDate = null;
            Iterator weeksIterator = weeks.iterator();

            while (weeksIterator.hasNext()) {
                Object weekObj = weeksIterator.next();
                if ((List) weekObj != null && ((List) weekObj).isEmpty()) {
                    continue;
                }
                List week = (List) weekObj;
                Iterator daysInWeekIterator = week.iterator();
                boolean foundSelected = false;

                while (daysInWeekIterator.hasNext()) {
                    boolean datesEqual = Intrinsics.areEqual(((CalendarDay) daysInWeekIterator.next()).date(), this.selectedDate);
                    foundSelected = datesEqual;
                    if (datesEqual) {
                        break;
                    }
                }
                if (foundSelected) {
                    weekMatchingDate = week;
                    break;
                }
            }
            // When no week holds the selected date, for example after moving to another month, the
            // first week is shown instead.
            weekList = Collections.singletonList(CollectionsKt.toList(weekMatchingDate != null ? (List) weekMatchingDate : (List) CollectionsKt.firstOrNull(weeks)));
        }

        String todayDate = ViewHelper.formatNow(this.sdf);

        int rowHeightPx = 0;
        // Row height is only stretched when expanded and the page height is known. Example: page
        // 700 px at density 2 leaves 700 − 60 = 640 for the rows, so 5 weeks give 128 px each.
        if (this.expanded && this.pageHeightPx > 0) {
            int weekCount = ((List) weekList).size();
            if (weekCount < 1) {
                weekCount = 1;
            }
            int headerHeightPx = (int) (30 * dpDensity);
            rowHeightPx = (this.pageHeightPx - headerHeightPx) / weekCount;
        }

        int lineColor = this.ctx.getColor(ResourceIds.ColorRes.line);
        int colorPrimary = primaryColor();

        double whiteContrast = ColorContrastUtils.calculateContrast(-1, colorPrimary);
        // Today's number sits on a filled primary circle. Its text uses white (-1) or the other
        // fixed colour, whichever contrasts more with the primary colour.
        int textColorOnPrimary = whiteContrast >= ColorContrastUtils.calculateContrast(-15000006, colorPrimary) ? -1 : -15000006;
        // Outline colour for the selected day and colour of the collapsed event dot: the primary
        // colour moved toward ink until it reaches 3:1 against the surface.
        int selectedBackgroundColor = blendForContrast(colorPrimary, 0, 3.0);

        for (Object weekRaw : (List) weekList) {
            List weekDays = (List) weekRaw;
            for (Object dayObj : weekDays) {
                CalendarDay day = (CalendarDay) dayObj;

                // Both highlights need inCurrentMonth, so a date shown as a leading or trailing
                // day of a neighbouring month is never marked.
                boolean isSelected = Intrinsics.areEqual(day.date(), this.selectedDate) && day.inCurrentMonth();
                boolean isToday = Intrinsics.areEqual(day.date(), todayDate) && day.inCurrentMonth();


                // scheduleByDate wins. The monthly map is consulted only for this month's own
                // days, and other days get an empty list.
                List dayEvents = this.scheduleByDate.get(day.date());
                if (dayEvents == null) {
                    if (day.inCurrentMonth()) {
                        // If current month, try to get events from the monthly map
                        Object eventsRaw = monthEvents.get(day.date());
                        dayEvents = eventsRaw != null ? (List) eventsRaw : CollectionsKt.emptyList();
                    } else dayEvents = CollectionsKt.emptyList();
                }


                boolean hasEvents = !dayEvents.isEmpty();

                int cellHeightPx;
                if (this.expanded) {
                    // Expanded cells are at least 54 dp high and grow to rowHeightPx when that is
                    // larger. Collapsed cells are fixed at 50 dp.
                    float baseCellHeight = (float) 54 * dpDensity;
                    cellHeightPx = (int) baseCellHeight;
                    if (rowHeightPx > cellHeightPx) {
                        cellHeightPx = rowHeightPx;
                    }
                } else {
                    cellHeightPx = (int) ((float) 50 * dpDensity);
                }

                Calendar dayCal = Calendar.getInstance();
                Date parsedDay;
                try {
                    parsedDay = this.sdf.parse(day.date());
                } catch (ParseException e) {
                    // A date that cannot be parsed is rethrown unchecked and aborts the bind.
                    throw sneakyThrow(e);
                }
                dayCal.setTime(parsedDay);
                // Calendar.FRIDAY is 6. Friday numbers get the muted ink colour.
                boolean isFriday = dayCal.get(7) == 6;

                LinearLayout cell = new LinearLayout(this.ctx);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.START | Gravity.TOP);

                int cellPadding = (int) (2 * dpDensity);
                int activeBackgroundColor = 0;
                GradientDrawable bg = ViewHelper.setLayoutPadding(cell, cellPadding, headerPaddingVert, cellPadding, 0);

                if (isToday && this.expanded) {
                    // Only expanded pages tint today's whole cell, with the primary colour at
                    // alpha 15 of 255.
                    activeBackgroundColor = Color.argb(15, Color.red(primaryColor()), Color.green(primaryColor()), Color.blue(primaryColor()));
                }
                bg.setColor(activeBackgroundColor);

                GradientDrawable lineShape = new GradientDrawable();
                lineShape.setColor(lineColor);
                LayerDrawable layerDrawable = new LayerDrawable(new GradientDrawable[]{bg, lineShape});
                // The second layer draws a divider at the top of each cell, at least 1 px tall so
                // it stays visible at low density.
                layerDrawable.setLayerHeight(1, Math.max((int) dpDensity, 1));
                layerDrawable.setLayerGravity(1, Gravity.TOP);
                cell.setBackground(layerDrawable);


                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = 0;
                params.height = cellHeightPx;
                // An UNDEFINED start with weight 1 lets GridLayout place cells in order across the
                // seven equal columns.
                params.columnSpec = GridLayout.spec(Integer.MIN_VALUE, 1.0f);
                cell.setLayoutParams(params);
                cell.setClickable(true);

                LinearLayout dayRow = new LinearLayout(this.ctx);
                dayRow.setOrientation(LinearLayout.HORIZONTAL);
                dayRow.setGravity(Gravity.CENTER_VERTICAL);
                dayRow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView dayNumberTextView = new TextView(this.ctx);
                dayNumberTextView.setText(String.valueOf(day.dayOfMonth()));
                dayNumberTextView.setTextSize(12.0f);
                dayNumberTextView.setTypeface((Typeface) null, Typeface.BOLD);
                dayNumberTextView.setGravity(Gravity.CENTER);
                dayNumberTextView.setIncludeFontPadding(false);
                dayNumberTextView.setLayoutParams(new LinearLayout.LayoutParams((int) (22 * dpDensity), (int) (22 * dpDensity)));

                GradientDrawable numberBackground;
                if (isToday) {
                    numberBackground = ViewHelper.createColoredShape(1, colorPrimary);
                } else if (isSelected) {
                    numberBackground = ViewHelper.createShape(1);
                    numberBackground.setColor(ColorContrastUtils.setAlphaComponent(colorPrimary, 46));
                    // The ring is at least 2 px wide even when cellPadding works out smaller on
                    // low-density screens.
                    numberBackground.setStroke(cellPadding < 2 ? 2 : cellPadding, selectedBackgroundColor);
                } else {
                    numberBackground = null;
                }
                dayNumberTextView.setBackground(numberBackground);

                // Colour priority is: today, then days outside the month, then Friday, then plain
                // ink.
                int textColor;
                if (isToday) {
                    textColor = textColorOnPrimary;
                } else if (!day.inCurrentMonth()) {
                    textColor = this.ctx.getColor(ResourceIds.ColorRes.ink_faint);
                } else if (isFriday) {
                    textColor = this.ctx.getColor(ResourceIds.ColorRes.ink_muted);
                } else {
                    textColor = this.ctx.getColor(ResourceIds.ColorRes.ink);
                }
                dayNumberTextView.setTextColor(textColor);
                dayRow.addView(dayNumberTextView);

                View spacer = new View(this.ctx);
                // The weighted spacer pushes the weather label to the end of the row, away from
                // the day number.
                spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1.0f));
                dayRow.addView(spacer);

                if (this.expanded) {
                    Map weatherData = this.weather;
                    String dateKey = day.date();

                    Pair weatherInfo = null;
                    Object weatherEntry = weatherData.get(dateKey);

                    if (weatherEntry != null) {
                        // Weather is shown only for days of this page's month. In the Pair, first
                        // is a drawable resource id and second is a temperature.
                        weatherInfo = day.inCurrentMonth() ? (Pair) weatherEntry : null;
                    }

                    if (weatherInfo != null) {
                        int iconResId = ((Number) weatherInfo.getFirst()).intValue();
                        int temperature = ((Number) weatherInfo.getSecond()).intValue();

                        TextView weatherTextView = new TextView(this.ctx);
                        weatherTextView.setText(temperature + "°");
                        weatherTextView.setTextSize(8.5f);
                        weatherTextView.setTypeface((Typeface) null, Typeface.BOLD);
                        weatherTextView.setTextColor(this.ctx.getColor(ResourceIds.ColorRes.ink_muted));

                        Drawable icon = this.ctx.getDrawable(iconResId);

                        // mutate() gives this cell its own drawable, so setBounds does not change
                        // other users of the same resource.
                        Drawable iconDrawableMutable = icon != null ? icon.mutate() : null;
                        if (iconDrawableMutable != null){
                            // A compound drawable needs bounds set, because
                            // setCompoundDrawablesRelative uses them as given. 10 dp keeps the
                            // icon as small as the 8.5 sp text.
                            int iconSizePx = (int) (dpDensity * 10);
                            iconDrawableMutable.setBounds(0, 0, iconSizePx, iconSizePx);
                        }

                        Drawable safeIconDrawable = iconDrawableMutable != null ? iconDrawableMutable : null;
                        weatherTextView.setCompoundDrawablesRelative(safeIconDrawable, (Drawable) null, (Drawable) null, (Drawable) null);
                        int drawablePaddingPx = (int) (dpDensity * 1);
                        weatherTextView.setCompoundDrawablePadding(drawablePaddingPx);
                        weatherTextView.setIncludeFontPadding(false);
                        weatherTextView.setMaxLines(1);
                        dayRow.addView(weatherTextView);
                    }
                }
                cell.addView(dayRow);

                // Days from neighbouring months get tap and peek handling but no event views. The
                // continue skips the event section and the handlers added further down.
                if (!day.inCurrentMonth()) {
                    final CalendarDay currentDayOutside = day;
                    cell.setOnClickListener(new ButtonClickListener3(this, currentDayOutside, 0));
                    String peekDate = currentDayOutside.date();

                    if (this.onDayPeek != null) {
                        // Each cell gets its own flag, shared by its long-click and touch
                        // listeners, so a peek ending on one cell cannot affect another.
                        Ref.BooleanRef longPressConsumed = new Ref.BooleanRef();

                        cell.setOnLongClickListener(new LongClickHandler3(longPressConsumed, this, peekDate, 6));

                        cell.setOnTouchListener(new TouchHandler(longPressConsumed, 2, this));

                    }
                    parentGrid.addView(cell);
                    continue;
                }

                if (this.expanded) {
                    int colorAccent = primaryColor();
                    // Only the last two entries are drawn. Example: 5 entries show the last two
                    // plus a "+3" label.
                    List displayEvents = CollectionsKt.takeLast(dayEvents, 2);

                    for (Object eventObj : displayEvents) {
                        String eventText = (String) eventObj;

                        boolean isStarred = StringsKt.contains(eventText, "📌", false);
                        boolean isBulletEntry = StringsKt.contains(eventText, "● ", false);

                        TextView eventTextView = new TextView(this.ctx);

                        if (!isBulletEntry) {
                            // Entries that are not bullets lose the pin marker and everything from
                            // " — " on. For example "Meeting — room 4" shows as "Meeting".
                            String cleanedText = StringsKt.trim(StringsKt.replace(eventText, "📌", "", false)).toString();
                            eventText = StringsKt.substringBefore(cleanedText, " — ", cleanedText);
                        }

                        eventTextView.setText(eventText);
                        eventTextView.setTextSize(8.5f);
                        eventTextView.setTypeface((Typeface) null, Typeface.BOLD);
                        eventTextView.setMaxLines(1);
                        eventTextView.setEllipsize(TextUtils.TruncateAt.END);

                        // Colors
                        int accentColor;
                        // Bullet and pinned entries use fixed accent and background colours. Other
                        // entries use the primary colour on a wash of it at alpha 38.
                        if (isBulletEntry) accentColor = -4971724;
                        else {
                            if (isStarred) accentColor = -7710208;
                            else accentColor = colorAccent;
                        }

                        int textColorBackground;
                        if (isBulletEntry) textColorBackground = -138524;
                        else {
                            if (isStarred) textColorBackground = 871867931;
                            else textColorBackground = Color.argb(38, Color.red(colorAccent), Color.green(colorAccent), Color.blue(colorAccent));
                        }

                        // Text colour is moved toward ink until it reaches 4.5:1 against the chip
                        // background composited over the surface.
                        int eventTextColor = blendForContrast(accentColor, textColorBackground, 4.5d);

                        GradientDrawable bgIndicator = ViewHelper.setTextColor(eventTextView, eventTextColor);
                        bgIndicator.setCornerRadius((float) headerPaddingVert);
                        bgIndicator.setColor(textColorBackground);
                        eventTextView.setBackground(bgIndicator);
                        int indicatorPadding = (int) (3 * dpDensity);
                        eventTextView.setPadding(indicatorPadding, 0, indicatorPadding, 0);
                        LinearLayout.LayoutParams eventParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        int sideMargin = (int) (1 * dpDensity);
                        eventParams.leftMargin = eventParams.rightMargin = sideMargin;
                        eventParams.topMargin = cellPadding;
                        eventTextView.setLayoutParams(eventParams);
                        cell.addView(eventTextView);
                    }

                    if (dayEvents.size() > 2) {
                        TextView moreText = new TextView(this.ctx);
                        moreText.setText("+" + (dayEvents.size() - 2));
                        moreText.setTextSize(8.5f);
                        moreText.setTypeface((Typeface) null, Typeface.BOLD);
                        moreText.setTextColor(blendForContrast(colorAccent, 0, 4.5));
                        moreText.setGravity(Gravity.CENTER);
                        cell.addView(moreText);
                    }

                } else {
                    // Collapsed rows show a 5 dp dot under the number instead of entry text.
                    View eventDot = new View(this.ctx);
                    int dotSizePx = (int) (dpDensity * 5);
                    LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(dotSizePx, dotSizePx);
                    int dotTopPadding = (int) (dpDensity * 3);
                    dotLayoutParams.topMargin = dotTopPadding;
                    int dotStartPadding = (int) (dpDensity * 8);
                    dotLayoutParams.setMarginStart(dotStartPadding);
                    eventDot.setLayoutParams(dotLayoutParams);

                    GradientDrawable dotShape = new GradientDrawable();
                    dotShape.setShape(1);
                    dotShape.setColor(selectedBackgroundColor);

                    eventDot.setBackground(dotShape);
                    // INVISIBLE rather than GONE keeps the dot's space, so the number rows
                    // line up whether or not a day has events.
                    eventDot.setVisibility(!hasEvents ? View.INVISIBLE : View.VISIBLE);
                    cell.addView(eventDot);
                }

                // In-month cells use the same wiring as outside days, but with 1 as the listener's
                // third argument.
                cell.setOnClickListener(new ButtonClickListener3(this, day, 1));
                String peekDate = day.date();

                if (this.onDayPeek != null) {
                    Ref.BooleanRef longPressConsumed = new Ref.BooleanRef();
                    cell.setOnLongClickListener(new LongClickHandler3(longPressConsumed, this, peekDate, 6));

                    cell.setOnTouchListener(new TouchHandler(longPressConsumed, 2, this));

                }

                parentGrid.addView(cell);
            }
        }
    }

    /**
     * Resolves the theme's colorPrimary attribute, following references, and returns the raw data
     * of the resolved value.
     */
    public final int primaryColor() {
        TypedValue typedValue = new TypedValue();
        this.ctx.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        return typedValue.data;
    }


    // Moves the foreground toward the ink color until it reaches the required contrast on the composited background.
    public final int blendForContrast(int foregroundColor, int backgroundColor, double requiredContrast) {
        int backgroundSolidColor;
        // A translucent background is composited over the surface colour first, so contrast is
        // judged against the colour that actually appears on screen.
        backgroundSolidColor = ColorContrastUtils.compositeColors(backgroundColor, this.ctx.getColor(ResourceIds.ColorRes.surface));

        int textColorCandidate = this.ctx.getColor(ResourceIds.ColorRes.ink);
        int currentBlendedColor;
        boolean stepIndex = true;
        int step = (int) 0.0F;
        // Tries at most 11 blend ratios, 0.0, 0.1 … 1.0, and keeps the first one that meets
        // requiredContrast. If none does, the plain ink colour is returned.
        do {
            int stepCount = 11;
            if (step < stepCount) {
                currentBlendedColor = ColorContrastUtils.blendColors((float) step / 10.0F, foregroundColor, textColorCandidate);
                double currentContrast = ColorContrastUtils.calculateContrast(currentBlendedColor, backgroundSolidColor);
                if (currentContrast >= requiredContrast) {
                    textColorCandidate = currentBlendedColor;
                    stepIndex = true;
                    break;
                } else {
                    stepIndex = true;
                }
                step++;
            } else {
                stepIndex = false;
                break;
            }
        } while (stepIndex);

        return textColorCandidate;
    }

    /**
     * Only stores the flag. Pages show the new layout after they are next bound.
     */
    public final void setExpanded(boolean value) {
        this.expanded = value;
    }

    /**
     * Merges a month's schedule only when it differs from the stored one. Date keys containing the
     * monthKey text (yyyy-MM) are dropped, so removed entries disappear, before the new dates are
     * added and that page is rebound.
     */
    public final void updateSchedule(int position, String monthKey, HashMap monthSchedule) {
        if (!Intrinsics.areEqual(this.scheduleByMonth.get(monthKey), monthSchedule)) {
            this.scheduleByMonth.put(monthKey, monthSchedule);
            Iterable dateKeys = this.scheduleByDate.keySet();
            Iterator iterator = dateKeys.iterator();
            while (true) {
                boolean it = iterator.hasNext();
                if (!it) break;
                String dateKey = (String) iterator.next();
                it = StringsKt.contains(dateKey, monthKey, false);
                if (it) {
                    iterator.remove();
                }
            }
            this.scheduleByDate.putAll((Map) monthSchedule);
            notifyItemChanged(position);
        }
    }

    public final void setPageHeightPx(int value) {
        this.pageHeightPx = value;
    }

    /**
     * Stores the selection without rebinding. The highlight moves on the next bind.
     */
    public final void setSelectedDate(String value) {
        selectedDate = value;
    }

    /**
     * Replaces the date-to-(icon id, temperature) weather map. Pages already bound keep the old
     * weather until rebound.
     */
    public final void setWeather(LinkedHashMap value) {
        this.weather = value;
    }

    /**
     * Gives the yyyy-MM key for a position. It matches the keys onBindViewHolder uses to look up
     * scheduleByMonth.
     */
    public final String formatMonthKey(int monthOffset) {
        Calendar cal = monthCalendar(monthOffset);
        String formatted = this.ymf.format(cal.getTime());
        return formatted;
    }

    public final HashMap copyScheduleByDate() {
        // Copies the map itself but not the entry lists, so the lists are still shared with the
        // adapter.
        return new HashMap(this.scheduleByDate);
    }

    // Adapter position of the month containing the given yyyy-MM-dd date.
    public final int monthOffsetOf(String date) {
        // This is the inverse of monthCalendar. Example: a date three months after the current
        // month in the same year gives 3 + 1200 = 1203.
        Calendar target = Calendar.getInstance();
        Date parsedDate;
        try {
            parsedDate = this.sdf.parse(date);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        // A null parse result falls back to the current date, which maps to CENTER.
        Date safeDate = parsedDate != null ? parsedDate : new Date();
        target.setTime(safeDate);
        Calendar today = Calendar.getInstance();
        // Whole years count as 12 months, so crossing a year boundary still counts months
        // correctly.
        int yearDifference = (target.get(1) - today.get(1)) * 12;
        return yearDifference + (target.get(2) - today.get(2)) + CENTER;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // declared return type lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
