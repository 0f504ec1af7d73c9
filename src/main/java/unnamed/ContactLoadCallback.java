/*
 * Handles the reply to a network call for a contact profile screen. It replaces the activity's
 * list with the items from the response body. When the activity's tab is 6 it rebuilds the shown
 * content; otherwise it asks the list view's adapter to redraw the item at position 1. Failed
 * calls do nothing.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilin.resalaty.ContactProfileActivity;

import java.util.List;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import kotlin.jvm.internal.Intrinsics;

public final class ContactLoadCallback implements Callback {
    final ContactProfileActivity activity;

    public ContactLoadCallback(ContactProfileActivity contactProfileActivity) {
        this.activity = contactProfileActivity;
    }

    @Override
    public final void onFailure(Call call, Throwable error) {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Skips the update once the activity is finishing or destroyed, so its list and views are
        // not touched after teardown.
        if (this.activity.isFinishing() || this.activity.isDestroyed()) {
            return;
        }
        ContactProfileActivity.getHwList(this.activity).clear();
        List hwList = ContactProfileActivity.getHwList(this.activity);
        ItemsResponse itemsResponse = (ItemsResponse) response.body();
        List items = itemsResponse != null ? itemsResponse.getItems() : null;
        // A missing body or a null item list leaves the list empty instead of throwing.
        hwList.addAll(items == null ? java.util.Collections.emptyList() : items);
        if (ContactProfileActivity.getTab(this.activity) == 6) {
            this.activity.rebuildShown();
            return;
        }
        RecyclerView rv = ContactProfileActivity.getRv(this.activity);
        if (rv == null) {
            Intrinsics.throwUninitializedProperty("rv");
            throw null;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter != null) {
            adapter.notifyItemChanged(1);
        }
    }
}
