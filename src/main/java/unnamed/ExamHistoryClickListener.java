/*
 * Click listener that opens ExamHistoryActivity for one student. It vibrates, starts the activity
 * with the student's child id under the STUDENT_ID extra, and applies the slide_in and slide_out
 * transition. Both branches of the type switch run the same steps, so the value of type does not
 * change the outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.ExamHistoryActivity;
import com.welvilin.resalaty.ExamLayoutHelper;
import com.welvilin.resalaty.ResourceIds;

import java.util.Objects;

public final class ExamHistoryClickListener implements View.OnClickListener {
    public final int type;

    public final StudentExam studentSource;

    public final Activity activity;

    /**
     * getChildId is called on studentSource at click time, not here, so the id reflects the
     * object's state when tapped.
     */
    public ExamHistoryClickListener(Activity activity, StudentExam studentSource, int type) {
        this.type = type;
        this.activity = activity;
        this.studentSource = studentSource;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        StudentExam studentSource = this.studentSource;
        Activity activity = this.activity;
        switch (type) {
            case 0:
                ExamLayoutHelper examLayoutHelper = ExamLayoutHelper.INSTANCE;
                int studentId = studentSource.getChildId();
                Objects.requireNonNull(examLayoutHelper);
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(activity);
                // overridePendingTransition is called right after startActivity so that it applies
                // to this launch.
                activity.startActivity(new Intent(activity, ExamHistoryActivity.class).putExtra("STUDENT_ID", studentId));
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return;
            default:
                ExamLayoutHelper layoutHelper = ExamLayoutHelper.INSTANCE;
                int selectedStudentId = studentSource.getChildId();
                Objects.requireNonNull(layoutHelper);
                VibratorHelper.INSTANCE.getClass();
                VibratorHelper.vibrate(activity);
                activity.startActivity(new Intent(activity, ExamHistoryActivity.class).putExtra("STUDENT_ID", selectedStudentId));
                activity.overridePendingTransition(ResourceIds.AnimRes.slide_in, ResourceIds.AnimRes.slide_out);
                return;
        }
    }
}
