/*
 * Shows subject names in a dropdown and disables rows whose matching subject has id -1.
 */
package unnamed;

import android.widget.ArrayAdapter;

import com.welvilin.resalaty.ReportActivity;

import java.util.ArrayList;
import java.util.List;

public final class ReportSpinnerAdapter extends ArrayAdapter<String> {
    final List<SubjectData> spinnerList;

    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    public ReportSpinnerAdapter(ReportActivity reportActivity, ArrayList<String> names, ArrayList<SubjectData> subjects) {
        super(reportActivity, android.R.layout.simple_dropdown_item_1line, names);
        this.spinnerList = subjects;
    }

    @Override
    public final boolean isEnabled(int i) {
        // Row i reads subjects[i], so the subjects list must be at least as long as the names
        // list. A null id counts as enabled.
        Integer subjectId = this.spinnerList.get(i).getSubjectId();
        return subjectId == null || subjectId.intValue() != -1;
    }
}
