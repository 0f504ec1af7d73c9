/*
 * The schedule tab ("الجدول"): the user's sessions and events for a day, a week or a month
 * (viewMode "daily", "weekly" or "monthly"), loaded from get_full_schedule. The day pager moves
 * one day per page around today (CENTER); the static accessors are the ones its callbacks use.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ApiResult;
import unnamed.FloatHolder;
import unnamed.NavigateAction;
import unnamed.OpenSubjectTask;
import unnamed.ViewActionRunnable;
import unnamed.ScheduleData;
import unnamed.SubjectData;
import unnamed.TaeStudentsResponse;

/**
 * Keeps one selected day as currentDayIndex, an offset from CENTER that is turned into a date
 * against today's date each time it is read. Every load and header redraw goes through refresh or
 * the checks in its callees, and these do nothing once the fragment has lost its view.
 */
public final class CalendarFragment extends Fragment {
    /** Day pages either side of today. */
    public static final int CENTER = 1200;

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, so keys made here parse
     * back with the same format and compare as plain strings.
     */
    private final SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final DateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", new Locale("ar"));
    private String viewMode = "daily";
    /**
     * CENTER means today: 1205 is five days ahead and 1190 ten days back. Code that moves the
     * pager stores the new value here first, which is how onPageSelected tells its own moves from
     * a swipe.
     */
    private int currentDayIndex = CENTER;
    /** The (date key, items) last shown in rvDaily; an identical reload leaves the list alone. */
    private Pair cachedDaily;
    private TextView tvDailyMonth;
    private RecyclerView rvDaily;
    private ViewPager2 dayPager;
    private LinearLayout eventsContainer;
    private RecyclerView.Adapter<?> monthAdapter;
    /**
     * Filled in onCreateView; updateHeader bolds the tab whose tag equals viewMode.
     */
    private final List<TextView> modeTabs = new ArrayList<>();
    /** The user's subjects (get_subjects), to open a session's materials or live room. */
    private List<SubjectData> subjects = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout modes = new LinearLayout(context);
        // The first entry of each pair is the mode name kept as the tab's tag; setViewMode stores
        // it and updateHeader compares against it.
        String[][] tabs = {{"daily", "يومي"}, {"weekly", "أسبوعي"}, {"monthly", "شهري"}};
        for (String[] tab : tabs) {
            TextView t = new TextView(context);
            t.setText(tab[1]);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 24, 0, 24);
            t.setTag(tab[0]);
            t.setOnClickListener(v -> setViewMode((String) v.getTag()));
            // Zero width with weight 1 gives the three tabs equal shares of the row.
            modes.addView(t, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            modeTabs.add(t);
        }
        root.addView(modes);

        // The weather card: the signed-in city's forecast (ViewActionRunnable's weather step); a tap
        // opens it full screen.
        LinearLayout weatherCard = new LinearLayout(context);
        weatherCard.setPadding(32, 16, 32, 16);
        weatherCard.setOnClickListener(WeatherWidget::showDialog);
        root.addView(weatherCard);
        weatherCard.post(new ViewActionRunnable(weatherCard, 8));

        tvDailyMonth = new TextView(context);
        tvDailyMonth.setId(R.id.tvDailyMonth);
        tvDailyMonth.setGravity(Gravity.CENTER);
        tvDailyMonth.setTypeface(Typeface.DEFAULT_BOLD);
        tvDailyMonth.setPadding(0, 16, 0, 16);
        root.addView(tvDailyMonth);

        dayPager = new ViewPager2(context);
        dayPager.setId(R.id.dayPager);
        dayPager.setAdapter(new DayLabelAdapter());
        // currentDayIndex already starts at CENTER, so if this first selection reaches
        // onPageSelected the equality guard skips a load.
        dayPager.setCurrentItem(CENTER, false);
        dayPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // openDate, onPostedValue and onViewCreated$scrollToToday store the new index
                // before calling setCurrentItem, so the selection they cause ends here. A swipe of
                // the pager gets past this check and does one header redraw and one load.
                if (position == currentDayIndex) return;
                currentDayIndex = position;
                updateHeader();
                refreshSchedule();
            }
        });
        root.addView(dayPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));

        ScrollView scroll = new ScrollView(context);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        eventsContainer = new LinearLayout(context);
        eventsContainer.setOrientation(LinearLayout.VERTICAL);
        body.addView(eventsContainer);
        rvDaily = new RecyclerView(context);
        rvDaily.setId(R.id.rvDaily);
        rvDaily.setLayoutManager(new LinearLayoutManager(context));
        body.addView(rvDaily);
        scroll.addView(body);
        // Zero height with weight 1 lets the scroll area take the height the tabs, weather card,
        // header and pager leave.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the header update until after the view has been attached.
        view.post(() -> onViewReady(this, view));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The schedule is reloaded and the subject list refetched each time the screen returns to
        // the foreground.
        refresh(this);
        SharedPreferences sp = requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        ApiClient.getApiService().getSubjects("get_subjects", sp.getInt("USER_ID", 0), sp.getString("USER_ROLE", "student"))
                .enqueue(new Callback<ApiResult>() {
                    @Override
                    public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                        ApiResult body = response.body();
                        // A reply without data keeps the previous list, and so does a failure.
                        // Until the first reply arrives the list is empty and findSubject returns
                        // null for every session.
                        if (body != null && body.getData() != null) subjects = body.getData();
                    }

                    @Override
                    public void onFailure(Call<ApiResult> call, Throwable t) {
                    }
                });
    }

    /** The subject a session belongs to, matched by name; null if the user has no such subject. */
    public static SubjectData findSubject(ScheduleData item, CalendarFragment f) {
        for (SubjectData subject : f.subjects) {
            // A subject with no name never matches, and a session with a null name matches none,
            // since equals(null) is false.
            if (subject.getSubjectName() != null && subject.getSubjectName().equals(item.getSubjectName())) return subject;
        }
        return null;
    }

    // ── state the callbacks read ──────────────────────────────────────────

    /** The selected day as yyyy-MM-dd. */
    public static String selectedDateKey(CalendarFragment f) {
        // The date follows today's date at the moment of the call, so the same index names the
        // next day after midnight.
        return f.dayKeyFormat.format(f.selectedCalendar().getTime());
    }

    public static String viewMode(CalendarFragment f) {
        return f.viewMode;
    }

    public static String getViewMode(CalendarFragment f) {
        return f.viewMode;
    }

    public static Pair cachedDaily(CalendarFragment f) {
        return f.cachedDaily;
    }

    public static void setCachedDaily(CalendarFragment f, Pair value) {
        f.cachedDaily = value;
    }

    public static RecyclerView getRvDaily(CalendarFragment f) {
        return f.rvDaily;
    }

    public static ViewPager2 getDayPager(CalendarFragment f) {
        return f.dayPager;
    }

    public static int getCurrentDayIndex(CalendarFragment f) {
        return f.currentDayIndex;
    }

    public static void setCurrentDayIndex(CalendarFragment f, int index) {
        f.currentDayIndex = index;
    }

    public static TextView getTvDailyMonth(CalendarFragment f) {
        return f.tvDailyMonth;
    }

    public static DateFormat getMonthFormat(CalendarFragment f) {
        return f.monthFormat;
    }

    /** The month grid's adapter once the month view is shown; null before that. */
    public static RecyclerView.Adapter<?> getMonthAdapter(CalendarFragment f) {
        return f.monthAdapter;
    }

    /** Attached and with a view: replies that arrive later are dropped. */
    public boolean isActive() {
        // requireContext throws once the fragment is detached, so every network reply below checks
        // this before touching views or the context.
        return isAdded() && getView() != null;
    }

    private Calendar selectedCalendar() {
        Calendar c = Calendar.getInstance();
        // Example: currentDayIndex 1197 gives today minus three days, keeping the current time of
        // day.
        c.add(Calendar.DAY_OF_MONTH, currentDayIndex - CENTER);
        return c;
    }

    // ── loading ───────────────────────────────────────────────────────────

    /** Reloads what the current mode shows. */
    public static void refresh(CalendarFragment f) {
        if (!f.isActive()) return;
        f.updateHeader();
        f.refreshSchedule();
    }

    public void updateHeader() {
        if (tvDailyMonth == null) return;
        Calendar c = selectedCalendar();
        // Daily mode shows the full Arabic date of the selected day; weekly and monthly show the
        // month and year that contain it.
        tvDailyMonth.setText("daily".equals(viewMode)
                ? DateFormat.getDateInstance(DateFormat.FULL, new Locale("ar")).format(c.getTime())
                : monthFormat.format(c.getTime()));
        for (TextView t : modeTabs) {
            t.setTypeface(viewMode.equals(t.getTag()) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /** Events of the selected day (then the students), or the items of its week or month. */
    public void refreshSchedule() {
        if (!isActive()) return;
        // Any mode string other than daily and weekly takes the last branch. Each branch ends in
        // loadEvents with the selected date key and a NavigateAction built the same way; viewMode
        // travels with the request.
        if ("daily".equals(viewMode)) {
            loadEvents(new NavigateAction(this, selectedDateKey(this), eventsContainer, 3), this, selectedDateKey(this));
        } else if ("weekly".equals(viewMode)) {
            reloadWeekData();
        } else {
            refreshDailyList();
        }
    }

    /** get_full_schedule for the selected date in the current mode; [done] gets the list. */
    private static void loadEvents(Function1 done, CalendarFragment f, String dateKey) {
        SharedPreferences sp = f.requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // USER_ID defaults to 0 and USER_ROLE to student when the session holds none.
        ApiClient.getApiService().getFullScheduleFiltered("get_full_schedule", sp.getInt("USER_ID", 0),
                sp.getString("USER_ROLE", "student"), dateKey, f.viewMode).enqueue(new Callback<List<ScheduleData>>() {
            @Override
            public void onResponse(Call<List<ScheduleData>> call, Response<List<ScheduleData>> response) {
                if (!f.isActive()) return;
                List<ScheduleData> body = response.body();
                // A reply without a body, such as an error status, is passed on as an empty list,
                // so done gets a non-null list whenever the fragment is still active.
                done.invoke(body != null ? body : new ArrayList<ScheduleData>());
            }

            @Override
            public void onFailure(Call<List<ScheduleData>> call, Throwable t) {
                // On failure done is not called, so the container keeps whatever it showed before.
                if (f.isActive()) Snackbar.makeText(f.requireContext(), "خطأ في الاتصال", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** A teacher's students (t_ae_students), handed to [done] after the day's events. */
    public static void loadStudents(Function1 done, CalendarFragment f, String dateKey) {
        SharedPreferences sp = f.requireContext().getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // USER_ROLE defaults to empty here, so a missing role counts as not a teacher;
        // non-teachers get an empty list at once, with no request sent.
        if (!"teacher".equals(sp.getString("USER_ROLE", ""))) {
            done.invoke(new ArrayList<>());
            return;
        }
        ApiClient.getApiService().taeStudents("t_ae_students", sp.getInt("USER_ID", 0)).enqueue(new Callback<TaeStudentsResponse>() {
            @Override
            public void onResponse(Call<TaeStudentsResponse> call, Response<TaeStudentsResponse> response) {
                if (!f.isActive()) return;
                TaeStudentsResponse body = response.body();
                List<?> students = body != null ? body.getItems() : null;
                // A missing body or item list becomes empty, and so does a failure below, so done
                // runs with a list whenever the fragment is still active.
                done.invoke(students != null ? students : new ArrayList<>());
            }

            @Override
            public void onFailure(Call<TaeStudentsResponse> call, Throwable t) {
                if (f.isActive()) done.invoke(new ArrayList<>());
            }
        });
    }

    /**
     * One row per event (time and subject), under its day in the week and month views, then the
     * number of students when there are any.
     */
    public static void showEvents(CalendarFragment f, LinearLayout container, List<?> events, List<?> students) {
        if (!f.isActive()) return;
        // Clearing first means each call replaces the previous rows instead of adding to them.
        container.removeAllViews();
        Context context = f.requireContext();
        // With no events the placeholder is the only event row, but the student count can still
        // follow it.
        if (events.isEmpty()) {
            container.addView(row(context, "لا توجد أحداث في هذا اليوم"));
        }
        // A week or a month lists its days: each day's sessions come under a line naming it.
        boolean byDay = !"daily".equals(f.viewMode);
        String shownDate = null;
        for (Object o : events) {
            // The cast requires every element of events to be a ScheduleData.
            ScheduleData item = (ScheduleData) o;
            // A day line is added whenever the start date differs from the previous item's, so
            // there is one header per run of equal dates. Example: dates A, A, B give line A, two
            // rows, line B, one row. An item with no start date gets no header and stays under the
            // last one.
            if (byDay && item.getStartDate() != null && !item.getStartDate().equals(shownDate)) {
                shownDate = item.getStartDate();
                TextView day = row(context, dayLabel(f, shownDate));
                day.setTypeface(Typeface.DEFAULT_BOLD);
                container.addView(day);
            }
            // Example: start 09:00 and end 10:30 give "09:00 - 10:30"; start 09:00 with a blank
            // end gives "09:00"; a missing or blank start gives the all-day label whatever the
            // end.
            String time = item.getStartTime() != null && !item.getStartTime().isEmpty()
                    ? item.getStartTime() + (item.getEndTime() != null && !item.getEndTime().isEmpty() ? " - " + item.getEndTime() : "")
                    : "طوال اليوم";
            TextView t = row(context, time + "  " + (item.getSubjectName() != null ? item.getSubjectName() : ""));
            t.setOnClickListener(v -> showSessionOptions(f, item));
            container.addView(t);
        }
        if (!students.isEmpty()) {
            // Only the number of students is shown, not the students themselves.
            container.addView(row(context, "عدد الطلاب: " + students.size()));
        }
    }

    /** A session's sheet: its subject's live lecture and its materials (OpenSubjectTask kinds 0 and 1). */
    private static void showSessionOptions(CalendarFragment f, ScheduleData item) {
        Context context = f.requireContext();
        UiDialogs.SheetHolder sheet = UiDialogs.createSheet(context, false);
        LinearLayout root = sheet.getRoot();
        UiDialogs.addSheetHeader(context, root, 0, 0, item.getSubjectName(), item.getTeacherName(), true);
        int color = UiDialogs.getPrimaryColor(context);
        // Both buttons get the sheet root, the fragment and the session; only the last argument
        // differs between them.
        root.addView(UiDialogs.createButton(color, new OpenSubjectTask(root, f, item, 0), context, "دخول المحاضرة المباشرة"));
        root.addView(UiDialogs.createButton(color, new OpenSubjectTask(root, f, item, 1), context, "مواد المادة"));
        sheet.getDialog().show();
    }

    /** "الأحد 14 كانون الأول" for a yyyy-MM-dd key; the key itself if it can't be read. */
    private static String dayLabel(CalendarFragment f, String dateKey) {
        try {
            // The ar-SY tag with the u-nu-latn extension keeps Arabic day and month names but
            // writes the day number in Latin digits.
            return new SimpleDateFormat("EEEE d MMMM", Locale.forLanguageTag("ar-SY-u-nu-latn")).format(f.dayKeyFormat.parse(dateKey));
        } catch (java.text.ParseException e) {
            return dateKey;
        }
    }

    private static TextView row(Context context, String text) {
        TextView t = new TextView(context);
        t.setText(text);
        t.setPadding(32, 20, 32, 20);
        return t;
    }

    public void refreshDailyList() {
        if (!isActive()) return;
        // Loads exactly as the daily branch of refreshSchedule does, for the selected date key and
        // the current viewMode.
        loadEvents(new NavigateAction(this, selectedDateKey(this), eventsContainer, 3), this, selectedDateKey(this));
    }

    public void loadMonth(int position) {
        Calendar c = Calendar.getInstance();
        // position counts months from CENTER: 1202 gives the first day of the month two months
        // from now, and openDate then moves the day pager there and reloads.
        c.add(Calendar.MONTH, position - CENTER);
        c.set(Calendar.DAY_OF_MONTH, 1);
        openDate(dayKeyFormat.format(c.getTime()));
    }

    public void refreshMonthView() {
        // Only the header is redrawn; no data is requested.
        updateHeader();
    }

    public void reloadWeekData() {
        if (!isActive()) return;
        loadEvents(new NavigateAction(this, selectedDateKey(this), eventsContainer, 3), this, selectedDateKey(this));
    }

    public void refreshWeekView() {
        updateHeader();
    }

    private void setViewMode(String mode) {
        viewMode = mode;
        // cachedDaily is cleared so the next load is not compared with a list shown under the
        // previous mode.
        cachedDaily = null;
        refresh(this);
    }

    // ── navigation ────────────────────────────────────────────────────────

    /** Shows the day with this yyyy-MM-dd key. */
    public void openDate(String date) {
        try {
            Calendar target = Calendar.getInstance();
            target.setTime(dayKeyFormat.parse(date));
            Calendar today = Calendar.getInstance();
            // Both ends are midnight: the target is parsed from its key, and today is put through
            // format and parse to drop its time.
            today.setTime(dayKeyFormat.parse(dayKeyFormat.format(today.getTime())));
            // Rounding the millisecond difference absorbs a 23- or 25-hour day at a
            // daylight-saving change. Example: today 2024-03-10 and date 2024-03-12 give 2 days,
            // so currentDayIndex becomes 1202.
            long days = Math.round((target.getTimeInMillis() - today.getTimeInMillis()) / 86_400_000.0);
            currentDayIndex = CENTER + (int) days;
            // dayPager is null until onCreateView has run; the index is still stored and refresh
            // still runs.
            if (dayPager != null) dayPager.setCurrentItem(currentDayIndex, false);
            refresh(this);
        } catch (java.text.ParseException | NullPointerException e) {
            // an unreadable date leaves the selection as it is
        }
    }

    public static void onViewReady(CalendarFragment f, View view) {
        f.updateHeader();
    }

    public static void onViewCreated$scrollToToday(CalendarFragment f) {
        // The index is set before the animated move, so onPageSelected skips its own load and
        // refresh below does the one load.
        f.currentDayIndex = CENTER;
        if (f.dayPager != null) f.dayPager.setCurrentItem(CENTER, true);
        refresh(f);
    }

    /** Back from a day to the month overview. */
    public static void clientBackToOverview(CalendarFragment f) {
        f.setViewMode("monthly");
    }

    public static void onPostedValue(CalendarFragment f, int dayIndex) {
        // Shared by the offset callbacks and the swipe: store the index, move the pager without
        // animation, then reload once.
        f.currentDayIndex = dayIndex;
        if (f.dayPager != null) f.dayPager.setCurrentItem(dayIndex, false);
        refresh(f);
    }

    public static void onDateClicked(CalendarFragment f, String date, View view) {
        // The mode is set directly rather than through setViewMode; openDate's refresh then
        // redraws the header and tab marks for daily.
        f.viewMode = "daily";
        f.openDate(date);
    }

    public static void onDayChanged(CalendarFragment f, String date, Integer offset) {
        f.openDate(date);
    }

    public static void onMonthChanged(CalendarFragment f, Integer year, Integer month) {
        Calendar c = Calendar.getInstance();
        // month is 0-based, as Calendar.set expects; the resulting key then goes through openDate
        // like any picked date.
        c.set(year, month, 1);
        f.openDate(f.dayKeyFormat.format(c.getTime()));
    }

    /** Picker results: a date key, or a day offset from the selected day. */
    public static void onTextSelected(CalendarFragment f, String date) {
        f.openDate(date);
    }

    public static void onNumberSelected(CalendarFragment f, Integer offset) {
        // Example: at index 1200 an offset of -7 selects the day one week before today.
        onPostedValue(f, f.currentDayIndex + offset);
    }

    public static void onTextChanged(CalendarFragment f, String mode) {
        f.setViewMode(mode);
    }

    public static void onNumberChanged(CalendarFragment f, Integer offset) {
        onPostedValue(f, f.currentDayIndex + offset);
    }

    public static void onNumberConfirmed(CalendarFragment f, Integer dayIndex) {
        onPostedValue(f, dayIndex);
    }

    public void onEventSelected(String eventDate) {
        openDate(eventDate);
    }

    /**
     * A horizontal swipe over the calendar moves one day: DOWN stores x in startX, and UP past
     * threshold pixels moves to the next day (swipe left) or the previous (swipe right) and marks
     * the gesture consumed.
     */
    public static boolean handleCalendarTouch(FloatHolder startX, Ref.IntRef threshold, CalendarFragment f, Ref.BooleanRef consumed, MotionEvent event) {
        // Only DOWN and UP are handled; MOVE and the rest fall to default. Example: with threshold
        // 100, an UP 150 px left of the DOWN gives dx -150 and moves to the next day; a distance
        // of exactly 100 still counts, since only smaller ones return early.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX.value = event.getX();
                consumed.element = false;
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - startX.value;
                if (Math.abs(dx) < threshold.element) return false;
                consumed.element = true;
                onPostedValue(f, f.currentDayIndex + (dx < 0 ? 1 : -1));
                return true;
            default:
                return false;
        }
    }

    /** One page per day, labelled with its date. */
    private final class DayLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView t = new TextView(parent.getContext());
            t.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            t.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(t) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Calendar c = Calendar.getInstance();
            // Labels are computed from today's date when bound, so page CENTER+1 reads as
            // tomorrow.
            c.add(Calendar.DAY_OF_MONTH, position - CENTER);
            ((TextView) holder.itemView).setText(new SimpleDateFormat("EEEE d", new Locale("ar")).format(c.getTime()));
        }

        @Override
        public int getItemCount() {
            // 2400 pages: today at index 1200, 1200 days before it and 1199 after it.
            return CENTER * 2;
        }
    }
}
