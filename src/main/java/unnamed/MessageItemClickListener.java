package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessagesActivity;

import java.util.ArrayList;

public final class MessageItemClickListener implements View.OnClickListener {
    public MessageItemClickListener(
            IntHolder selectedMessagePositionHolder,
            int position, ActionListener selectedMessageHolder,
            ValueSupplier shieldSupplier,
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
        // The position is stored before selectMessage runs, because it reads state. The supplier
        // is queried at click time, not when the listener is built.
        state.value = position;
        Object value = source.get();
        cell.value = value;

        // offset holds the recyclerViewHeight and weight the messageHeight given to the
        // constructor.
        MessagesActivity.selectMessage(weight, offset, state, messagesActivity, items);
    }

    public final ActionListener cell;
    public final IntHolder state;
    public final int offset;
    public final float weight;
    public final ArrayList items;
    public final ValueSupplier source;
    public final MessagesActivity messagesActivity;
    public final int position;
}
