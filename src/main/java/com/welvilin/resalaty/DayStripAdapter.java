/*
 * Presents a run of 2400 day pages whose dates are computed from each position's distance to
 * CENTER and the current clock, not stored. Each bind rebuilds the page's seven-cell strip and
 * empties its list through bindTasks. It then requests the day's schedule with the user id and
 * role from the AppSession preferences, passing the holder, date and adapter to
 * DateFilterCallback. bindTasks lays out the given lessons, then the day's personal events from
 * PersonalEventStore, and stores a scroll Selection in the holder. The static helpers serve the
 * cell and row listeners: notifyPicked reports a date and can rebind all pages, confirmDelete
 * removes an event and rebinds its page, and openCreateDialog shows a lesson.
 */
package com.welvilin.resalaty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import unnamed.HighlightLayout;
import unnamed.ItemLongClickListener;
import unnamed.ScheduleData;

/**
 * DayStripAdapter: the calendar's day pager. One page per day, CENTER being today: a week strip
 * (seven day cells in a HighlightLayout, the page's day in the middle slot) over a scroll of that
 * day's lessons (get_full_schedule, filtered by DateFilterCallback) and personal events.
 * Long-pressing a personal event asks to delete it; tapping a lesson opens a note dialog.
 */
public final class DayStripAdapter extends RecyclerView.Adapter<DayStripAdapter.DayViewHolder> {
    public static final Companion Companion = new Companion();
    /**
     * Position of today; because the item count is twice this, the pages reach 1200 days back and
     * 1199 days ahead.
     */
    public static final int CENTER = 1200;

    private final Context context;
    /** Gets the date a user picked (long-press on a cell, or after an edit); may be null. */
    private final Function1 onDatePicked;
    /**
     * A single formatter builds every yyyy-MM-dd key in this adapter, so page dates, strip cells
     * and the today check all share one pattern and locale.
     */
    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static final class Companion {
        private Companion() {}
    }

    /** Where the day's scroll should go: the pixel offset of the first lesson not yet over. */
    public static final class Selection {
        private final int offset;

        public Selection(int offset) {
            this.offset = offset;
        }

        public final int getOffset() {
            return offset;
        }
    }

    public static final class DayViewHolder extends RecyclerView.ViewHolder {
        public ScrollView scroll;
        final HighlightLayout strip;
        final LinearLayout list;
        /**
         * The date this holder shows now; confirmDelete checks it because a recycled holder may
         * already show another day.
         */
        private String boundDate;
        private Selection selection = new Selection(0);

        DayViewHolder(LinearLayout root, HighlightLayout strip, ScrollView scroll, LinearLayout list) {
            super(root);
            this.strip = strip;
            this.scroll = scroll;
            this.list = list;
        }

        public final String getBoundDate() {
            return boundDate;
        }

        public final Selection getSelection() {
            return selection;
        }
    }

    public DayStripAdapter(Context context, Function1 onDatePicked) {
        this.context = context;
        this.onDatePicked = onDatePicked;
    }

    @Override
    public int getItemCount() {
        return CENTER * 2;
    }

    /** yyyy-MM-dd of the page at position. */
    public String dateAt(int position) {
        Calendar c = Calendar.getInstance();
        // Example: position 1203 is three days after today. The date follows the clock at call
        // time, so after midnight the same position names the next day.
        c.add(Calendar.DAY_OF_YEAR, position - CENTER);
        return keyFormat.format(c.getTime());
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout root = new LinearLayout(parent.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout weekStrip = new LinearLayout(parent.getContext());
        weekStrip.setTag("day_week_strip");
        HighlightLayout strip = new HighlightLayout(parent.getContext(), 0x332563EB, dp(12));
        strip.setOrientation(LinearLayout.HORIZONTAL);
        weekStrip.addView(strip, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(weekStrip);
        ScrollView scroll = new ScrollView(parent.getContext());
        LinearLayout list = new LinearLayout(parent.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(dp(12), dp(8), dp(12), dp(8));
        scroll.addView(list);
        // A height of 0 with weight 1 lets the scroll take all the height left under the week
        // strip.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return new DayViewHolder(root, strip, scroll, list);
    }

    @Override
    public void onBindViewHolder(DayViewHolder holder, int position) {
        String date = dateAt(position);
        holder.boundDate = date;
        // Reset at once so a recycled holder does not keep the previous day's scroll target while
        // the new day loads.
        holder.selection = new Selection(0);
        // The week strip: three days either side of the page's day, the day itself in slot 3.
        holder.strip.removeAllViews();
        Calendar c = Calendar.getInstance();
        // For position CENTER the first cell is today minus 3, so cell i is today plus i minus 3.
        c.add(Calendar.DAY_OF_YEAR, position - CENTER - 3);
        for (int i = 0; i < 7; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, dp(8), 0, dp(8));
            cell.setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // cellDate is captured before the calendar advances, so each cell's listener keeps its
            // own day.
            String cellDate = keyFormat.format(c.getTime());
            cell.setOnLongClickListener(v -> {
                // A long press rebinds all pages and reports that cell's date.
                notifyPicked(true, this, cellDate);
                return true;
            });
            holder.strip.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        holder.strip.setHlSlot(3f);
        highlightSelectedDay(holder.strip, 3);
        // The empty bind clears rows left from the holder's previous day and shows the no-lessons
        // text in the meantime.
        bindTasks(holder, date, new ArrayList<>());
        SharedPreferences sp = context.getSharedPreferences("AppSession", Context.MODE_PRIVATE);
        // The user id falls back to 0 and the role to student when the session holds none.
        ApiClient.getApiService().getFullScheduleFiltered("get_full_schedule", sp.getInt("USER_ID", 0),
                sp.getString("USER_ROLE", "student"), date, "daily").enqueue(new DateFilterCallback(holder, date, this));
    }

    /** Shows the lessons of [date] followed by its personal events in the holder's list. */
    public void bindTasks(DayViewHolder holder, String date, List tasks) {
        holder.list.removeAllViews();
        // Now and today are read on each call, so whether a page counts as today depends on when
        // it was bound.
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());
        boolean today = date.equals(keyFormat.format(Calendar.getInstance().getTime()));
        // -1 means no lesson has matched yet; with no match it becomes 0 at the end.
        int offset = -1;
        for (Object o : tasks) {
            // Every element must be a ScheduleData; any other type throws ClassCastException here.
            ScheduleData item = (ScheduleData) o;
            TextView row = new TextView(context);
            row.setPadding(dp(8), dp(10), dp(8), dp(10));
            String time = item.getStartTime() != null ? item.getStartTime() : "";
            String name = item.getSubjectName() != null ? item.getSubjectName() : "";
            row.setText(time.isEmpty() ? name : time + "  " + name);
            row.setOnClickListener(v -> openCreateDialog(this, date, item));
            holder.list.addView(row);
            // The first of today's lessons whose end is at or after now sets the target, and this
            // string comparison needs zero-padded HH:mm. Each row counts as 40dp tall, so a match
            // in the third row (index 2) gives 80dp in pixels.
            if (today && offset < 0 && item.getEndTime() != null && item.getEndTime().compareTo(now) >= 0) {
                offset = (holder.list.getChildCount() - 1) * dp(40);
            }
        }
        for (Object o : PersonalEventStore.getEventsForDate(context, date)) {
            PersonalEventStore.PersonalEvent event = (PersonalEventStore.PersonalEvent) o;
            TextView row = new TextView(context);
            row.setPadding(dp(8), dp(10), dp(8), dp(10));
            // A done event is set in italics. The long-press listener receives the adapter, holder
            // and date so that a delete can rebind this page.
            row.setTypeface(null, event.isDone() ? Typeface.ITALIC : Typeface.NORMAL);
            row.setText(event.getTitle());
            row.setOnLongClickListener(new ItemLongClickListener(this, holder, event.getTitle(), event, date));
            holder.list.addView(row);
        }
        // The empty text appears only when the day has neither lessons nor events.
        if (holder.list.getChildCount() == 0) {
            TextView empty = new TextView(context);
            empty.setGravity(Gravity.CENTER);
            empty.setPadding(0, dp(24), 0, dp(24));
            empty.setText("لا توجد حصص في هذا اليوم");
            holder.list.addView(empty);
        }
        holder.selection = new Selection(Math.max(offset, 0));
    }

    /** Bold text for the cell in [slot], normal for the others. */
    public static void highlightSelectedDay(HighlightLayout strip, int slot) {
        // The index counts every child, so slot is a child position; any child that is not a
        // TextView keeps its style but still takes up an index.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(null, i == slot ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    /** A date was picked; when [changed], the pages are rebound so they show the new state. */
    public static void notifyPicked(boolean changed, DayStripAdapter adapter, String date) {
        // notifyDataSetChanged rebinds every bound page, and each rebind sends a new schedule
        // request.
        if (changed) adapter.notifyDataSetChanged();
        if (adapter.onDatePicked != null) adapter.onDatePicked.invoke(date);
    }

    /** Asks before deleting a personal event, then rebinds the holder's day. */
    public static void confirmDelete(DayStripAdapter adapter, DayViewHolder holder, String label,
                                     PersonalEventStore.PersonalEvent event, String date) {
        new AlertDialog.Builder(adapter.context)
                .setTitle("حذف")
                .setMessage("حذف «" + label + "»؟")
                .setPositiveButton("حذف", (d, w) -> {
                    PersonalEventStore.deleteEvent(adapter.context, event.getId());
                    // The page is rebound only while the holder still shows the event's date; if
                    // the holder has been recycled to another day, it is left alone.
                    if (date.equals(holder.getBoundDate())) adapter.notifyItemChanged(holder.getBindingAdapterPosition());
                })
                .setNegativeButton("إلغاء", null)
                .show();
    }

    /** Details of a lesson on [date]: subject, time, teacher, room and the teacher's note. */
    public static void openCreateDialog(DayStripAdapter adapter, String date, ScheduleData item) {
        StringBuilder text = new StringBuilder(date);
        // The end time is added only after a start time, so an end without a start is not shown.
        if (item.getStartTime() != null) text.append("\n").append(item.getStartTime())
                .append(item.getEndTime() != null ? " - " + item.getEndTime() : "");
        if (item.getTeacherName() != null) text.append("\n").append(item.getTeacherName());
        if (item.getClassroom() != null) text.append("\n").append(item.getClassroom());
        if (item.getTeacherNote() != null) text.append("\n\n").append(item.getTeacherNote());
        // The OK button reports the date through notifyPicked without rebinding any page, because
        // changed is false.
        new AlertDialog.Builder(adapter.context)
                .setTitle(item.getSubjectName())
                .setMessage(text.toString())
                .setPositiveButton("حسناً", (d, w) -> notifyPicked(false, adapter, date))
                .show();
    }
}
