/*
 * One click listener class serves several buttons of a PomodoroActivity. The kind, fixed at
 * construction, chooses the action on each click: starting the session, showing or opening the
 * subject picker, showing the finish dialog, or opening the focus settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.PomodoroActivity;

public final class PomodoroClickListener implements View.OnClickListener {
    public final int kind;
    public final PomodoroActivity activity;

    public PomodoroClickListener(PomodoroActivity pomodoroActivity, int i) {
        this.kind = i;
        this.activity = pomodoroActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        PomodoroActivity pomodoroActivity = this.activity;
        switch (i) {
            case 0:
                PomodoroActivity.Companion companion = PomodoroActivity.Companion;
                pomodoroActivity.onStartClicked();
                return;
            case 1:
                PomodoroActivity.Companion companion2 = PomodoroActivity.Companion;
                // Passes false to showSubjectPicker, while kind 2 goes through the static
                // openSubjectPicker helper instead.
                pomodoroActivity.showSubjectPicker(false);
                return;
            case 2:
                PomodoroActivity.openSubjectPicker(pomodoroActivity);
                return;
            case 3:
                PomodoroActivity.Companion companion4 = PomodoroActivity.Companion;
                pomodoroActivity.showFinishDialog();
                return;
            default:
                PomodoroActivity.Companion companion5 = PomodoroActivity.Companion;
                // Any kind other than 0 to 3 opens FocusSettingsActivity, so a new kind needs its
                // own case or it lands here.
                pomodoroActivity.startActivity(new Intent(pomodoroActivity, FocusSettingsActivity.class));
                return;
        }
    }
}
