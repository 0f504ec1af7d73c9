/*
 * Builds each row in code, with no layout file: onCreateViewHolder makes a vertical LinearLayout
 * holding a bold name TextView and a smaller details TextView, and onBindViewHolder fills both
 * from the StudentProgress at that position. The adapter keeps the list reference it was given, so
 * the row count follows that list's current size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

/**
 * Rows of the students' performance sheet: the student's name, then the average score, the number
 * of quizzes and the study time.
 */
public final class StudentPerformanceAdapter extends RecyclerView.Adapter<StudentPerformanceAdapter.Holder> {
    private final List<StudentProgress> students;

    public StudentPerformanceAdapter(List<StudentProgress> students) {
        this.students = students;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView details;

        Holder(LinearLayout row, TextView name, TextView details) {
            super(row);
            this.name = name;
            this.details = details;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = parent.getContext();
        // Converts 12 dp to pixels; at density 2, pad is 24 px, which gives 24 px sides and 12 px
        // above and below.
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(ctx);
        name.setTextSize(15f);
        name.setTypeface(name.getTypeface(), Typeface.BOLD);
        TextView details = new TextView(ctx);
        details.setTextSize(13f);
        row.addView(name);
        row.addView(details);
        return new Holder(row, name, details);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StudentProgress s = students.get(position);
        // A null name shows as an empty title instead of the text "null".
        holder.name.setText(s.getStudentName() != null ? s.getStudentName() : "");
        // Locale.US keeps Western digits and a dot as the decimal mark; an average of 7.26 shows
        // as 7.3, followed by the quiz count and the study minutes.
        holder.details.setText(String.format(Locale.US, "المعدّل %.1f · الاختبارات %d · الدراسة %d دقيقة",
                s.getAverageScore(), s.getQuizzesCount(), s.getTotalStudyMinutes()));
    }

    @Override
    public int getItemCount() {
        return students.size();
    }
}
