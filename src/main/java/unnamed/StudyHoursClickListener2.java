/*
 * Click listener for the study-hours screen whose action number picks the behaviour. Action 0 ends
 * an away session and may log its length. Action 1 discards the away session, and 2 shows a
 * daily-goal picker. Action 3 opens PomodoroActivity in stopwatch mode, 4 opens the session dialog
 * with zero minutes, and any other value shows an info message. Actions 0 and 1 both clear the
 * same three away keys from the activity's preferences and dismiss the away UI.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welvilin.resalaty.PomodoroActivity;
import com.welvilin.resalaty.ResourceIds;
import com.welvilin.resalaty.Snackbar;
import com.welvilin.resalaty.StudyHoursActivity;
import com.welvilin.resalaty.UiDialogs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class StudyHoursClickListener2 implements View.OnClickListener {

    public final StudyHoursActivity activity;
    public final int action;

    public StudyHoursClickListener2(StudyHoursActivity studyHoursActivity, int action) {
        this.action = action;
        this.activity = studyHoursActivity;
    }

    @Override
    public final void onClick(View view) {
        StudyHoursActivity owner = this.activity;
        switch (action) {
            case 0:
                int awayMin = 0;
                // Adding 30000 rounds to the nearest minute: 89999 ms gives 1, 90000 ms gives 2
                // and 29999 ms gives 0.
                int mins = (int) ((owner.getAwayElapsedMs() + 30000) / 60000);
                // The away keys are cleared before any dialog opens, including when less than a
                // minute passed.
                owner.getPrefs().edit().remove("away_start").remove("away_paused_ms").remove("away_pause_at").apply();
                owner.dismissAway();
                // Durations of one minute or more go to the dialog, capped at 180: 45 stays 45,
                // 200 becomes 180. Zero shows a short notice and records nothing.
                if (mins >= 1) {
                    if (mins <= 180) {
                        awayMin = mins;
                    } else {
                        awayMin = 180;
                    }
                    StudyHoursActivity.showSessionDialog(owner, awayMin, 2);
                } else {
                    Snackbar.makeText(owner, "أقلّ من دقيقة — لم يُسجَّل شيء", Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                owner.getPrefs().edit().remove("away_start").remove("away_paused_ms").remove("away_pause_at").apply();
                owner.dismissAway();
                return;
            case 2:
                // Goal options in minutes; each is shown through formatMinutes, and the same list
                // is handed to the ResultDispatcher.
                List options = kotlin.collections.CollectionsKt.listOf(new Integer[]{30, 60, 90, 120, 180, 240});
                UiDialogs dialogs = UiDialogs.INSTANCE;
                ArrayList labels = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(options, 10));
                Iterator iterator = options.iterator();
                while (iterator.hasNext()) {
                    labels.add(StudyHoursActivity.formatMinutes(((Number) iterator.next()).intValue()));
                }
                // The preselected index is that of the stored goal_min, whose default of 120 gives
                // index 3. A stored value not in the list gives -1.
                UiDialogs.showSingleChoice(owner, "هدفك اليومي", labels, options.indexOf(owner.getPrefs().getInt("goal_min", 120)), null, "كم تريد أن تدرس كلّ يوم؟", new ResultDispatcher(owner, 9, options));
                return;
            case 3:
                Intent intent = new Intent(owner, PomodoroActivity.class);
                intent.putExtra("START_STOPWATCH", true);
                owner.startActivity(intent);
                return;
            case 4:
                StudyHoursActivity.showSessionDialog(owner, 0, 7);
                return;
            default:
                int icon = ResourceIds.DrawableRes.ic_ui_info;
                UiDialogs.showMessage(owner, "ما الذي يُحسب؟", "• «مؤقّت التركيز» ساعاتٌ موثّقة، وهي الساعات الرسمية.\n• ما «سجّلتَه بنفسك» يُحسب لهدفك وسجلّك الشخصي، ولا يدخل ترتيبك ولا تقرير المدرّس.\n• اليوم أو أمس فقط · الجلسة حتى ٣ ساعات · اليوم حتى ٨.", icon, null);
        }
    }
}
