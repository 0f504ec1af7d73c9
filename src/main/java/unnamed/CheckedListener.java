package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * Switch listener shared by several screens; kind picks the action and the type of target.
 * kind 0 (BugReport's sheet, target the activity): saves whether shaking opens the report.
 * kind 3 (OfficeFiles, on the download switch, target the edit switch): turning download off also
 * turns edit off, the counterpart of CheckedChangeHandler kind 1.
 * kind 5 (the to-do list's settings, target TodoActivity): saves whether schedule periods show as
 * tasks; TodoActivity reloads on that change of its prefs.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0:
                // Same prefs file and key as BugReport.maybeShowReport reads.
                ((Activity) target).getSharedPreferences("AppSession", Context.MODE_PRIVATE).edit()
                    .putBoolean("SHAKE_REPORT", isChecked).apply();
                return;
            case 3:
                if (!isChecked) ((SwitchCompat) target).setChecked(false);
                return;
            case 5:
                ((Activity) target).getSharedPreferences("TodoPrefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("show_schedule", isChecked).apply();
                return;
            default:
                throw new IllegalStateException("CheckedListener kind " + kind + " not written");
        }
    }
}
