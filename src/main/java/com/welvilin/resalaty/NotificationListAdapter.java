/*
 * Turns a list of notifications into a flat list of rows for a RecyclerView, adding a day-header
 * row wherever the day label changes from the previous notification. submit rebuilds the rows and
 * dispatches a DiffUtil result, so the list updates in place instead of reloading. Headers and
 * items use view types 0 and 1, and their views are built in code: a vertical box holding a title
 * and, for items only, a body text. Binding asks NotificationFilter for the read state each time,
 * so calling refreshList after a mark-read redraws the row.
 */
package com.welvilin.resalaty;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickDispatcher;
import unnamed.NotificationData;

/**
 * The notification centre's list: the notifications grouped under day headers ("اليوم", "أمس" or
 * the date). Rows are diffed with ItemDiffCallback; a tap on an item row opens the notification
 * through NotificationsActivity.handleNotification, and an unread item is drawn bold with a dot.
 */
public final class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** A list row: a day header or one notification. */
    public abstract static class NotificationRow {
        /**
         * Headers compare by label alone, so two headers with the same day text are equal.
         */
        public static final class HeaderRow extends NotificationRow {
            private final String label;

            public HeaderRow(String label) {
                this.label = label;
            }

            public final String getLabel() {
                return label;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof HeaderRow && label.equals(((HeaderRow) o).label);
            }

            @Override
            public int hashCode() {
                return label.hashCode();
            }
        }

        /**
         * Equality and hash use only the notification id, so a row whose title, text or read state
         * changed still equals its old version.
         */
        public static final class ItemRow extends NotificationRow {
            private final NotificationData notification;

            public ItemRow(NotificationData notification) {
                this.notification = notification;
            }

            public final NotificationData getNotification() {
                return notification;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof ItemRow && notification.getId() == ((ItemRow) o).notification.getId();
            }

            @Override
            public int hashCode() {
                return notification.getId();
            }
        }
    }

    /**
     * The activity supplies the dp sizes, the context for the read-state lookup and the target of
     * taps.
     */
    private final NotificationsActivity activity;
    /**
     * Current rows in adapter-position order; every RecyclerView callback resolves positions
     * against this list.
     */
    private final List<NotificationRow> rows = new ArrayList<>();

    public NotificationListAdapter(NotificationsActivity activity) {
        this.activity = activity;
    }

    /** Rebuilds the rows from the notifications (already in display order). */
    public void submit(List<NotificationData> notifications) {
        ArrayList<NotificationRow> next = new ArrayList<>();
        // A header is added whenever the label differs from the previous item's, so the input must
        // be grouped by day: today, yesterday, today yields three headers, two of them labelled
        // today.
        String lastDay = null;
        for (NotificationData n : notifications) {
            String day = dayLabel(n);
            if (!day.equals(lastDay)) {
                next.add(new NotificationRow.HeaderRow(day));
                lastDay = day;
            }
            next.add(new NotificationRow.ItemRow(n));
        }
        // The callback gets a copy of the old rows because rows is cleared and refilled next; rows
        // must hold the new list before dispatchUpdatesTo, since the RecyclerView then reads
        // getItemCount and binds from it.
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new ItemDiffCallback(new ArrayList<>(rows), next));
        rows.clear();
        rows.addAll(next);
        diff.dispatchUpdatesTo(this);
    }

    /** The notification at an adapter position, or null for a header or a stale position. */
    public NotificationData getNotificationAt(int position) {
        // A position taken before a later submit may no longer exist, so an out-of-range position
        // gives null instead of throwing.
        if (position < 0 || position >= rows.size()) return null;
        NotificationRow row = rows.get(position);
        return row instanceof NotificationRow.ItemRow ? ((NotificationRow.ItemRow) row).getNotification() : null;
    }

    /** A tap on a row: item rows open their notification; headers do nothing. */
    public static void onRowClick(NotificationListAdapter adapter, NotificationRow row) {
        if (row instanceof NotificationRow.ItemRow) {
            NotificationsActivity.handleNotification(adapter.activity, ((NotificationRow.ItemRow) row).getNotification());
        }
    }

    /** "yyyy-MM-dd" of created_at (or date), shown as today, yesterday or the date itself. */
    private static String dayLabel(NotificationData n) {
        // created_at wins when non-empty, else date is used; only the first ten characters count,
        // and a null or shorter value goes under the older group.
        String at = n.getCreatedAt() != null && !n.getCreatedAt().isEmpty() ? n.getCreatedAt() : n.getDate();
        if (at == null || at.length() < 10) return "أقدم";
        String day = at.substring(0, 10);
        // Today and yesterday are formatted in the device's default time zone; yesterday is now
        // minus 86,400,000 ms (24 hours), and any other day shows as its own yyyy-MM-dd text.
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
        long now = System.currentTimeMillis();
        if (day.equals(f.format(new java.util.Date(now)))) return "اليوم";
        if (day.equals(f.format(new java.util.Date(now - 86_400_000L)))) return "أمس";
        return day;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a header and 1 an item; onCreateViewHolder and onBindViewHolder build and read
        // views by these same codes.
        return rows.get(position) instanceof NotificationRow.HeaderRow ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int pad = activity.dp(14);
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Headers get full top padding to set day groups apart; items get half.
        box.setPadding(pad, viewType == 0 ? pad : pad / 2, pad, pad / 2);
        TextView title = new TextView(parent.getContext());
        title.setGravity(Gravity.START);
        title.setTextColor(parent.getContext().getColor(viewType == 0 ? R.color.ink_muted : R.color.ink));
        title.setTextSize(viewType == 0 ? 13f : 15f);
        box.addView(title);
        // Only items get a second child; onBindViewHolder reads child 1 only for item rows,
        // relying on the view types keeping header and item holders apart.
        if (viewType == 1) {
            TextView body = new TextView(parent.getContext());
            body.setTextColor(parent.getContext().getColor(R.color.ink_muted));
            body.setTextSize(13.5f);
            box.addView(body);
        }
        return new RecyclerView.ViewHolder(box) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationRow row = rows.get(position);
        LinearLayout box = (LinearLayout) holder.itemView;
        TextView title = (TextView) box.getChildAt(0);
        if (row instanceof NotificationRow.HeaderRow) {
            title.setText(((NotificationRow.HeaderRow) row).getLabel());
            // A recycled header holder gets no listener, so a tap on a header does nothing.
            box.setOnClickListener(null);
            return;
        }
        NotificationData n = ((NotificationRow.ItemRow) row).getNotification();
        // Read state is checked at bind time; unread rows get a leading dot and a bold title.
        boolean read = NotificationFilter.isRead(activity, n);
        String t = n.getTitle() != null ? n.getTitle() : "";
        title.setText(read ? t : "● " + t);
        title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
        ((TextView) box.getChildAt(1)).setText(n.getMessage() != null ? n.getMessage() : "");
        box.setOnClickListener(new ClickDispatcher(this, 12, row));
    }
}
