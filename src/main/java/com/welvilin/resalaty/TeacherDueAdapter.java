/*
 * RecyclerView adapter that shows one row per subject with the teacher's dues: the subject name,
 * percentage, total revenue, teacher share, and the counts of completed, remaining and cancelled
 * classes. onCreateViewHolder inflates item_teacher_due. TeacherDueViewHolder looks up all seven
 * text views once, so binding only sets text. The adapter keeps a reference to the given list, so
 * any change to that list needs a matching notify call before the RecyclerView shows it.
 */
package com.welvilin.resalaty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.TeacherDue;

public final class TeacherDueAdapter extends RecyclerView.Adapter {
    private final List<TeacherDue> list;

    @Override
    public final int getItemCount() {
        // The count comes straight from the held list, so it must agree with what onBindViewHolder
        // indexes.
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates TeacherDueViewHolder.
        TeacherDueViewHolder viewHolder = (TeacherDueViewHolder) holder;
        TeacherDue teacherDue2 = list.get(position);
        // Groups thousands and shows at most two decimals. 1234567.5 shows as 1,234,567.5 and 1000
        // as 1,000, with separators taken from the default locale. A new formatter is made on
        // every bind.
        NumberFormat format = new DecimalFormat("#,##0.##");
        viewHolder.getTvSubject().setText(teacherDue2.getSubjectName());
        // The percentage is concatenated without the formatter, so it prints as Java's default
        // string form of its value.
        viewHolder.getTvPercentage().setText(teacherDue2.getTeacherPercentage() + "%");
        viewHolder.getTvRevenue().setText(format.format(teacherDue2.getTotalRevenue()) + " ل.س");
        viewHolder.getTvShare().setText(format.format(teacherDue2.getTeacherShare()) + " ل.س");
        // Class counts are shown as plain numbers without grouping.
        viewHolder.getTvSubCompleted().setText(String.valueOf(teacherDue2.getSubCompletedClasses()));
        viewHolder.getTvSubRemaining().setText(String.valueOf(teacherDue2.getSubRemainingClasses()));
        viewHolder.getTvSubCancelled().setText(String.valueOf(teacherDue2.getSubCancelledClasses()));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params and
        // leaves adding it to the RecyclerView.
        return new TeacherDueViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(ResourceIds.LayoutRes.item_teacher_due, parent, false)));
    }

    public TeacherDueAdapter(ArrayList list) {
        this.list = list;
    }

    public static final class TeacherDueViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvSubCancelled;
        private final TextView tvSubRemaining;
        private final TextView tvSubCompleted;
        private final TextView tvShare;
        private final TextView tvRevenue;
        private final TextView tvSubject;
        private final TextView tvPercentage;

        public final TextView getTvSubCancelled() {
            return tvSubCancelled;
        }

        public final TextView getTvSubRemaining() {
            return tvSubRemaining;
        }

        public final TextView getTvSubCompleted() {
            return tvSubCompleted;
        }

        public final TextView getTvShare() {
            return tvShare;
        }

        public final TextView getTvRevenue() {
            return tvRevenue;
        }

        public final TextView getTvSubject() {
            return tvSubject;
        }

        public final TextView getTvPercentage() {
            return tvPercentage;
        }

        /**
         * Each findViewById result is null-checked with getClass(), so a layout without one of
         * these ids fails here, when the holder is created, and not later during binding.
         */
        public TeacherDueViewHolder(View view) {
            super(view);
            View subjectView = view.findViewById(ResourceIds.IdRes.tvSubjectName);
            subjectView.getClass();
            this.tvSubject = (TextView) subjectView;
            View percentageView = view.findViewById(ResourceIds.IdRes.tvPercentage);
            percentageView.getClass();
            this.tvPercentage = (TextView) percentageView;
            View revenueView = view.findViewById(ResourceIds.IdRes.tvRevenue);
            revenueView.getClass();
            this.tvRevenue = (TextView) revenueView;
            View shareView = view.findViewById(ResourceIds.IdRes.tvShare);
            shareView.getClass();
            this.tvShare = (TextView) shareView;
            View completedView = view.findViewById(ResourceIds.IdRes.tvSubCompleted);
            completedView.getClass();
            this.tvSubCompleted = (TextView) completedView;
            View remainingView = view.findViewById(ResourceIds.IdRes.tvSubRemaining);
            remainingView.getClass();
            this.tvSubRemaining = (TextView) remainingView;
            View cancelledView = view.findViewById(ResourceIds.IdRes.tvSubCancelled);
            cancelledView.getClass();
            this.tvSubCancelled = (TextView) cancelledView;
        }
    }
}
