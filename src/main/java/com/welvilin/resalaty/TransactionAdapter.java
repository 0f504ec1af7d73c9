/*
 * Builds each withdrawal row in code rather than from a layout: onCreateViewHolder makes a
 * vertical box holding a larger amount line and a smaller details line and passes both text views
 * to Row, and onBindViewHolder fills them from the withdrawal at that position.
 */
package com.welvilin.resalaty;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import unnamed.TeacherWithdrawal;

/**
 * The teacher's withdrawals on the financials screen, one row each: the amount in ل.س, then the
 * payment date and the note when there is one.
 */
public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.Row> {
    /**
     * The list is stored as given, not copied, so edits to it reach the rows only once the adapter
     * is notified.
     */
    private final List<TeacherWithdrawal> items;

    public TransactionAdapter(List<TeacherWithdrawal> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout box = new LinearLayout(parent.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        // Ten density-independent pixels converted to pixels; at density 2.0 the padding is 20 px
        // on every side.
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView amount = new TextView(parent.getContext());
        amount.setTextSize(16f);
        TextView details = new TextView(parent.getContext());
        details.setTextSize(13f);
        box.addView(amount);
        box.addView(details);
        return new Row(box, amount, details);
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        TeacherWithdrawal w = items.get(position);
        // The pattern groups thousands and keeps at most two decimals: 1234567.5 shows as
        // 1,234,567.5 and 2000 as 2,000.
        holder.amount.setText(new DecimalFormat("#,##0.##").format(w.getAmount()) + " ل.س");
        String date = w.getDate() != null ? w.getDate() : "";
        String notes = w.getNotes();
        // A null or blank note leaves only the date; with a null date too, the details line is
        // empty.
        holder.details.setText(notes != null && !notes.trim().isEmpty() ? date + " · " + notes : date);
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView details;

        Row(LinearLayout box, TextView amount, TextView details) {
            super(box);
            this.amount = amount;
            this.details = details;
        }
    }
}
