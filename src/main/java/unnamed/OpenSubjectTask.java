/*
 * Deferred action on a calendar entry that first looks up the subject for the stored schedule
 * entry. Mode 0 opens that subject's live room. Any other mode starts MaterialsActivity with the
 * subject's id and name. When no subject is found, both modes show the same short toast instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welvilin.resalaty.CalendarFragment;
import com.welvilin.resalaty.MaterialHelper;
import com.welvilin.resalaty.MaterialsActivity;
import com.welvilin.resalaty.AppToast;
import kotlin.jvm.functions.Function0;

public final class OpenSubjectTask implements Function0 {
    public final int mode;
    public final CalendarFragment fragment;
    public final ScheduleData schedule;

    public OpenSubjectTask(LinearLayout linearLayout, CalendarFragment calendarFragment, ScheduleData scheduleData, int i) {
        this.mode = i;
        this.fragment = calendarFragment;
        this.schedule = scheduleData;
    }

    @Override // Function0
    public final Object invoke() {
        int i = this.mode;
        // Default used when neither id is present, so MaterialsActivity then gets 0.
        int subjectId = 0;
        ScheduleData scheduleData = this.schedule;
        CalendarFragment calendarFragment = this.fragment;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                SubjectData subject = CalendarFragment.findSubject(scheduleData, calendarFragment);
                if (subject != null) {
                    MaterialHelper materialHelper = MaterialHelper.INSTANCE;
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when this runs.
                    Context context = calendarFragment.requireContext();
                    materialHelper.getClass();
                    MaterialHelper.openLiveRoom(context, subject);
                    break;
                } else {
                    AppToast toastHelper = AppToast.INSTANCE;
                    Context context2 = calendarFragment.requireContext();
                    toastHelper.getClass();
                    // Both branches show this same text when findSubject returns null.
                    AppToast.makeText(context2, "تعذّر إيجاد المادة", Toast.LENGTH_SHORT).show();
                    break;
                }
            default:
                SubjectData subject2 = CalendarFragment.findSubject(scheduleData, calendarFragment);
                if (subject2 != null) {
                    Intent intent = new Intent(calendarFragment.requireContext(), MaterialsActivity.class);
                    // Prefer the subject id, fall back to the entry id when it is missing
                    Integer idValue = subject2.getSubjectId();
                    // Example: a null subject id with id 42 sends 42, and both null leaves 0; the
                    // Integer is unboxed on assignment.
                    if (idValue != null || (idValue = subject2.getId()) != null) {
                        subjectId = idValue;
                    }
                    // SUBJECT_ID is put as an int extra, and SUBJECT_NAME carries whatever
                    // getSubjectName returns.
                    calendarFragment.startActivity(intent.putExtra("SUBJECT_ID", subjectId).putExtra("SUBJECT_NAME", subject2.getSubjectName()));
                    break;
                } else {
                    AppToast toastHelper2 = AppToast.INSTANCE;
                    Context context3 = calendarFragment.requireContext();
                    toastHelper2.getClass();
                    AppToast.makeText(context3, "تعذّر إيجاد المادة", Toast.LENGTH_SHORT).show();
                    break;
                }
        }
        return unit;
    }
}
