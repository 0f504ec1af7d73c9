/*
 * Click listener shared by two buttons of the subject performance fragment; the kind given at
 * construction picks the action.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.SubjectPerformanceFragment;

public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final SubjectPerformanceFragment target;

    public ButtonClickListener(int i, SubjectPerformanceFragment subjectPerformanceFragment) {
        this.kind = i;
        this.target = subjectPerformanceFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SubjectPerformanceFragment subjectPerformanceFragment = this.target;
        // Kind 0 toggles following for all; every other kind opens the radar dialog.
        switch (this.kind) {
            case 0:
                SubjectPerformanceFragment.toggleFollowAll(subjectPerformanceFragment);
                break;
            default:
                subjectPerformanceFragment.showRadarDialog();
                break;
        }
    }
}
