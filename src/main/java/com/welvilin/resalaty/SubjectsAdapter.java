/*
 * Rows are built in code: onCreateViewHolder makes a vertical LinearLayout, RowHolder adds the
 * name and teacher TextViews once, and onBindViewHolder only fills their text and sets the tap
 * listener for that position's subject.
 */
package com.welvilin.resalaty;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import unnamed.SubjectData;

/**
 * The enrolled subjects, one row each: the subject's name over its teacher's. A tap hands the
 * row's subject to the click action, when one is set.
 */
public final class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.RowHolder> {
    /**
     * Held by reference, not copied, so the caller's later changes show up once the adapter is
     * notified.
     */
    private final List<SubjectData> items;
    /**
     * Optional; taps do nothing while it is null.
     */
    private Function1<? super SubjectData, Unit> onItemClick;

    public SubjectsAdapter(List<SubjectData> items) {
        this.items = items;
    }

    public void setOnItemClick(Function1<? super SubjectData, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        // 16dp at the screen density, used whole on the sides and halved top and bottom, for
        // example 42 and 21 pixels at density 2.625.
        int pad = (int) (16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        SubjectData subject = items.get(position);
        holder.name.setText(subject.getSubjectName() != null ? subject.getSubjectName() : "");
        String teacher = subject.getTeacherName();
        holder.teacher.setText(teacher != null ? teacher : "");
        // The listener reads onItemClick when tapped, not when bound, so a click action set after
        // binding still applies.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.invoke(subject);
            }
        });
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView teacher;

        RowHolder(LinearLayout row) {
            super(row);
            name = new TextView(row.getContext());
            name.setTextSize(16f);
            teacher = new TextView(row.getContext());
            teacher.setTextSize(13f);
            row.addView(name);
            row.addView(teacher);
        }
    }
}
