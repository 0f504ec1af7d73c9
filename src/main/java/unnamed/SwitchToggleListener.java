/*
 * Click listener that flips a stored SwitchCompat each time the view it is attached to is clicked.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.welvilin.resalaty.FocusSettingsActivity;
import com.welvilin.resalaty.OfficeFiles;
import com.welvilin.resalaty.UiDialogs;

public final class SwitchToggleListener implements View.OnClickListener {
    /**
     * The mode only picks a branch. All three branches, including any value other than 0 and 1,
     * toggle the same switch.
     */
    public final int mode;
    public final SwitchCompat switchView;

    public SwitchToggleListener(SwitchCompat switchCompat, int mode) {
        this.mode = mode;
        this.switchView = switchCompat;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int currentMode = this.mode;
        SwitchCompat switchCompat = this.switchView;
        switch (currentMode) {
            case 0:
                UiDialogs uiDialogs = UiDialogs.INSTANCE;
                // toggle() inverts the current checked state instead of setting a fixed one, so
                // each click alternates the switch.
                switchCompat.toggle();
                return;
            case 1:
                int defaultIndex = FocusSettingsActivity.DEFAULT_INDEX;
                switchCompat.toggle();
                return;
            default:
                OfficeFiles officeFiles = OfficeFiles.INSTANCE;
                switchCompat.toggle();
                return;
        }
    }
}
