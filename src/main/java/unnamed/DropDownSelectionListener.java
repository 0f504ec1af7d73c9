/*
 * Reacts to item selection in an AdapterView by making the owning ListPopup's drop-down list show
 * its selection again, whenever an actual position is chosen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropDownSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ListPopup owner;

    public DropDownSelectionListener(ListPopup popup) {
        this.owner = popup;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // -1 is AdapterView.INVALID_POSITION, which leaves the list unchanged.
        if (i != -1) {
            ListPopup popup = this.owner;
            DropDownList list = popup.dropDownList;
            // The drop-down list may not exist yet, in which case there is nothing to update.
            if (list != null) {
                list.setListSelectionHidden(false);
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
