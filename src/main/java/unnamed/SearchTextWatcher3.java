/*
 * Runs the payments activity's search with the full field text after every change. The
 * before-change and during-change hooks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.welvilin.resalaty.TeacherStudentsPaymentsActivity;

public final class SearchTextWatcher3 implements TextWatcher {

    final TeacherStudentsPaymentsActivity activity;

    public SearchTextWatcher3(TeacherStudentsPaymentsActivity teacherStudentsPaymentsActivity) {
        this.activity = teacherStudentsPaymentsActivity;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        TeacherStudentsPaymentsActivity teacherStudentsPaymentsActivity = this.activity;
        // A null editable is searched as the empty string, so applySearch never receives null.
        String obj = editable != null ? editable.toString() : null;
        if (obj == null) {
            obj = "";
        }
        int i = TeacherStudentsPaymentsActivity.filterMode;
        teacherStudentsPaymentsActivity.applySearch(obj);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
