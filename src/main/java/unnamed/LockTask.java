package unnamed;

import android.view.View;

import com.example.studntapp.AppLockPrefs;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welvilin.resalaty.SettingsActivity;
import com.welvilin.resalaty.UiDialogs;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The end of the settings' set-PIN step (SettingsActivity.launchLock), told whether a PIN was
 * saved. Kind 5, the lock switch: the switch follows whether the lock is now on (a switch turned
 * on and then left without a PIN goes back off), and the lock's state line and change-PIN button
 * are refreshed.
 */
public final class LockTask implements Function1<Boolean, Unit> {
    public final SettingsActivity activity;
    public final SwitchMaterial lockSwitch;
    public final View primaryView;
    public final View secondaryView;
    public final int kind;

    public LockTask(SettingsActivity activity, SwitchMaterial lockSwitch, View primaryView, View secondaryView, int kind) {
        this.activity = activity;
        this.lockSwitch = lockSwitch;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Boolean saved) {
        UiDialogs.setCheckedQuietly(lockSwitch, AppLockPrefs.INSTANCE.isEnabled(activity));
        SettingsActivity.updateLockViews(activity, primaryView, secondaryView);
        return Unit.INSTANCE;
    }
}
