/*
 * Switch listener for the focus settings screen that forwards each checked change to the
 * activity's guard switch handler.
 */
package unnamed;

import android.widget.CompoundButton;

import com.welvilin.resalaty.FocusSettingsActivity;

public final class FocusSettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
	public final int mode;
	public final FocusSettingsActivity activity;

	public FocusSettingsSwitchListener(FocusSettingsActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		// The mode picks a branch, but the branch for 0 and the default branch make the same call,
		// so every mode reaches onGuardSwitchChanged.
		int id = this.mode;
		FocusSettingsActivity activity = this.activity;
		switch (id) {
			case 0: {
				int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
				activity.onGuardSwitchChanged(checked);
				break;
			}
			default: {
				int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
				activity.onGuardSwitchChanged(checked);
			}
		}
	}
}
