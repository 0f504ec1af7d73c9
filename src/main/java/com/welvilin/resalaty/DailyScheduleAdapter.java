/*
 * Turns a fixed snapshot of one day's ScheduleData items into three-line rows built in code, with
 * no layout resource. onCreateViewHolder builds a row and hands its three text views to
 * ItemHolder. onBindViewHolder fills them from the item at the position, and uses isRunningNow to
 * compare the bound dateKey and the clock before adding the "now" mark. The items never change
 * after construction, so showing another day needs a new adapter.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import unnamed.ScheduleData;

/**
 * The calendar fragment's daily list (DailyLoadCallback): one row per item of the selected day
 * (dateKey, yyyy-MM-dd), sessions and personal events already merged and sorted. A row shows the
 * time (or "all day"), the subject or event title and the room/teacher; a done personal event is
 * struck through, and on today the session running now is marked. A tap hands the item to onItem
 * (CallbackDispatcher kind 6: a personal event asks to be deleted).
 */
public final class DailyScheduleAdapter extends RecyclerView.Adapter<DailyScheduleAdapter.ItemHolder> {
    private final List<ScheduleData> items;
    private final String dateKey;
    private final Function1 onItem;

    public DailyScheduleAdapter(List items, String dateKey, Function1 onItem) {
        // The items are copied, so later changes to the caller's list reach neither the rows nor
        // the item count.
        this.items = new ArrayList<>(items);
        this.dateKey = dateKey;
        this.onItem = onItem;
    }

    public static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView detail;

        ItemHolder(LinearLayout row, TextView time, TextView title, TextView detail) {
            super(row);
            this.time = time;
            this.title = title;
            this.detail = detail;
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // 8dp converted to pixels for this screen, so the row gets 16dp at the sides and 8dp above
        // and below.
        int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView time = new TextView(c);
        time.setTextSize(12f);
        time.setTextColor(c.getColor(R.color.ink_muted));
        row.addView(time);
        TextView title = new TextView(c);
        title.setTextSize(15f);
        title.setTextColor(c.getColor(R.color.ink));
        row.addView(title);
        TextView detail = new TextView(c);
        detail.setTextSize(12f);
        detail.setTextColor(c.getColor(R.color.ink_faint));
        row.addView(detail);
        return new ItemHolder(row, time, title, detail);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ScheduleData s = items.get(position);
        String start = s.getStartTime() == null ? "" : s.getStartTime();
        String end = s.getEndTime() == null ? "" : s.getEndTime();
        String time;
        // Example: an all-day item, or one with no start, shows the all-day label. Start 08:00
        // with end 08:00 or an empty end shows only 08:00. Start 08:00 with end 09:30 shows 08:00
        // – 09:30.
        if (s.isAllDay() || start.isEmpty()) {
            time = "طوال اليوم";
        } else if (end.isEmpty() || end.equals(start)) {
            time = start;
        } else {
            time = start + " – " + end;
        }
        // An all-day item is never marked, even when its start and end span the current time.
        boolean now = isRunningNow(start, end) && !s.isAllDay();
        holder.time.setText(now ? time + "  • الآن" : time);
        holder.time.setTypeface(null, now ? Typeface.BOLD : Typeface.NORMAL);
        holder.title.setText(s.getSubjectName() == null ? "" : s.getSubjectName());
        boolean done = s.getPersonalEventId() != null && s.isPersonalDone();
        // Rows are recycled, so the strike flag is cleared as well as set; otherwise a reused row
        // would keep the strike of an earlier done event.
        int flags = holder.title.getPaintFlags();
        holder.title.setPaintFlags(done ? flags | Paint.STRIKE_THRU_TEXT_FLAG : flags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        StringBuilder detail = new StringBuilder();
        if (s.getClassroom() != null && !s.getClassroom().isEmpty()) detail.append(s.getClassroom());
        if (s.getTeacherName() != null && !s.getTeacherName().isEmpty()) {
            if (detail.length() > 0) detail.append(" — ");
            detail.append(s.getTeacherName());
        }
        holder.detail.setText(detail);
        // The detail line takes no space when neither room nor teacher is given.
        holder.detail.setVisibility(detail.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
        // The listener is reset on every bind, so a recycled row never calls back with the item it
        // showed before.
        if (onItem != null) {
            holder.itemView.setOnClickListener(v -> onItem.invoke(s));
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /** True when dateKey is today and the HH:mm time now lies within start..end. */
    private boolean isRunningNow(String start, String end) {
        // Both times are needed, so an item with only a start time never counts as running.
        if (dateKey == null || start.isEmpty() || end.isEmpty()) return false;
        Date today = new Date();
        // Today comes from the device clock in the default time zone, formatted with the same
        // pattern that dateKey must use to match.
        if (!dateKey.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today))) return false;
        String hm = new SimpleDateFormat("HH:mm", Locale.US).format(today);
        // Plain string comparison orders times correctly only when start, end and now are all
        // zero-padded 24-hour HH:mm. The end is exclusive, so for 08:00–09:30 the mark shows from
        // 08:00 through 09:29.
        return hm.compareTo(start) >= 0 && hm.compareTo(end) < 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
