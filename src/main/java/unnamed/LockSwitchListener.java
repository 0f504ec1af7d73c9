/*
 * Reacts to the app-lock switch in settings. Turning it on either sets lock_enabled in the AppLock
 * preferences, when a lock already exists, or starts the lock setup flow through a LockTask.
 * Turning it off calls AppLockPrefs.disable. The two direct paths then refresh the lock views
 * through SettingsActivity.updateLockViews.
 */
package unnamed;

import android.content.Context;
import com.example.studntapp.AppLockPrefs;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.SettingsActivity;

public final class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsActivity activity;
    public final View primaryView;
    public final View secondaryView;
    public final SwitchMaterial lockSwitch;

    /**
     * lockPrefValue becomes primaryView and lockBtn becomes secondaryView. The views are passed to
     * updateLockViews in that order.
     */
    public LockSwitchListener(SettingsActivity activity, View lockPrefValue, View lockBtn, SwitchMaterial lockSwitch) {
        this.activity = activity;
        this.primaryView = lockPrefValue;
        this.secondaryView = lockBtn;
        this.lockSwitch = lockSwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingsActivity.SettingsActivityCompanion companion = SettingsActivity.Companion;
        if (isChecked) {
            AppLockPrefs appLockPrefs = AppLockPrefs.INSTANCE;
            // The preference is written only when a lock already exists. Otherwise the switch
            // change is handed to the lock flow below, and the views are not refreshed here.
            if (AppLockPrefs.isLockSet(activity)) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("AppLock", Context.MODE_PRIVATE).edit();
                editor.putBoolean("lock_enabled", true);
                editor.apply();
                SettingsActivity.updateLockViews(activity, primaryView, secondaryView);
                return;
            }
            // The LockTask gets the activity, the switch, both views and 5 as its mode.
            activity.launchLock(
                    new LockTask(activity, lockSwitch, primaryView, secondaryView, 5));
            return;
        }
        AppLockPrefs appLockPrefs2 = AppLockPrefs.INSTANCE;
        // Disabling does not check whether a lock exists, and the views are refreshed right after.
        AppLockPrefs.disable(activity);
        SettingsActivity.updateLockViews(activity, primaryView, secondaryView);
    }
}
