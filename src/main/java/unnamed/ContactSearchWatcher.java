/*
 * Reacts to edits in the contact screen's member search box by storing the new query and
 * rebuilding the member rows. It then refills the activity's shown index list with 0..n-1 for the
 * rebuilt rows. Finally it tells the RecyclerView adapter to swap the old block of rows for the
 * new one, starting at adapter position 3.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.ContactProfileActivity;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class ContactSearchWatcher implements TextWatcher {
    final ContactProfileActivity this$0;

    public ContactSearchWatcher(ContactProfileActivity contactProfileActivity) {
        this.this$0 = contactProfileActivity;
    }

    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    /**
     * All work happens here after the edit is applied; the other two watcher hooks do nothing.
     */
    public final void afterTextChanged(Editable editable) {
        String query;
        int i = 1;
        // The old count is taken before the list is cleared and never drops below 1. An empty list
        // still reports one removed row, and a list of 4 reports 4.
        int oldSize = ContactProfileActivity.getShown(this.this$0).isEmpty() ? 1 : ContactProfileActivity.getShown(this.this$0).size();
        ContactProfileActivity contactProfileActivity = this.this$0;
        if (editable != null) {
            query = editable.toString();
        } else {
            query = null;
        }
        // A null Editable becomes an empty query, so rebuildMemberRows never receives null.
        if (query == null) {
            query = "";
        }
        ContactProfileActivity.setMemberQuery(contactProfileActivity, query);
        // The shown list must be cleared before refilling, otherwise the new indices would be
        // appended after the stale ones.
        ContactProfileActivity.getShown(this.this$0).clear();
        this.this$0.rebuildMemberRows();
        Iterator it = kotlin.collections.CollectionsKt.getIndices(ContactProfileActivity.getMemberRows(this.this$0)).iterator();
        while (it.hasNext()) {
            ContactProfileActivity.getShown(this.this$0).add(Integer.valueOf(((kotlin.collections.IntIterator) it).nextInt()));
        }
        // The inserted count has the same floor of 1. For example, zero matching rows still
        // inserts one row.
        if (!ContactProfileActivity.getShown(this.this$0).isEmpty()) {
            i = ContactProfileActivity.getShown(this.this$0).size();
        }
        RecyclerView recyclerView = ContactProfileActivity.getRecyclerView(this.this$0);
        if (recyclerView == null) {
            // The recycler view must be set up before any text change, or this throws for the
            // uninitialized "rv" property.
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // Removal is notified before insertion at the same start position 3, so the adapter
            // sees the old block replaced in place.
            adapter.notifyItemRangeRemoved(3, oldSize);
        }
        RecyclerView recyclerView2 = ContactProfileActivity.getRecyclerView(this.this$0);
        if (recyclerView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rv");
            throw null;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
        if (adapter2 != null) {
            adapter2.notifyItemRangeInserted(3, i);
        }
    }
}
