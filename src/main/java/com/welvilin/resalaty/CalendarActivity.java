package com.welvilin.resalaty;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Ref;
import unnamed.FloatHolder;
import unnamed.ThemedActivity;

/**
 * The calendar screen (older than CalendarFragment): one month's sessions from get_full_schedule
 * (view mode "monthly"), shown by CalendarCallback in rvDaily. Swiping the month header sideways
 * moves a month; a picked date (handleDate) or year and month (onSelectionChanged) moves to it.
 */
public final class CalendarActivity extends ThemedActivity {
    /** The Compose compiler's stability marker ($stable) of this class; CalendarPageChangeListener reads it. */
    public static final int mode = 8;

    private final SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("ar"));
    private final Calendar selected = Calendar.getInstance();
    private String viewMode = "monthly";
    private RecyclerView rvDaily;
    private TextView tvMonth;
    /** The date keys (yyyy-MM-dd) of the shown month's days. */
    private final List<String> dayItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        setupToolbar("التقويم", false);
        tvMonth = findViewById(R.id.tvDailyMonth);
        rvDaily = findViewById(R.id.rvDaily);
        rvDaily.setLayoutManager(new LinearLayoutManager(this));
        FloatHolder downX = new FloatHolder();
        Ref.IntRef slop = new Ref.IntRef();
        slop.element = (int) (48 * getResources().getDisplayMetrics().density);
        Ref.BooleanRef moved = new Ref.BooleanRef();
        tvMonth.setOnTouchListener((v, event) -> handleCalendarTouch(downX, slop, this, moved, event));
        refreshCalendar();
    }

    public static String getViewMode(CalendarActivity activity) {
        return activity.viewMode;
    }

    public static RecyclerView getRvDaily(CalendarActivity activity) {
        return activity.rvDaily;
    }

    public static List<String> getDayItems(CalendarActivity activity) {
        return activity.dayItems;
    }

    /** Rebuilds the month's days and header, then loads its sessions (CalendarCallback). */
    public final void refreshCalendar() {
        tvMonth.setText(monthFormat.format(selected.getTime()));
        dayItems.clear();
        Calendar day = (Calendar) selected.clone();
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            day.set(Calendar.DAY_OF_MONTH, d);
            dayItems.add(dayKeyFormat.format(day.getTime()));
        }
        SharedPreferences sp = getSharedPreferences("AppSession", MODE_PRIVATE);
        ApiClient.getApiService().getFullScheduleFiltered("get_full_schedule", sp.getInt("USER_ID", 0),
                sp.getString("USER_ROLE", "student"), dayKeyFormat.format(selected.getTime()), viewMode)
                .enqueue(new CalendarCallback(this));
    }

    /** A picked date (yyyy-MM-dd) becomes the selected day; an unreadable one is ignored. */
    public static void handleDate(CalendarActivity activity, String date) {
        try {
            activity.selected.setTime(activity.dayKeyFormat.parse(date));
        } catch (ParseException e) {
            return;
        }
        activity.refreshCalendar();
    }

    /** A picked year and month (0-based) is shown from its first day. */
    public static void onSelectionChanged(CalendarActivity activity, Integer year, Integer month) {
        activity.selected.set(year, month, 1);
        activity.refreshCalendar();
    }

    /** A posted list position: the month's list scrolls to it. */
    public static void onPostedValue(CalendarActivity activity, int position) {
        activity.rvDaily.scrollToPosition(position);
    }

    /**
     * A sideways swipe on the header longer than slop moves one month (right to left is the next
     * month, as the screen reads right to left); one move per gesture.
     */
    public static boolean handleCalendarTouch(FloatHolder downX, Ref.IntRef slop, CalendarActivity activity,
            Ref.BooleanRef moved, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX.value = event.getX();
                moved.element = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX.value;
                if (!moved.element && Math.abs(dx) > slop.element) {
                    moved.element = true;
                    activity.selected.set(Calendar.DAY_OF_MONTH, 1);
                    activity.selected.add(Calendar.MONTH, dx < 0 ? 1 : -1);
                    activity.refreshCalendar();
                }
                return true;
            default:
                return true;
        }
    }
}
