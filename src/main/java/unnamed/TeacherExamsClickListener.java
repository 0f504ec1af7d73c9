/*
 * Handles two buttons on TeacherExamsActivity, picked by the action code. Code 0 opens
 * TeacherExamEditorActivity with an Intent that carries no extras, and any other code reloads the
 * exams through loadExams.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.TeacherExamEditorActivity;
import com.welvilin.resalaty.TeacherExamsActivity;

public final class TeacherExamsClickListener implements View.OnClickListener {

	public final TeacherExamsActivity activity;

	public final int action;

	@Override
	public final void onClick(View view) {
		int specRef7 = this.action;
		TeacherExamsActivity activity = this.activity;
		switch(specRef7) {
			case 0: {
				TeacherExamsActivity.Companion companion = TeacherExamsActivity.Companion;
				activity.startActivity(new Intent(activity, TeacherExamEditorActivity.class));
				break;
			}
			default: {
				TeacherExamsActivity.Companion companion = TeacherExamsActivity.Companion;
				// Any action other than 0 lands here, so a new code added without its own case
				// also reloads.
				activity.loadExams();
				break;
			}
		}
	}
	
	public TeacherExamsClickListener(TeacherExamsActivity activity, int initAction) {
		this.action = initAction;
		this.activity = activity;
	}
	
}
