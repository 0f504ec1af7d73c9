/*
 * When the dropdown closes, marks the owning delegate as having a pending click and records the
 * dismiss time in milliseconds. It then sets the popup to not showing. The timestamp is stored
 * before setPopupShowing runs.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

/** @noinspection ALL*/
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final ExposedDropdownMenuDelegate owner;

    public DropdownDismissListener(ExposedDropdownMenuDelegate exposedDropdownMenuDelegate) {
        this.owner = exposedDropdownMenuDelegate;
    }

    @Override
    public final void onDismiss() {
        ExposedDropdownMenuDelegate exposedDropdownMenuDelegate = this.owner;
        exposedDropdownMenuDelegate.dropdownClickPending = true;
        exposedDropdownMenuDelegate.lastTouchTime = System.currentTimeMillis();
        exposedDropdownMenuDelegate.setPopupShowing(false);
    }
}
