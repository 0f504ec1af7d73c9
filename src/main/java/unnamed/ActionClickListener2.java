/*
 * Click listener bound to one message and its adapter, where the action code given at construction
 * picks the effect: 0 and 1 both toggle the message's selection in the adapter, and any other code
 * asks the adapter for that message's reaction details.
 */
package unnamed;

import android.view.View;

import com.welvilin.resalaty.MessageAdapter;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int action;
    public final MessageAdapter owner;
    public final ChatMessageData item;

    public ActionClickListener2(MessageAdapter adapter, ChatMessageData item, int action) {
        this.action = action;
        this.owner = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ChatMessageData message = this.item;
        MessageAdapter adapter = this.owner;
        switch (this.action) {
            case 0: {
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                adapter.toggleSelection(message);
                break;
            }
            case 1: {
                MessageAdapter.Companion companion = MessageAdapter.Companion;
                adapter.toggleSelection(message);
                break;
            }
            // Any code outside 0 and 1, such as 2, lands here.
            default:
                MessageAdapter.requestReactDetails(adapter, message);
        }
    }
}
