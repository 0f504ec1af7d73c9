/*
 * Gathers the focus settings screen's callbacks into one Function0 chosen by classId. Some cases
 * open the ringtone or noise picker, close the screen, stop a preview, start the usage-access
 * settings flow or refresh guard state. Others read the stored focus, break and cycle lengths, the
 * end sound and two break flags. Because classId is final, a given instance always does the same
 * thing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.welvilin.resalaty.DialogKit;
import com.welvilin.resalaty.FocusGuard;
import com.welvilin.resalaty.FocusSettingsActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each classId is one action or getter. Actions return Unit, and getters return the stored
 * preference value.
 */
public final class FocusSettingsAction implements Function0 {
    public final int classId;
    public final FocusSettingsActivity activity;

    public FocusSettingsAction(FocusSettingsActivity focusSettingsActivity, int classId) {
        this.classId = classId;
        this.activity = focusSettingsActivity;
    }

    @Override
    public final Object invoke() {
        int i = FocusSettingsActivity.DEFAULT_INDEX;
        Unit unit = Unit.INSTANCE;
        FocusSettingsActivity focusSettingsActivity = this.activity;
        switch (this.classId) {
            case 0:
                // Case 0 and the default both open the ringtone picker and differ only in the flag
                // passed; any classId outside 0 to 13 takes the default branch.
                focusSettingsActivity.showRingtonePicker(false);
                break;
            case 1:
                focusSettingsActivity.finish();
                break;
            case 2:
                DialogKit dialogKit = DialogKit.INSTANCE;
                String strG = FocusPreferencesKt.getNoise(focusSettingsActivity);
                dialogKit.getClass();
                // The stored noise is passed as the picker's current selection, and its result
                // goes to a FocusSettingsHandler built with id 6 on the same activity.
                DialogKit.showNoisePicker(focusSettingsActivity, false, strG, "الافتراضية لكل جلسة جديدة", new FocusSettingsHandler(focusSettingsActivity, 6));
                break;
            case 3:
                return FocusPreferencesKt.getFocusMin(focusSettingsActivity);
            case 4:
                return FocusPreferencesKt.getShortBreakMin(focusSettingsActivity);
            case 5:
                return FocusPreferencesKt.getLongBreakMin(focusSettingsActivity);
            case 6:
                return FocusPreferencesKt.getCycles(focusSettingsActivity);
            case 7:
                focusSettingsActivity.stopPreview();
                break;
            case 8:
                FocusGuard focusGuard = FocusGuard.INSTANCE;
                focusGuard.getClass();
                // The pending flag is set before startActivity, so it is already recorded when the
                // settings screen opens; if startActivity throws, for example when no activity
                // handles the intent, the exception is swallowed and the flag stays set.
                FocusGuard.setPermissionPending(focusSettingsActivity, true);
                try {
                    focusSettingsActivity.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                } catch (Exception unused) {
                }
                break;
            case 9:
                // Cases 9 and 10 do the same thing.
                focusSettingsActivity.refreshGuardState();
                break;
            case 10:
                focusSettingsActivity.refreshGuardState();
                break;
            case 11:
                return FocusPreferencesKt.getFocusEndSound(focusSettingsActivity);
            case 12:
                // Read directly from the private FocusPrefs file: auto_break is true and
                // disable_breaks is false when they have never been written.
                return Boolean.valueOf(focusSettingsActivity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("auto_break", true));
            case 13:
                return Boolean.valueOf(focusSettingsActivity.getSharedPreferences("FocusPrefs", Context.MODE_PRIVATE).getBoolean("disable_breaks", false));
            default:
                focusSettingsActivity.showRingtonePicker(true);
                break;
        }
        return unit;
    }
}
