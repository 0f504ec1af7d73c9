/*
 * Item-click listener for two kinds of popup list, chosen by type: 0 drives a DropDownPopup's
 * spinner, and any other value drives a SpinnerPopup backed by a ListPopup. Either way the click
 * selects the item, notifies the owner's own item-click listener if one is set, and dismisses the
 * popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    public final int type;

    public final Object target;

    public DropDownItemClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                DropDownPopup dropDownPopup = (DropDownPopup) target;
                AdapterView spinner = dropDownPopup.spinner;
                spinner.setSelection(position);
                // performItemClick runs only when the spinner has a listener, and passes the
                // adapter's id for that position.
                if (spinner.getOnItemClickListener() != null) {
                    spinner.performItemClick(view, position, dropDownPopup.adapter.getItemId(position));
                }
                dropDownPopup.dismiss();
                return;
            default:
                SpinnerPopup spinnerPopup = (SpinnerPopup) target;
                ListPopup listPopup = spinnerPopup.popup;
                // A negative position means the click did not come from a real row, so the item is
                // taken from the list's current selection while the popup is showing, and is null
                // otherwise.
                Object selectedItem = position < 0 ? !listPopup.popupWindow.isShowing() ? null : listPopup.listView.getSelectedItem() : spinnerPopup.getAdapter().getItem(position);
                spinnerPopup.selectItem(selectedItem);
                AdapterView.OnItemClickListener onItemClickListener = spinnerPopup.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // The same fallback applies to the forwarded arguments: with the popup hidden
                    // they become null, -1 and Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = !listPopup.popupWindow.isShowing() ? null : listPopup.listView.getSelectedView();
                        position = !listPopup.popupWindow.isShowing() ? -1 : listPopup.listView.getSelectedItemPosition();
                        id = !listPopup.popupWindow.isShowing() ? Long.MIN_VALUE : listPopup.listView.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.listView, view, position, id);
                }
                listPopup.dismiss();
                return;
        }
    }
}
