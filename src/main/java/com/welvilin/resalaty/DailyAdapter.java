/*
 * Lays out a month as one row per day string, each listing the sessions whose start date equals
 * that day, or a faint placeholder when none match. Days are copied at construction while the
 * session list is read as passed, so later changes to it show on the next bind. Tapping a session
 * line calls onSession with that ScheduleData when a callback was given.
 */
package com.welvilin.resalaty;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import unnamed.ScheduleData;

/**
 * The calendar screen's month list (CalendarCallback): one row per day key (yyyy-MM-dd) of the
 * month, holding that day's sessions (ScheduleData by start_date), in the order given. A tap on a
 * session goes to onSession when one is set.
 */
public final class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.DayHolder> {
    private final List<ScheduleData> items;
    private final List<String> days;
    private final Function1<ScheduleData, ?> onSession;

    public DailyAdapter(List<ScheduleData> items, List<String> days, Function1<ScheduleData, ?> onSession) {
        this.items = items;
        // Copied so later changes to the caller's list cannot change the row count; items stays
        // the same list.
        this.days = new ArrayList<>(days);
        this.onSession = onSession;
    }

    public static final class DayHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final LinearLayout sessions;

        DayHolder(LinearLayout row, TextView date, LinearLayout sessions) {
            super(row);
            this.date = date;
            this.sessions = sessions;
        }
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // 8dp in pixels; rows get twice that on the sides.
        int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(c);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView date = new TextView(c);
        date.setTextSize(14f);
        date.setTypeface(date.getTypeface(), Typeface.BOLD);
        date.setTextColor(c.getColor(R.color.ink));
        row.addView(date);
        LinearLayout sessions = new LinearLayout(c);
        sessions.setOrientation(LinearLayout.VERTICAL);
        row.addView(sessions);
        return new DayHolder(row, date, sessions);
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        String day = days.get(position);
        holder.date.setText(day);
        // Holders are reused, so old session lines are cleared before refilling.
        holder.sessions.removeAllViews();
        Context c = holder.itemView.getContext();
        // Scans every session for each day, so lines keep the list's order and a session whose
        // date matches no day string appears nowhere.
        for (ScheduleData s : items) {
            if (!day.equals(s.getStartDate())) continue;
            TextView line = new TextView(c);
            String time = s.getStartTime() == null ? "" : s.getStartTime();
            String name = s.getSubjectName() == null ? "" : s.getSubjectName();
            String room = s.getClassroom() == null ? "" : " — " + s.getClassroom();
            // Example: time "08:00", subject "Physics", room "B2" gives "08:00  Physics — B2";
            // with no time it gives "Physics — B2".
            line.setText(time.isEmpty() ? name + room : time + "  " + name + room);
            line.setTextColor(c.getColor(R.color.ink_muted));
            line.setTextSize(13f);
            if (onSession != null) line.setOnClickListener(v -> onSession.invoke(s));
            holder.sessions.addView(line);
        }
        // The placeholder is added only when nothing matched.
        if (holder.sessions.getChildCount() == 0) {
            TextView none = new TextView(c);
            none.setText("لا توجد حصص");
            none.setTextColor(c.getColor(R.color.ink_faint));
            none.setTextSize(12f);
            holder.sessions.addView(none);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
