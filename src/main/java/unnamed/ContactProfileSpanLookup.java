/*
 * Sizes cells in the contact profile grid: from position 2 on, a cell takes one span when a filter
 * is set and tab 0 is shown, and three spans in every other case.
 */
package unnamed;

import com.welvilin.resalaty.ContactProfileActivity;

public final class ContactProfileSpanLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    final ContactProfileActivity activity;

    public ContactProfileSpanLookup(ContactProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSpanSize(int i) {
        if (i >= 2 && !ContactProfileActivity.getFilterSet(activity).isEmpty() && ContactProfileActivity.getTab(activity) == 0)
            return 1;
        return 3;
    }
}
