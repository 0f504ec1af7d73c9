/*
 * On a click, stores the clicked position and a freshly supplied value in shared Kotlin Ref
 * holders. It then calls MessagesActivity.refreshDueChips with those holders, the filtered list
 * and the stored sizes. Because the holders are shared boxes, the code that created this listener
 * sees the new selection.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;

public final class MessageItemClickListener implements View.OnClickListener {
    public MessageItemClickListener(
            Ref.IntRef selectedMessagePositionHolder,
            int position, Ref.ObjectRef selectedMessageHolder,
            Function0 shieldSupplier,
            ArrayList messageListFiltered,
            int recyclerViewHeight,
            float messageHeight,
            MessagesActivity messagesActivity) {
        this.state = selectedMessagePositionHolder;
        this.position = position;
        this.cell = selectedMessageHolder;
        this.source = shieldSupplier;
        this.items = messageListFiltered;
        this.offset = recyclerViewHeight;
        this.weight = messageHeight;
        this.messagesActivity = messagesActivity;
    }

    @Override
    public final void onClick(final View view) {
        // The position must be stored before refreshDueChips reads state. The supplier is invoked
        // on every click, so cell gets a new value each time instead of a cached one.
        state.element = position;
        Object value = source.invoke();
        cell.element = value;

        // cell is not passed here, so only state carries the selection into the refresh; offset
        // holds the recycler view height and weight holds the message height.
        MessagesActivity.refreshDueChips(weight, offset, state, messagesActivity, items);
    }

    public final Ref.ObjectRef cell;
    public final Ref.IntRef state;
    public final int offset;
    public final float weight;
    public final ArrayList items;
    public final Function0 source;
    public final MessagesActivity messagesActivity;
    public final int position;
}
